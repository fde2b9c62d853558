package com.evdanix.xntongji;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.evdanix.frame.AppInfoHelper;
import com.evdanix.signature.MD5;

/**
 * The settings of the CRM statistics (file "xn_tongji"): the environment, app type, channel and debug
 * flag given at start, the SKU the user is on, and where a registration came from (subject, scene,
 * position and the consultation it followed); and the device's identifiers that each record carries.
 */
public class XnTongjiUtils {

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences("xn_tongji", Context.MODE_PRIVATE);
    }

    public static void init(Context context, int appEnv, int appType, String channel, boolean isDebug) {
        sp(context).edit()
                .putInt("appEnv", appEnv)
                .putInt("appType", appType)
                .putString("channel", channel)
                .putBoolean("isDebug", isDebug)
                .apply();
    }

    public static void setSku(Context context, int sku) {
        sp(context).edit().putInt("sku", sku).apply();
    }

    public static int getSku(Context context) {
        return sp(context).getInt("sku", -1);
    }

    public static int getAppType(Context context) {
        return sp(context).getInt("appType", AppInfoHelper.getAppType());
    }

    public static String getChannel(Context context) {
        return sp(context).getString("channel", AppInfoHelper.getChannel());
    }

    public static boolean isDebug(Context context) {
        return sp(context).getBoolean("isDebug", false);
    }

    public static String getDeciceId(Context context) {
        return AppInfoHelper.getDeviceId();
    }

    /** The device id that stands for IMEI / IDFA (the app reads no IMEI). */
    public static String getIMEI(Context context) {
        return getDeciceId(context);
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** One serial number of a record: the device id and the given time, hashed. */
    public static String getSerialNumber(Context context, String time) {
        return MD5.GetMD5Code(getDeciceId(context) + time);
    }

    /** Where a registration came from, kept for the next registration record (XnTongjiCall.register). */
    public static void setRegisterParams(Context context, int sku, String scene, String position, String serialNumber,
                                         String classId, String type, String courseId, int videoId, String chatId,
                                         String optionIds) {
        sp(context).edit()
                .putInt("register_sku", sku)
                .putString("register_scene", scene)
                .putString("register_position", position)
                .putString("register_serial_number", serialNumber)
                .putString("register_class_id", classId)
                .putString("register_type", type)
                .putString("register_course_id", courseId)
                .putInt("register_video_id", videoId)
                .putString("register_chat_id", chatId)
                .putString("register_option_ids", optionIds)
                .apply();
    }

}
