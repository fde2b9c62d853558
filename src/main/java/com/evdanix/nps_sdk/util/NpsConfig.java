/*
 * Persists the SDK environment and maps it to API hosts, fires an in-app broadcast, and opens the
 * rating screen. creat stores the environment code and then calls NpsUtil.init, which may resend
 * an earlier score that failed. getBaseUrl and getKeTangBaseUrl turn the stored code into one of
 * the URL constants, and HttpServer reads them when it first builds its clients. The singleton
 * holds no state of its own; all configuration lives in shared preferences.
 */
package com.evdanix.nps_sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdanix.library.duia_utils.SharePreUtil;
import com.evdanix.nps_sdk.activity.NpsGiveMarkActivity;

public class NpsConfig {
    /**
     * Shared-preferences key under which creat stores the environment code and the URL getters
     * read it back.
     */
    public static final String ENVIRONMENT = "environment";

    /**
     * Environment codes, matching the creat Javadoc: 0 online, 1 pre-release, 2 test.
     */
    public static final int formal = 0;
    public static final int ready = 1;
    public static final int test = 2;

    private static NpsConfig instence;

    /**
     * Lazily creates one shared instance on the first call and returns it afterwards.
     */
    public static NpsConfig getInstence() {
        if (instence == null) {
            instence = new NpsConfig();
        }
        return instence;
    }

    public NpsConfig() {
    }

    /**
     * 调用 init 方法
     * @param environment 环境：0线上 1预发布 2测试
     * @param userId 当前登陆用户id
     */
    public void creat(Context context, int environment, int userId) {
        // Stored before NpsUtil.init runs, because a retried submission builds the HTTP client,
        // and that client's base URL is read from this key.
        SharePreUtil.saveIntDataAsync(context, ENVIRONMENT, environment);
        NpsUtil.getInstance().init(context, userId);
    }

    public static final String API_SERVER_URL = "https://api.company.example/";
    public static final String API_SERVER_URL_READY = "http://api.rd.company.example/";
    public static final String API_SERVER_URL_TEST = "http://api.test.company.example/";

    public static final String KETANG_API_SERVER_URL = "https://ketang.api.company.example/";
    public static final String KETANG_API_SERVER_URL_READY = "http://ketang.api.rd.company.example/";
    public static final String KETANG_API_SERVER_URL_TEST = "http://ketang.api.test.company.example/";

    /**
     * 获取接口的url
     */

    public String getBaseUrl(Context context) {
        // Returns production when nothing is stored; an unknown code such as 5 also falls through
        // to the production URL at the end.
        int environment = SharePreUtil.getIntData(context, ENVIRONMENT, formal);
        if (environment == formal) {
            return API_SERVER_URL;
        } else if (environment == ready) {
            return API_SERVER_URL_READY;
        } else if(environment == test){
            return API_SERVER_URL_TEST;
        }
        return API_SERVER_URL;
    }

    public String getKeTangBaseUrl(Context context) {
        // Same mapping as getBaseUrl, returning the KeTang host for each environment code.
        int environment = SharePreUtil.getIntData(context, ENVIRONMENT, formal);
        if (environment == formal) {
            return KETANG_API_SERVER_URL;
        } else if (environment == ready) {
            return KETANG_API_SERVER_URL_READY;
        } else if(environment == test){
            return KETANG_API_SERVER_URL_TEST;
        }
        return KETANG_API_SERVER_URL;
    }

    /**
     * Appended to the package name to form the broadcast action, so package "a.b" gives
     * "a.b.npsFeedbackShare".
     */
    public static final String broadCast_action = ".npsFeedbackShare";
    public static final String NPS_TYPE = "nps_castType";
    public static final String NPS_FEEDBACK = "nps_feedback";

    /**
     * 发送广播
     * @param context
     *  NpsConfig.NPS_FEEDBACK：点击反馈
     *
     */
    public void sendShareOrFankui(Context context, String castType) {
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + broadCast_action);
        intent.putExtra(NPS_TYPE, castType);
        // Restricting the intent to this app's own package keeps the broadcast from reaching
        // receivers in other apps.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 进入nps主界面
     * @param userId 必传登陆用户id
     */
    public void enterNps(Context context, int userId) {
        Intent intent = new Intent(context, NpsGiveMarkActivity.class);
        intent.putExtra("userId", userId);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK or Android throws.
        if (!(context instanceof Activity)){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
