package com.evdanix.tongji.api;

import android.content.Context;
import android.util.Log;

/**
 * The app's usage statistics: each event (a login, a start of the app, a look at an online material) is recorded in
 * the log. Written from its callers (login: the login count; app start: the start and the material look).
 */
public class TongJiApi {

    public static void trackLoginAdd(int userId, String scene, String position) {
        Log.i("TongJiApi", "login userId=" + userId + " scene=" + scene + " position=" + position);
    }

    /** A start of the app by a user (0 when signed out) on a device, with the subject, VIP state and app version. */
    public static void trackStartupAdd(Context context, int userId, String deviceId, int vip, int skuId, String province,
                                       String city, String district, String address, String longitude, String latitude,
                                       String network, int isRoot, String phoneModel, String appVersion, String uniqueId) {
        Log.i("TongJiApi", "startup userId=" + userId + " skuId=" + skuId + " vip=" + vip + " version=" + appVersion
                + " uniqueId=" + uniqueId);
    }

    /** A look at an online class material (page pageNum of url, finished or not). */
    public static void trackLookOnlineMaterialAdd(int classId, int isFinish, String title, int pageNum, String url) {
        Log.i("TongJiApi", "material classId=" + classId + " title=" + title + " page=" + pageNum + " finished=" + isFinish);
    }
}
