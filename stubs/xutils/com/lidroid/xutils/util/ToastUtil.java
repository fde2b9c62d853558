/*
 * Stand-in for the toast helper shipped in this app's xUtils (lidroid) package (com.lidroid.xutils.util.ToastUtil),
 * written from this project's callers: shows a short toast.
 */
package com.lidroid.xutils.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
