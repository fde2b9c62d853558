package com.bokecc.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;
import android.provider.Settings;

import com.bokecc.common.application.SdkManager;

import unnamed.LogFacade;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Facts about this device and app for logs and requests, read from the context SdkManager was
 * initialised with.
 */
public class DeviceInfo {

    private DeviceInfo() {
    }

    /**
     * The app's external files directory, or its internal one when no external storage is there.
     */
    public static String getSdcardRootPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static String getVersionName() {
        Context context = SdkManager.context;
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    public static String getAndroidID() {
        Context context = SdkManager.context;
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getScreenWidth() {
        Context context = SdkManager.context;
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        Context context = SdkManager.context;
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Shows message as a toast, a long one when longDuration is set; nothing without a context.
     */
    public static void showToast(String message, boolean longDuration) {
        Context context = SdkManager.context;
        if (context != null) {
            Toast.makeText(context, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    /** The SDK's log line under its own tag, at the info level. */
    public static void log(String msg) {
        LogFacade.i(SdkManager.tag, msg);
    }

    public static void log(String tag, String msg) {
        LogFacade.i(tag, msg);
    }

    public static void logw(String tag, String msg) {
        LogFacade.w(tag, msg);
    }

    /** A string resource of the app, or "" before SdkManager has a context. */
    public static String getString(int resId) {
        Context context = SdkManager.context;
        return context == null ? "" : context.getString(resId);
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** A caught exception goes to the SDK's error log. */
    public static void handleException(Exception e) {
        handleException(SdkManager.tag, e);
    }

    public static void handleException(String tag, Exception e) {
        LogFacade.e(tag, Log.getStackTraceString(e));
    }

    /** The first IPv4 address of an interface that is up and not the loopback, or "". */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            handleException(e);
        }
        return "";
    }

    /** The SDK's own files folder (its logs and caches), under the app's storage root. */
    public static String getRootPath() {
        Context context = SdkManager.context;
        return context == null ? "" : getSdcardRootPath(context) + File.separator + SdkManager.tag;
    }
}
