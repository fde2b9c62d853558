/*
 * Stand-in for DialogUtil (hss01248): the dialog-building static API that this project's callers reach under the
 * short name d (their copy of the library had its names shortened); it hands every call on to StyledDialog.
 */
package com.hss01248.dialog;

import android.view.View;

import unnamed.DialogClickListener;
import unnamed.MdAlertDialog;

public final class d {
    private d() {
    }

    public static MdAlertDialog buildCustom(View customView, int gravity) {
        return StyledDialog.buildCustom(customView, gravity);
    }

    public static MdAlertDialog buildMdAlert(CharSequence title, CharSequence msg, DialogClickListener listener) {
        return StyledDialog.buildMdAlert(title, msg, listener);
    }

    public static void dismiss() {
        StyledDialog.dismiss();
    }
}
