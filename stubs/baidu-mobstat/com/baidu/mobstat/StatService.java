/*
 * Stand-in for Baidu Mobile Statistics (com.baidu.mobstat.StatService). The statistics service can't be had; this plain
 * stand-in keeps the settings the app gives it and logs the start, sending nothing.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

public class StatService {
    private static final String TAG = "StatService";
    private static String appKey;
    private static String appChannel;
    private static boolean debugOn;

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setAppChannel(String channel) {
        appChannel = channel;
    }

    public static void setOn(Context context, int exceptionLogType) {
        Log.d(TAG, "on, exception log type " + exceptionLogType);
    }

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static void autoTrace(Context context) {
        Log.d(TAG, "auto trace");
    }

    public static void start(Context context) {
        if (debugOn) Log.d(TAG, "start, key " + appKey + ", channel " + appChannel);
    }

    /** The id under which this device is shown in the service's test mode: the device's Android id. */
    public static String getTestDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
