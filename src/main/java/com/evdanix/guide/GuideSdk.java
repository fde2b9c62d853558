/*
 * Process-wide singleton that sets up the guide module. `init` stores the host context and
 * callback, copies the app type and environment into GuideGlobals, prepares the shared Retrofit
 * client and registers a receiver for login and logout broadcasts. `getContext` and
 * `getmGuideTalkingCallback` return null until `init` has run. A separate pair of methods records
 * in SharedPreferences whether the guide has been completed.
 */
package com.evdanix.guide;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.evdanix.guide.receiver.LoginReceiver;
import com.evdanix.guide.utils.GuideGlobals;

import unnamed.BroadcastSender;
import unnamed.RetrofitManager;

public class GuideSdk {

    private Context context = null;

    private GuideTalkingCallback callback = null;

    private GuideSdk() {
    }

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed object.
     */
    private static volatile GuideSdk instance;

    public void init(Context context, int appType, String env, GuideTalkingCallback callback) {
        this.context = context;
        GuideGlobals.setContext(context);
        GuideGlobals.setAPPTYPE(appType);
        GuideGlobals.setEnv(env);
        this.callback = callback;

        initOkRetrofit();
        initReceiver(context);

    }

    /**
     * 初始化广播接受器
     *
     * @param context
     */
    private void initReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        // The login action is built from the host package name, while the logout action is a fixed
        // string.
        intentFilter.addAction(context.getPackageName() + ".loginSuccess");//用户登录成功广播
        intentFilter.addAction("duia.login.outside.logout.success");//用户退出登录成功广播
        BroadcastSender.getInstance(context).registerReceiver(new LoginReceiver(), intentFilter);
    }

    /**
     * 初始化http框架
     */
    private void initOkRetrofit() {
        RetrofitManager.getInstance().init("https://api.github.com/", true);
    }

    public interface GuideTalkingCallback {

        void selectSkuId(int skuId);

        void jumpToMain(Activity currentActivity);
    }


    public GuideTalkingCallback getmGuideTalkingCallback() {
        return callback;
    }

    public Context getContext() {
        return context;
    }

    public static GuideSdk getInstance() {
        if (null == instance) {
            synchronized (GuideSdk.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (null == instance) {
                    instance = new GuideSdk();
                }
            }
        }

        return instance;
    }

    public boolean isGuidingFinished(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("GUIDE_PREF", Context.MODE_PRIVATE);
        // Both the preferences file name and the key are GUIDE_PREF, and the value reads false
        // until setGuidingFinished has been called.
        return sharedPreferences.getBoolean("GUIDE_PREF", false);
    }


    public void setGuidingFinished(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("GUIDE_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("GUIDE_PREF", Boolean.TRUE);
        // apply updates the in-memory value at once and writes to disk in the background, so an
        // immediate isGuidingFinished call already sees true.
        editor.apply();
    }
}
