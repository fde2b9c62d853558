/*
 * Shows toasts through one static Toast field: each show first cancels the toast still held, so
 * only the latest message stays on screen. The string-resource overloads resolve the text through
 * the app context and then take the same path. showShortSafe moves the call onto the main looper
 * when it is made from another thread.
 */
package com.evdanix.tool_core.helper;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * One toast at a time for the shared modules: a new message replaces the one showing.
 */
public class SingleToastHelper {
    private static Toast toast;
    /**
     * Bound to the main looper so showShortSafe can post work there from any thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static void show(CharSequence msg, int duration, boolean center) {
        // Null or empty text shows nothing and leaves the current toast on screen.
        if (msg == null || msg.length() == 0) {
            return;
        }
        cancel();
        toast = Toast.makeText(AppHelper.context(), msg, duration);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    public static void showCenterMessage(CharSequence msg) {
        show(msg, Toast.LENGTH_SHORT, true);
    }

    public static void showCenterMessage(int resId) {
        showCenterMessage(AppHelper.context().getString(resId));
    }

    public static void showShort(CharSequence msg) {
        show(msg, Toast.LENGTH_SHORT, false);
    }

    public static void showShort(int resId) {
        showShort(AppHelper.context().getString(resId));
    }

    public static void showLong(CharSequence msg) {
        show(msg, Toast.LENGTH_LONG, false);
    }

    public static void showLong(int resId) {
        showLong(AppHelper.context().getString(resId));
    }

    /** Shows a short toast from any thread. */
    public static void showShortSafe(final CharSequence msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showShort(msg);
        } else {
            handler.post(() -> showShort(msg));
        }
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
