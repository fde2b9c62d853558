/*
 * Stand-in for DialogUtil (hss01248) (com.hss01248.dialog.StyledDialog), written from this project's callers:
 * builds dialogs (a custom view, or an MD alert on the top activity) and dismisses the one last shown.
 */
package com.hss01248.dialog;

import android.app.Dialog;
import android.view.View;

import java.lang.ref.WeakReference;

import unnamed.DialogClickListener;
import unnamed.MdAlertDialog;

public class StyledDialog {
    private static WeakReference<MdAlertDialog> lastShown = new WeakReference<>(null);

    public static MdAlertDialog buildCustom(View customView, int gravity) {
        return new MdAlertDialog(customView, gravity);
    }

    public static MdAlertDialog buildMdAlert(CharSequence title, CharSequence msg, DialogClickListener listener) {
        return new MdAlertDialog(ActivityStackManager.getInstance().getTopActivity(), title, msg, listener);
    }

    /** Dismisses the dialog shown last, if it is still showing. */
    public static void dismiss() {
        MdAlertDialog config = lastShown.get();
        if (config != null && config.dialog != null && config.dialog.isShowing()) {
            config.dialog.dismiss();
        }
    }

    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void shown(MdAlertDialog config) {
        lastShown = new WeakReference<>(config);
    }
}
