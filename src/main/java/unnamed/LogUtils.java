package unnamed;

import android.util.Log;

/**
 * Debug log of the bang module; silent until init(true).
 */
public class LogUtils {

    private static final String TAG = "bang";

    private static boolean enabled;

    public static void init(boolean enable) {
        enabled = enable;
    }

    /** d(message) logs under the module tag; d(tag, message...) under tag. */
    public static void d(Object... parts) {
        if (enabled) Log.d(tag(parts), message(parts));
    }

    public static void e(Object... parts) {
        if (enabled) Log.e(tag(parts), message(parts));
    }

    private static String tag(Object[] parts) {
        return parts.length > 1 ? String.valueOf(parts[0]) : TAG;
    }

    private static String message(Object[] parts) {
        StringBuilder sb = new StringBuilder();
        for (int i = parts.length > 1 ? 1 : 0; i < parts.length; i++) {
            sb.append(parts[i]);
        }
        return sb.toString();
    }
}
