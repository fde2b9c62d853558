/*
 * Stores guide settings as strings in one private preferences file. Callers pass any Context,
 * since every call opens the same named file.
 */
package com.evdanix.guide.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The guide's preferences (file "GUIDE_SP"): the popup colours of the current script.
 */
public class GuideSpHelper {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("GUIDE_SP", Context.MODE_PRIVATE);
    }

    public static void saveStringData(Context context, String key, String value) {
        // apply writes to disk in the background, but a getStringData call that follows already
        // sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static String getStringData(Context context, String key, String defValue) {
        // defValue is returned only when the key is absent.
        return sp(context).getString(key, defValue);
    }
}
