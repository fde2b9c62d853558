/*
 * Static helpers that read device and system state for the chat module: network availability,
 * screen size and status-bar height, dp/sp/px conversions, showing and hiding the soft keyboard,
 * installed-package checks, opening a QQ chat, a MAC-or-device-ID lookup and an index-to-app-name
 * table. The methods keep no state, and each takes the Context or Activity it needs. jumpQQ checks
 * isAppInstalled before it fires its intent. getMacFromDevice drives the three private Wi-Fi
 * helpers in order: it reads, switches Wi-Fi on if needed, retries the read, then switches Wi-Fi
 * back off only if it was off before.
 */
package com.evdanix.xiaoneng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class DeviceUtils {
    /**
     * 判断网络连接
     */
    public static final boolean hasNetWorkConection(Context context) {
        // Starts true and is cleared only when there is no active network or the active one
        // reports isAvailable() as false; a null active network gives false.
        boolean state = true;
        ConnectivityManager connManager = (ConnectivityManager)context.getSystemService
                (Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable()) {
            // 当前网络不可用
            state = false;
        }
        return state;
    }

    /**
     * 屏幕宽度
     */
    public static int getWidth(Activity activity) {

        // Fills a fresh DisplayMetrics from the default display; the platform may leave system
        // decorations out of this size, so it can be smaller than the physical panel.
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);

        int screenWidth = metric.widthPixels;
        return screenWidth;
    }

    /**
     * 屏幕高度
     */
    public static int getHeight(Activity activity) {

        // Same lookup as getWidth but returns heightPixels; each call takes its own snapshot, so
        // both values follow the current orientation.
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);

        int screenHeight = metric.heightPixels;
        return screenHeight;
    }

    /**
     * 获得状态栏高度，获取失败返回-1
     */
    public static int getStatusHeight(Context context) {

        // -1 stays the result if any reflective step throws, so callers must check for a negative
        // value before using it as a size.
        int statusHeight = -1;
        try {
            // Reads the internal resource id of status_bar_height by reflection on the hidden
            // R$dimen class, then resolves it through the app's Resources to get a pixel size for
            // this screen's density.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for non-negative input: at density
        // 2.75, 10dp gives 27.5 + 0.5 = 28. Negative input is not rounded the same way, because
        // the cast truncates toward zero.
        return (int)(dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Inverse of dip2px with the same rounding: 28px at density 2.75 is 10.18 + 0.5, truncated
        // to 10.
        return (int)(pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    public static int sp2px(Context context, float spValue) {
        // Uses scaledDensity rather than density, so the result also follows the user's font-size
        // setting; with scaledDensity 3.3, 14sp gives 46.2 + 0.5, truncated to 46.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int)(spValue * fontScale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    public static int px2sp(Context context, float pxValue) {
        // Inverse of sp2px, rounded the same way.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int)(pxValue / fontScale + 0.5f);
    }

    /**
     * 方法描述：隐藏虚拟键盘
     */
    public static void hiddenInput(final Activity activity) {
        // Every exception is caught and printed, so a failure to hide the keyboard never reaches
        // the caller; a null activity does nothing.
        try {
            if (activity != null) {
                InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService
                        (Context.INPUT_METHOD_SERVICE);
                // 得到InputMethodManager的实例
                if (inputMethodManager.isActive()) {
                    // 如果开启
                    View currentFocus = activity.getCurrentFocus();
                    // The keyboard is dismissed through the focused view's window token, so with
                    // no focused view there is nothing to hide; HIDE_NOT_ALWAYS leaves open a
                    // keyboard that was shown with SHOW_FORCED.
                    if (currentFocus != null) {
                        inputMethodManager.hideSoftInputFromWindow(
                                activity.getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS
                        );
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 方法描述：显示虚拟键盘
     */
    public static void showInput(EditText editText) {
        // Focus is requested before showSoftInput because the input method attaches to the focused
        // view; flag 0 asks for an ordinary, non-forced show.
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager)editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 0);
    }

    /**
     * 判断键盘是否显示
     */
    public static boolean isImeShow(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService
                (Context.INPUT_METHOD_SERVICE);
        // Returns InputMethodManager.isActive() with no view argument, which reports whether any
        // view is active in the input method rather than checking one particular field.
        return inputMethodManager.isActive();
    }

    /**
     * 跳转QQ、跳转失败提示用户未安装QQ
     */
    public static void jumpQQ(Context context) {
        // Checks the QQ package first; if it is absent, the user gets a toast instead of an intent
        // that no installed app could handle.
        boolean isAppInstalled = isAppInstalled(context, "com.tencent.mobileqq");

        if (isAppInstalled) {
            // The number comes from preferences under QQ_NUMBER, with a fixed number as the
            // fallback, and is trimmed before it goes into the chat URI.
            String number = XnPreferences.getStringData(context,"QQ_NUMBER","123456789");
            Log.e(DeviceUtils.class.getName(),"+++++++++++++++++++++动态QQ号码++++++++++++++++++："+number);
            Uri uri;
            if (!TextUtils.isEmpty(number)){
               uri = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + number.trim() + "&version=2");
            }else {
                // Covers a stored value that is empty, building the same URI with the fixed
                // number.
                uri = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=2");
            }
            // Launch failures are caught and ignored, so nothing is shown if the intent cannot be
            // started.
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                context.startActivity(intent);
            } catch (Exception e) {

            }
        } else {
            Toast.makeText(context, "安装腾讯QQ客户端方可开始咨询，抱歉", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 安卓判断app是否安装
     *
     * @param context     上下文对象
     * @param packageName 应用包名
     * @return true：已安装   false：未安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // Lists every installed package and checks for an exact name match; the list is rebuilt on
        // each call, so the cost grows with the number of installed apps.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }
    /**
     * WIFI未开启时尝试开启WIFI，以便获取mac地址。
     *
     * @param wifiMgr
     * @return 是否由此方法开启了WIFI
     */
    private static boolean tryOpenMAC(WifiManager wifiMgr) {
        int wifiState = wifiMgr.getWifiState();
        // Treats ENABLING the same as ENABLED, so Wi-Fi that is still starting up is not switched
        // on again and is not switched off later by the caller.
        boolean wasEnableWifi = (WifiManager.WIFI_STATE_ENABLED == wifiState || WifiManager.WIFI_STATE_ENABLING == wifiState);
        if (!wasEnableWifi) {
            wifiMgr.setWifiEnabled(true);
        }
        // True only when this call asked for Wi-Fi to be turned on; getMacFromDevice uses it to
        // decide whether to turn Wi-Fi back off.
        return !wasEnableWifi;
    }
    /**
     * 关闭WIFI。
     *
     * @param wifiMgr
     */
    private static void tryCloseMAC(WifiManager wifiMgr) {
        // Called only from getMacFromDevice, and only when tryOpenMAC reported that it turned
        // Wi-Fi on.
        wifiMgr.setWifiEnabled(false);
    }
    /**
     * 通过WIFI来获取mac地址。
     *
     * @param wifiMgr
     */
    private static String tryGetMAC(WifiManager wifiMgr) {
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getMacAddress())) {
            // Removes the colons, trims and upper-cases the address, so a colon-separated address
            // becomes twelve upper-case hex digits.
            String macAddress = wifiInfo.getMacAddress().replaceAll(":", "").trim().toUpperCase();
            return macAddress;
        }
        // null when there is no connection info or the address is empty; the caller treats that as
        // a reason to try again.
        return null;
    }
    /*
     * 获取Mac地址（Android 6.0及以上返回设备ID），如果获取不到返回null
     */
    public static String getMacFromDevice(Context context, int tryNum) {
        String macAddress = null;

        try {
            // Build.VERSION.SDK is the API level as a string. From API 23 on, the Wi-Fi path is
            // skipped and the telephony device ID is returned instead, so on those versions the
            // result is not a MAC.
            int SDK_INT = Integer.valueOf(Build.VERSION.SDK);
            if (SDK_INT >= 23) { // 判断Android版本是否不低于23
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                return tm.getDeviceId();
            }
            // The first read leaves the Wi-Fi state alone; Wi-Fi is switched on only if this read
            // yields nothing.
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            macAddress = tryGetMAC(wifiMgr);
            if (!TextUtils.isEmpty(macAddress)) {
                return macAddress;
            }
            boolean needCloseWifi = tryOpenMAC(wifiMgr); // 开启wifi
            // Makes up to tryNum reads, sleeping 100 ms before each retry but not before the
            // first. With tryNum 2 that is at most two reads and one wait. With tryNum 0 or less
            // there are no reads, and the empty earlier result is returned.
            for (int num = 0; num < tryNum; num++) {
                if (num != 0) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                macAddress = tryGetMAC(wifiMgr);
                if (!TextUtils.isEmpty(macAddress)) {
                    break;
                }
            }
            // Turns Wi-Fi off only when this method turned it on. An exception thrown earlier
            // skips this step and returns the last value read.
            if (needCloseWifi) {
                tryCloseMAC(wifiMgr);
            }
        } catch (Exception e) {
        }
        return macAddress;
    }
    /**
     * 选择应用
     *
     * @param index
     * @return 应用名称，未知编号返回空字符串
     */
    public static String getAppName(int index) {
        // Maps indexes 1 to 20 to fixed display names; any other index, including 0 and negatives,
        // returns the empty string.
        String appName = "";
        switch (index) {
            case 1:
                appName = "对啊课堂";
                break;
            case 2:
                appName = "会计随身学";
                break;
            case 3:
                appName = "职称随身学";
                break;
            case 4:
                appName = "会计帮";
                break;
            case 5:
                appName = "教师帮";
                break;
            case 6:
                appName = "英语四级君";
                break;
            case 7:
                appName = "英语六级君";
                break;
            case 8:
                appName = "教师随身学";
                break;
            case 9:
                appName = "从业对题库";
                break;
            case 10:
                appName = "职称对题库";
                break;
            case 11:
                appName = "教师对题库";
                break;
            case 12:
                appName = "设计君";
                break;
            case 13:
                appName = "注会随身学";
                break;
            case 14:
                appName = "证券对题库";
                break;
            case 15:
                appName = "建造随身学";
                break;
            case 16:
                appName = "证券随身学";
                break;
            case 17:
                appName = "基金随身学";
                break;
            case 18:
                appName = "银行随身学";
                break;
            case 19:
                appName = "公务员随身学";
                break;
            case 20:
                appName = "消防工程师随身学";
                break;

            default:
                return appName;
        }
        return appName;
    }
}
