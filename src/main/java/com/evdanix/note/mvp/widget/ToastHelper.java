package com.evdanix.note.mvp.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * A long toast with a message and, on the next line, a smaller hint.
 */
public class ToastHelper {
    private final Context context;

    private ToastHelper(Context context) {
        this.context = context;
    }

    public static ToastHelper createToastConfig(Context context) {
        return new ToastHelper(context);
    }

    public void ToastShow(String message, String hint) {
        Toast.makeText(context, hint == null || hint.isEmpty() ? message : message + "\n" + hint, Toast.LENGTH_LONG).show();
    }
}
