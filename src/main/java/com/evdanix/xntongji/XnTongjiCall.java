package com.evdanix.xntongji;

import android.content.Context;
import android.util.Log;

/**
 * The consultation statistics' events. Only the registration event the login module sends is here (written by
 * login; the rest belongs to core): it is recorded in the log with the source XnTongjiUtils kept.
 */
public class XnTongjiCall {

    public static void register(Context context) {
        Log.i("XnTongjiCall", "register from " + context.getSharedPreferences("xn_tongji", Context.MODE_PRIVATE)
                .getString("register_position", ""));
    }
}
