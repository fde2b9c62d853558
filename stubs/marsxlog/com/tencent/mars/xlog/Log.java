/*
 * Stand-in for Tencent Mars xlog's Log (com.tencent.mars.xlog.Log), written from this project's callers: the static
 * logging front that hands each line to the installed LogImp; until one is installed (Log.setLogImp) the lines go to
 * android.util.Log. Messages are printf formats when arguments follow them.
 */
package com.tencent.mars.xlog;

public class Log {
    /** Where the lines go: Xlog, or the default that writes to android.util.Log. */
    public interface LogImp {
        void logV(String tag, String log);

        void logD(String tag, String log);

        void logI(String tag, String log);

        void logW(String tag, String log);

        void logE(String tag, String log);

        void appenderFlush(boolean isSync);

        void appenderClose();
    }

    static final LogImp ANDROID_LOG = new LogImp() {
        @Override public void logV(String tag, String log) { android.util.Log.v(tag, log); }

        @Override public void logD(String tag, String log) { android.util.Log.d(tag, log); }

        @Override public void logI(String tag, String log) { android.util.Log.i(tag, log); }

        @Override public void logW(String tag, String log) { android.util.Log.w(tag, log); }

        @Override public void logE(String tag, String log) { android.util.Log.e(tag, log); }

        @Override public void appenderFlush(boolean isSync) { }

        @Override public void appenderClose() { }
    };

    private static volatile LogImp logImp = ANDROID_LOG;

    public static void setLogImp(LogImp imp) {
        logImp = imp != null ? imp : ANDROID_LOG;
    }

    public static void appenderFlush(boolean isSync) {
        logImp.appenderFlush(isSync);
    }

    public static void appenderClose() {
        logImp.appenderClose();
    }

    public static void v(String tag, String format, Object... obj) {
        logImp.logV(tag, text(format, obj));
    }

    public static void d(String tag, String format, Object... obj) {
        logImp.logD(tag, text(format, obj));
    }

    public static void i(String tag, String format, Object... obj) {
        logImp.logI(tag, text(format, obj));
    }

    public static void w(String tag, String format, Object... obj) {
        logImp.logW(tag, text(format, obj));
    }

    public static void e(String tag, String format, Object... obj) {
        logImp.logE(tag, text(format, obj));
    }

    /** The message, then the stack trace of the throwable, at error level. */
    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... obj) {
        logImp.logE(tag, text(format, obj) + "  " + getStackTraceString(tr));
    }

    public static String getStackTraceString(Throwable tr) {
        return android.util.Log.getStackTraceString(tr);
    }

    private static String text(String format, Object[] obj) {
        if (format == null) {
            return "null";
        }
        return obj == null || obj.length == 0 ? format : String.format(format, obj);
    }
}
