package com.tencent.mars.xlog;

/**
 * Stand-in for Tencent Mars xlog's Log (a native file logger, not served by any registry): each call goes to
 * android.util.Log; a message with arguments is formatted first. There is no log file, so flushing and closing do
 * nothing.
 */
public class Log {

    private Log() {
    }

    private static String text(String format, Object... args) {
        return args == null || args.length == 0 ? format : String.format(format, args);
    }

    public static void v(String tag, String format, Object... args) {
        android.util.Log.v(tag, text(format, args));
    }

    public static void d(String tag, String format, Object... args) {
        android.util.Log.d(tag, text(format, args));
    }

    public static void i(String tag, String format, Object... args) {
        android.util.Log.i(tag, text(format, args));
    }

    public static void w(String tag, String format, Object... args) {
        android.util.Log.w(tag, text(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        android.util.Log.e(tag, text(format, args));
    }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        android.util.Log.e(tag, text(format, args), tr);
    }

    public static String getStackTraceString(Throwable tr) {
        return android.util.Log.getStackTraceString(tr);
    }

    public static void appenderFlush(boolean isSync) {
    }

    public static void appenderClose() {
    }
}
