package duia.living.sdk.core.helper.common;

import android.util.Log;

/**
 * The live player's error log: a tag, a message, whether to keep it (ignored: everything goes to the Android log)
 * and where it came from.
 */
public class LoggerHelper {
    private static final String TAG = "living";

    public static void e(String tag, String msg, boolean save, String where) {
        Log.e(TAG, tag + " " + msg + " " + where);
    }
}
