/*
 * Stores and reads boolean, string, int and long values in one private SharedPreferences file
 * named by prefsName, through static helpers that PromptView uses to remember whether each tip was
 * dismissed. Every method opens the file on first use and then reuses the cached handle. Save
 * methods come in pairs: the plain ones write with commit, which blocks until the disk write
 * finishes, while the Async ones use apply, which updates memory at once and writes to disk in the
 * background.
 */
package com.evdanix.novicetips;

import android.content.Context;
import android.content.SharedPreferences;

public class PromptPrefs {

    /**
     * Shared by all methods and filled from whichever Context is passed first; later Context
     * arguments are not used to open the file again.
     */
    private static SharedPreferences prefs;
    private static String prefsName = "duia_prompt_view";

    public static void saveBooleanData(Context con, String key, boolean value) {
        if (prefs == null)
            prefs = con.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // commit runs the disk write on the calling thread and returns whether it succeeded, but
        // that result is ignored here.
        prefs.edit().putBoolean(key, value).commit();
    }

    public static void saveBooleanDataAsync(Context con, String key,
                                            boolean value) {
        if (prefs == null)
            prefs = con.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // apply makes the value visible to later reads at once, even before it reaches disk.
        prefs.edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanData(Context con, String key,
                                         boolean defaultValue) {
        if (prefs == null)
            prefs = con.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Returns defaultValue when the key was never saved; if the key holds a value of another
        // type, SharedPreferences throws ClassCastException.
        return prefs.getBoolean(key, defaultValue);
    }

    public static void saveStringData(Context con, String key, String value) {
        if (prefs == null)
            prefs = con.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefs.edit().putString(key, value).commit();
    }

    public static String getStringData(Context con, String key,
                                       String defaultValue) {
        if (prefs == null)
            prefs = con.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    public static void saveStringDataAsync(Context con, String key,
                                           String value) {
        if (prefs == null)
            prefs = con.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefs.edit().putString(key, value).apply();
    }

    public static void saveIntData(Context con, String key, int value) {
        if (prefs == null)
            prefs = con.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefs.edit().putInt(key, value).commit();
    }

    public static void saveIntDataAsync(Context con, String key, int value) {
        if (prefs == null)
            prefs = con.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefs.edit().putInt(key, value).apply();
    }

    public static int getIntData(Context con, String key, int defaultValue) {
        if (prefs == null)
            prefs = con.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getInt(key, defaultValue);
    }

    public static void saveLongData(Context con, String key, long value) {
        if (prefs == null)
            prefs = con.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefs.edit().putLong(key, value).commit();
    }

    public static void saveLongDataAsync(Context con, String key, long value) {
        if (prefs == null)
            prefs = con.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefs.edit().putLong(key, value).apply();
    }

    public static long getLongData(Context con, String key, long defaultValue) {
        if (prefs == null)
            prefs = con.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getLong(key, defaultValue);
    }

}
