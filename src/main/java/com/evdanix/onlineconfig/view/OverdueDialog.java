/*
 * Warns that the installed internal test build has expired (status 1) or will soon expire (any
 * other status), and sends the user to this package's app store listing. For status 1 the close
 * button and its divider are hidden, and tapping go leaves the dialog open. With cancel disabled,
 * that state cannot be closed from the dialog's own controls. For other statuses the dialog
 * records in "local-config" that the warning was shown for the current version name, and either
 * button dismiss it.
 */
package com.evdanix.onlineconfig.view;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.evdanix.onlineconfig.R;

/**
 * @描述 即将过期  过期
 */
public class OverdueDialog extends AlertDialog implements View.OnClickListener {

    Context context;
    /**
     * Only the value 1 selects the expired texts and layout; every other value is treated as
     * "about to expire".
     */
    private int status;

    private TextView messageView;
    private ImageView closeView;
    private TextView goView;
    private View lineView;

    public OverdueDialog(Context context, int status) {
        super(context, R.style.Online_App_Update_Dialog_Theme);
        this.context = context;
        this.status = status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_overdue_dialog);
        setCancelable(false);
        initView();
    }

    private void initView() {
        messageView = findViewById(R.id.online_overdue_content);
        closeView = findViewById(R.id.online_overdue_close);
        goView = findViewById(R.id.online_overdue_go);
        lineView = findViewById(R.id.online_overdue_line);
        if (status == 1) {
            lineView.setVisibility(View.GONE);
            closeView.setVisibility(View.GONE);
        } else {
            // This is written only in the about-to-expire case. The key joins the prefix and the
            // app version name, for example "is_internal_will_overdue_show3.0.0".
            SPUtils.getInstance("local-config").put("is_internal_will_overdue_show" + AppUtils.getAppVersionName(), true);
        }
        closeView.setOnClickListener(this);
        goView.setOnClickListener(this);
        initData();

        Window window = getWindow();
        window.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        window.setAttributes(lp);
    }

    private void initData() {
        SpannableString messageTemp;
        if (status == 1) {
            messageTemp = new SpannableString("您安装的内测版本已到期，将无法继续使用，为了不耽误您的学习，请前往市场下载正式版本~");
            // Offsets 8 to 11 (end exclusive) cover the three-character "expired" phrase, which is
            // colored and bolded. They are character positions, so they must change if the message
            // text changes.
            messageTemp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.online_config_f85959)), 8, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            messageTemp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 8, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            messageTemp = new SpannableString("您安装的内测版本即将到期，将无法继续使用，为了不耽误您的学习，请前往市场下载正式版本~");
            // Here offsets 8 to 12 cover the four-character "about to expire" phrase. It uses a
            // different color than the expired case.
            messageTemp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.online_config_333333)), 8, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            messageTemp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 8, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Visibility is set explicitly so the text shows whatever the layout's initial visibility
        // is.
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(messageTemp);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.online_overdue_go) {
            goToMarket(context, AppUtils.getAppPackageName());
            // In the expired state the dialog stays up after opening the store, so it is still
            // there when the user returns.
            if (status != 1) {
                dismiss();
            }
        } else if (id == R.id.online_overdue_close) {
            dismiss();
        }
    }

    public static void goToMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
