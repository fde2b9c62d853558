/*
 * Stand-in for DialogUtil (hss01248), its dialog config, here under the name its callers in this project use
 * (the library's own name was lost): a dialog built by StyledDialog / d, set up through its fields, then shown.
 * A custom dialog shows the given view at the given gravity; an MD alert shows a title, a message and two
 * buttons reporting to a DialogClickListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import com.hss01248.dialog.StyledDialog;

public class MdAlertDialog {
    public Dialog dialog;
    public AlertDialog alertDialog;
    /** Back key closes the dialog (both this and isCancel must allow it). */
    public boolean cancelable = true;
    public boolean isCancel = true;
    /** A tap outside closes the dialog. */
    public boolean canceledOutside = true;
    /** Height as a share of the screen height; 0 wraps the content. */
    public float heightRatio;
    /** Width as a share of the screen width; 0 keeps the default width. */
    public float sizeRatio;
    private boolean hasShadow = true;

    private final View customView;
    private final int gravity;
    private final CharSequence title;
    private final CharSequence message;
    private final DialogClickListener listener;
    private CharSequence firstText;
    private CharSequence secondText;
    private int backgroundColorRes;

    /** A dialog around a custom view. */
    public MdAlertDialog(View customView, int gravity) {
        this.customView = customView;
        this.gravity = gravity;
        this.title = null;
        this.message = null;
        this.listener = null;
        build(customView.getContext());
    }

    /** An alert with a title, a message and two buttons. */
    public MdAlertDialog(Context context, CharSequence title, CharSequence message, DialogClickListener listener) {
        this.customView = null;
        this.gravity = android.view.Gravity.CENTER;
        this.title = title;
        this.message = message;
        this.listener = listener;
        build(context);
    }

    private void build(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (customView != null) {
            ViewParent parent = customView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(customView);
            }
            builder.setView(customView);
        } else {
            if (title != null) {
                builder.setTitle(title);
            }
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (listener != null) {
                        listener.onFirst();
                    }
                }
            });
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (listener != null) {
                        listener.onSecond();
                    }
                }
            });
        }
        alertDialog = builder.create();
        dialog = alertDialog;
    }

    /** The window background colour (a colour resource). */
    public MdAlertDialog setBackground(int colorRes) {
        this.backgroundColorRes = colorRes;
        return this;
    }

    /** Texts of the first (confirming) and second button of an alert. */
    public MdAlertDialog setBtnText(CharSequence first, CharSequence second) {
        this.firstText = first;
        this.secondText = second;
        return this;
    }

    /** Whether the screen behind the dialog is dimmed. */
    public MdAlertDialog setHasShadow(boolean hasShadow) {
        this.hasShadow = hasShadow;
        return this;
    }

    public Dialog show() {
        boolean canCancel = cancelable && isCancel;
        alertDialog.setCancelable(canCancel);
        alertDialog.setCanceledOnTouchOutside(canCancel && canceledOutside);
        alertDialog.show();
        if (firstText != null && alertDialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(firstText);
        }
        if (secondText != null && alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(secondText);
        }
        Window window = alertDialog.getWindow();
        if (window != null) {
            if (backgroundColorRes != 0) {
                window.setBackgroundDrawableResource(backgroundColorRes);
            }
            window.setGravity(gravity);
            WindowManager.LayoutParams lp = window.getAttributes();
            if (customView != null) {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            }
            if (sizeRatio > 0) {
                lp.width = (int) (alertDialog.getContext().getResources().getDisplayMetrics().widthPixels * sizeRatio);
            }
            if (!hasShadow) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            if (heightRatio > 0) {
                lp.height = (int) (alertDialog.getContext().getResources().getDisplayMetrics().heightPixels * heightRatio);
            }
            window.setAttributes(lp);
        }
        StyledDialog.shown(this);
        return alertDialog;
    }
}
