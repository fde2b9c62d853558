/*
 * Keeps app-wide static values (environment name, a Context, an app type and a key string) that
 * setters fill in and getters return as stored, with no checks.
 */
package com.evdanix.guide.utils;

import android.content.Context;

public class GuideGlobals {

    /**
     * Null until setEnv is called; picHostURL then matches no environment name and falls back to
     * the default host.
     */
    public static String env;
    public static Context context;
    public static String selectSkuIdKey = "guide_select_skuid";
    public static int appType;


    public static void setAPPTYPE(int appType) {
        GuideGlobals.appType = appType;
    }

    public static int getAPPTYPE(){
        return appType;
    }

    /**
     *  获取环境
     */

    public static String getEnv() {
        return env;
    }

    public static void setEnv(String env) {
        GuideGlobals.env = env;
    }

    /**
     * 上下文获取
     */
    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        GuideGlobals.context = context;
    }
}
