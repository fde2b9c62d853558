package com.evdanix.tongji.api;

import android.util.Log;

/**
 * The app's usage statistics. Only the login count is here (written by login, whose screens call it; the other
 * statistics calls belong to core): a login is recorded in the log.
 */
public class TongJiApi {

    public static void trackLoginAdd(int userId, String scene, String position) {
        Log.i("TongJiApi", "login userId=" + userId + " scene=" + scene + " position=" + position);
    }
}
