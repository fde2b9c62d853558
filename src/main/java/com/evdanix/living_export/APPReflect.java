package com.evdanix.living_export;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.evdanix.tool_core.helper.AppHelper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

import unnamed.BroadcastSender;
import java.util.Map;

/**
 * The app's hooks into the live-class player: its settings (env, appType, channel), the receiver that answers
 * the player's outside requests (login, share, consult...; in-app broadcasts, as the player relays them through
 * BroadcastSender), and the activity callbacks that tell the player
 * whether the app's main screen is still there to return to.
 */
public class APPReflect {
    /** The actions that the player sends to the app. */
    public static final String[] OUTSIDE_ACTIONS = {
            "duia.living.outside.SHARE_QQ", "duia.living.outside.SHARE_WECHAT",
            "duia.living.outside.SHARE_FRIENDCIRCLE", "duia.living.outside.SEEOUT_RECORD",
            "duia.living.outside.SEEOUT_LIVING", "duia.living.outside.JUMP_LOGIN",
            "duia.living.outside.JUMP_REGISTER", "duia.living.outside.JUMP_CONSULTATION",
            "duia.living.outside.BALANCE"};

    private static final Map<String, Object> config = new HashMap<>();
    private static String mainActivityName;
    private static int mainActivityCount;

    public static Application.ActivityLifecycleCallbacks initLivingCycle(String mainActivity) {
        mainActivityName = mainActivity;
        return new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (isMain(activity)) mainActivityCount++;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (isMain(activity)) mainActivityCount--;
            }
        };
    }

    private static boolean isMain(Activity activity) {
        return mainActivityName != null && activity.getClass().getName().endsWith(mainActivityName);
    }

    /** Whether the app's main screen is open, so that leaving the player returns to it. */
    public static boolean isMainActivityAlive() {
        return mainActivityCount > 0;
    }

    public static void initLivingLifecycle(BroadcastReceiver receiver) {
        Context context = AppHelper.context();
        IntentFilter filter = new IntentFilter();
        for (String action : OUTSIDE_ACTIONS) filter.addAction(action);
        filter.addAction(context.getPackageName() + ".loginSuccess");
        BroadcastSender.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void initLivingCreater(Map<String, Object> map) {
        config.putAll(map);
    }

    /** A setting given to initLivingCreater (env, appType, channel), or null. */
    public static Object getLivingConfig(String key) {
        return config.get(key);
    }

    /** The app's first screen, where the player sends the user when the main screen is gone. */
    public static void initLivingSplash(Activity activity) {
        config.put("splash", activity.getClass().getName());
    }

    /** Hands the wechat mini program share of a live room (title, page address, program path) to the app. */
    public interface IShareWachat {
        void onShreWachat(String title, String url, String path);
    }

    /** Tells the open player that the viewer has signed in, with the viewer's VIP state, id, name and picture. */
    public static void livingToLoginSuccess(Intent intent, boolean isVip, long userId, String userName, String picUrl) {
        Intent login = new Intent("duia.living.LOGIN_SUCCESS").setPackage(AppHelper.context().getPackageName())
                .putExtra("isVip", isVip).putExtra("userId", userId).putExtra("userName", userName)
                .putExtra("picUrl", picUrl).putExtra("location", intent.getStringExtra("location"));
        BroadcastSender.getInstance(AppHelper.context()).sendBroadcast(login);
    }

    /** Shares the live room that the player's request names (title, text, address, picture) on a platform. */
    public static void onLivingShare(Intent intent, String platformName) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(intent.getStringExtra("title"));
        params.setText(intent.getStringExtra("content"));
        params.setTitleUrl(intent.getStringExtra("url"));
        params.setUrl(intent.getStringExtra("url"));
        params.setImageUrl(intent.getStringExtra("picUrl"));
        ShareSDK.getPlatform(platformName).share(params);
    }

    /** Hands the live room of the player's request to the app as a wechat mini program share. */
    public static void onLivingShareXCX(Intent intent, String platformName, IShareWachat share) {
        share.onShreWachat(intent.getStringExtra("title"), intent.getStringExtra("url"), intent.getStringExtra("path"));
    }

    /** The login position that a live room's place (bottom bar, full screen...) is counted under. */
    public static String getLivingToLoginPos(String location) {
        return location;
    }
}
