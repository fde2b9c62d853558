/*
 * Picks a server root URL from the host app's environment code, read from
 * AppInfoHelper.getEnvironment(), for the two clients BannerHttpClient builds. getParamBaseUrl
 * serves the KeTangApi client and getDuiaBaseUrl serves the StatApi client. Each method has two
 * non-production codes, and every other code falls back to its HTTPS production host.
 */
package com.example.welcome_banner;

import android.content.Context;

import com.evdanix.frame.AppInfoHelper;

import unnamed.AppContextProvider;

public class BannerBaseUrls {


    /**
     * 根据宿主环境的不同来切换
     */
    public static String getParamBaseUrl(Context context) {

        // The context argument is never read, so the result depends only on the environment code
        // the host reports.
        int environment = AppInfoHelper.getEnvironment();
        if (127474 == environment) {
            // 测试环境
            return "http://ketang.api.test.example";
        } else if (193010 == environment) {
            return "http://ketang.api.rd.example";
        } else {
            // 正式环境
            return "https://ketang.api.example";
        }

    }
    /**
     * 根据宿主环境的不同来切换
     */
    public static String getKeTangBaseUrl() {
        // Delegates with the application context from AppContextProvider, so it gives the same URL
        // as getParamBaseUrl.
        return getParamBaseUrl(AppContextProvider.context());
    }


    /**
     * 根据宿主环境的不同来切换
     */
    public static String getDuiaBaseUrl(Context context) {

        // Uses the same two codes as getParamBaseUrl, but these URLs end with a slash.
        int environment = AppInfoHelper.getEnvironment();
        if (127474 == environment) {
            // 测试环境
            return "http://api.test.example/";
        } else if (193010 == environment) {
            return "http://api.rd.example/";
        } else {
            // 正式环境
            return "https://api.example/";
        }

    }

}
