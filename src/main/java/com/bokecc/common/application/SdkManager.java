/*
 * Sets up SDK-wide logging and crash capture from an Android Context, through a lazily created
 * singleton. configure picks a log directory under the sdcard root and copies the two log switches
 * into LogConfig. It then starts either file logging (LogHelper) or the dispatcher (LogDispatcher)
 * and installs a CrashHandler. onTerminate later shuts down whichever of the two back ends
 * LogConfig.fileEnabled says was started.
 */
package com.bokecc.common.application;

import android.content.Context;

import com.bokecc.common.crash.CrashHandler;
import com.bokecc.common.utils.DeviceInfo;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.LogConfig;
import unnamed.LogDispatcher;
import unnamed.LogHelper;

/**
 * SDK 初始化类
 */
public class SdkManager {
    @Deprecated // 无用
    public static String logDir = LogConfig.logDir;
    @Deprecated // 无用
    public static String tag = "bokecc";
    public static boolean initialized = false;
    /**
     * Static, so the instance assignment in configure makes the context visible through every
     * accessor.
     */
    public static Context context;
    public static CopyOnWriteArrayList<String> tagList = new CopyOnWriteArrayList<String>();

    /**
     * Holder-class idiom: the JVM creates INSTANCE on first access of SingletonHolder, so no
     * locking is needed here.
     */
    public static SdkManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /** The context init() was given; null before it. */
    public Context getContext() {
        return context;
    }

    /**
     * Same as init(context, true, true): logcat and file logging both on, default directory.
     */
    @Deprecated
    public void init(Context context) {
        configure(context, true, true, BusinessType.DEFAULT);
    }

    private SdkManager() {

    }

    public void init(Context context, boolean enableLog, boolean enableSaveLog) {
        configure(context, enableLog, enableSaveLog, BusinessType.DEFAULT);
    }

    /**
     * The log directory is set before CrashHandler is created, because its constructor reads it.
     */
    private void configure(Context context, boolean enableLog, boolean enableSaveLog, BusinessType businessType) {
        this.context = context;
        // Example: if the sdcard root were /storage/emulated/0, LIVE gives
        // /storage/emulated/0/bokecc/log/live, while DEFAULT gives /storage/emulated/0/bokecc/log
        // with no subfolder.
        if (businessType == BusinessType.LIVE) {
            LogConfig.logDir = DeviceInfo.getSdcardRootPath(context) + "/bokecc/log/" + "live";
        } else if (businessType == BusinessType.VOD) {
            LogConfig.logDir = DeviceInfo.getSdcardRootPath(context) + "/bokecc/log/" + "vod";
        } else if (businessType == BusinessType.CLASS) {
            LogConfig.logDir = DeviceInfo.getSdcardRootPath(context) + "/bokecc/log/" + "class";
        } else {
            LogConfig.logDir = DeviceInfo.getSdcardRootPath(context) + "/bokecc/log";
        }
        LogConfig.logcatEnabled = enableLog;
        LogConfig.fileEnabled = enableSaveLog;

        // Only one of the two logging back ends is started, and onTerminate uses
        // LogConfig.fileEnabled, set just above, to release the matching one.
        if (enableSaveLog) {
            LogHelper.init();
        } else {
            LogDispatcher.init();
        }
        // The constructor registers the object as the default uncaught exception handler, so no
        // reference is kept here; each call to configure chains another handler onto the previous
        // one.
        new CrashHandler();
    }

    public void onTerminate() {
        if (LogConfig.fileEnabled) {
            LogHelper.onTerminate();
        } else {
            LogDispatcher.release();
        }
    }

    private static class SingletonHolder {
        public static SdkManager INSTANCE = new SdkManager();
    }
}
