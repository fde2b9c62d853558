/*
 * Builds an AlertDialog once, in the constructor, from the given texts; show() only displays it.
 * The confirm button calls alertPopComfirmClick and the cancel button calls alertPopConcelClick.
 * The listener must be non-null, since each button calls it without a check.
 */
package com.evdanix.library.share.selfshare;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A two-button alert: title, message, confirm and cancel, each button telling the listener.
 */
public class DuiaShareAlertPop {
    private final AlertDialog dialog;

    public DuiaShareAlertPop(Activity activity, String title, String content, String confirm, String cancel,
                             final AlertPopListner listener) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(confirm, (d, which) -> listener.alertPopComfirmClick())
                .setNegativeButton(cancel, (d, which) -> listener.alertPopConcelClick())
                .create();
    }

    public void show() {
        dialog.show();
    }

    public interface AlertPopListner {
        void alertPopComfirmClick();

        void alertPopConcelClick();
    }
}
