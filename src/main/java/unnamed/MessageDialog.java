/*
 * Confirm-style dialog with a custom layout. The setters only store the title, message, button
 * texts, listeners and negative color in fields; onCreate then inflates the layout and lets
 * initView apply them. Because onCreate runs when the dialog is first created, the setters must be
 * called before it is first shown for their values to appear. Each of the four texts hides its
 * view when empty or null, and a button click dismisses the dialog before calling the listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evdanix.qbank.R;

public class MessageDialog extends AlertDialog {
    private String titleText;
    private String messageText;
    private String positiveText;
    private String negativeText;
    private ClickListener positiveListener;
    private ClickListener negativeListener;
    private TextView titleView;
    private TextView messageView;
    private View divider;
    private TextView negativeView;
    private TextView positiveView;
    /**
     * A color resource id, not an ARGB value; initView resolves it through
     * getResources().getColor.
     */
    private int negativeColor = R.color.qbank_c_666666;

    public interface ClickListener {
        void onClick(DialogInterface dialog);
    }

    private Context context;
    public MessageDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbank_message_dialog);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        titleView = (TextView) findViewById(R.id.qbank_dialog_tv_title);
        messageView = (TextView) findViewById(R.id.qbank_dialog_tv_message);
        divider = findViewById(R.id.qbank_dialog_line);
        negativeView = (TextView) findViewById(R.id.qbank_dialog_tv_negative);
        positiveView = (TextView) findViewById(R.id.qbank_dialog_tv_positive);

        if(TextUtils.isEmpty(titleText)){
            titleView.setVisibility(View.GONE);
        }else {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(messageText)){
            messageView.setVisibility(View.GONE);
        }else {
            messageView.setText(messageText);
            messageView.setVisibility(View.VISIBLE);
        }
        // The separator between the buttons appears only when both button texts are set; with a
        // single button it would divide nothing.
        if(TextUtils.isEmpty(negativeText)||TextUtils.isEmpty(positiveText)){
            divider.setVisibility(View.GONE);
        }else {
            divider.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(positiveText)){
            positiveView.setVisibility(View.GONE);
        }else {
            positiveView.setText(positiveText);
            positiveView.setVisibility(View.VISIBLE);
            positiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss runs before the listener, so the listener receives a dialog that is
                    // already dismissed; a null listener makes the button only close the dialog.
                    dismiss();
                    if(positiveListener!=null){
                        positiveListener.onClick(MessageDialog.this);
                    }
                }
            });
        }
        if(TextUtils.isEmpty(negativeText)){
            negativeView.setVisibility(View.GONE);
        }else {
            negativeView.setText(negativeText);
            negativeView.setTextColor(context.getResources().getColor(negativeColor));
            negativeView.setVisibility(View.VISIBLE);
            negativeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if(negativeListener!=null){
                        negativeListener.onClick(MessageDialog.this);
                    }
                }
            });
        }
        Window window = getWindow();
        // An empty drawable replaces the window's default background, leaving only the layout's
        // own drawing visible.
        window.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 85% of the screen width, truncated: on a 1080 px wide display, 1080 × 0.85
        // = 918 px.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        window.setAttributes(params);
    }

    /**
     * 弹窗标题
     */
    public void setTitle(String title) {
        // Only stores the text for the custom title view; the dialog's own window title is left
        // unchanged.
        this.titleText = title;
    }

    /**
     * 弹窗内容
     */
    public void setMessage(String message) {
        this.messageText = message;
    }

    /**
     * 确认按钮
     */
    public void setPositiveButton(String text, ClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
    }

    /**
     * 取消按钮
     */
    public void setNegativeButton(String text, ClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
    }

    /**
     * 取消按钮，可指定文字颜色
     */
    public void setNegativeButton(int color,String text, ClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        this.negativeColor = color;
    }
}
