package com.bokecc.sskt.base.bean;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's key-value store on the app's shared preferences (file "cc_sskt"); it holds nothing
 * until setCCSharePBaseUtil hands it a context, and then reads null for a missing key.
 */
public class SharedPrefsUtil {
    private static final SharedPrefsUtil INSTANCE = new SharedPrefsUtil();
    private SharedPreferences prefs;

    private SharedPrefsUtil() {
    }

    public static SharedPrefsUtil getInstance() {
        return INSTANCE;
    }

    public void setCCSharePBaseUtil(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("cc_sskt", Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    public String getString(String key) {
        return prefs == null ? null : prefs.getString(key, null);
    }
}
