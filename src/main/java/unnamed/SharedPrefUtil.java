/*
 * Stores and reads booleans, strings and ints in one preferences file named SHARE_FILE_NAME,
 * opened with mode 0, which is private. The handle is cached in a static field on first use, so
 * the Context passed to later calls is not used to look the file up again. Writes use commit,
 * which saves to disk synchronously and blocks the calling thread until it finishes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtil {
    /**
     * Set lazily by whichever method runs first. Android returns the same instance for the same
     * file name within a process, so a repeated open gets that same object.
     */
    private static SharedPreferences prefs = null;

    public static void saveBooleanData(Context c, String key, boolean value) {
        if (prefs == null) prefs = c.getSharedPreferences("SHARE_FILE_NAME", 0);
        prefs.edit().putBoolean(key, value).commit();
    }

    /**
     * Readers return default_value when the key was never written. A key stored with a different
     * type throws ClassCastException.
     */
    public static boolean getBooleanData(Context c, String key, boolean default_value) {
        if (prefs == null) prefs = c.getSharedPreferences("SHARE_FILE_NAME", 0);
        return prefs.getBoolean(key, default_value);
    }

    public static void saveStringData(Context c, String key, String value) {
        if (prefs == null) prefs = c.getSharedPreferences("SHARE_FILE_NAME", 0);
        prefs.edit().putString(key, value).commit();
    }

    public static void saveIntData(Context c, String key, int value) {
        if (prefs == null) prefs = c.getSharedPreferences("SHARE_FILE_NAME", 0);
        prefs.edit().putInt(key, value).commit();
    }

    public static String getStringData(Context c, String key, String default_value) {
        if (prefs == null) prefs = c.getSharedPreferences("SHARE_FILE_NAME", 0);
        return prefs.getString(key, default_value);
    }

    public static int getIntData(Context c, String key, int default_value) {
        if (prefs == null) prefs = c.getSharedPreferences("SHARE_FILE_NAME", 0);
        return prefs.getInt(key, default_value);
    }

    /**
     * These overloads without a Context take it from AppContextHolder. They use the same cached
     * file.
     */
    public static void saveBooleanData(String key, boolean value) {
        saveBooleanData(AppContextHolder.context(), key, value);
    }

    public static boolean getBooleanData(String key, boolean default_value) {
        return getBooleanData(AppContextHolder.context(), key, default_value);
    }

    public static void saveStringData(String key, String value) {
        saveStringData(AppContextHolder.context(), key, value);
    }

    public static void saveIntData(String key, int value) {
        saveIntData(AppContextHolder.context(), key, value);
    }

    public static String getStringData(String key, String default_value) {
        return getStringData(AppContextHolder.context(), key, default_value);
    }

    public static int getIntData(String key, int default_value) {
        return getIntData(AppContextHolder.context(), key, default_value);
    }
}
