/*
 * Stand-in for Tencent Mars xlog's Xlog (com.tencent.mars.xlog.Xlog), the native file appender, which a JVM can't
 * load: the lines go to android.util.Log.
 */
package com.tencent.mars.xlog;

public class Xlog implements Log.LogImp {
    /** The file appender is native; the lines go to android.util.Log instead. */
    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix,
            int cacheDays, String pubKey) {
    }

    /** The lines always reach android.util.Log, the console of this stand-in. */
    public static void setConsoleLogOpen(boolean isOpen) {
    }

    @Override public void logV(String tag, String log) { Log.ANDROID_LOG.logV(tag, log); }

    @Override public void logD(String tag, String log) { Log.ANDROID_LOG.logD(tag, log); }

    @Override public void logI(String tag, String log) { Log.ANDROID_LOG.logI(tag, log); }

    @Override public void logW(String tag, String log) { Log.ANDROID_LOG.logW(tag, log); }

    @Override public void logE(String tag, String log) { Log.ANDROID_LOG.logE(tag, log); }

    @Override public void appenderFlush(boolean isSync) { }

    @Override public void appenderClose() { }
}
