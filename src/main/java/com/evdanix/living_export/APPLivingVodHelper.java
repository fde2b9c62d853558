package com.evdanix.living_export;

import android.content.Context;
import android.content.Intent;

import com.evdanix.tool_core.helper.AppHelper;

import duia.living.sdk.living.play.view.LivingActivity;

/**
 * The app's entry into the live-class player: a live room (jumpLivingSDK) or a replay (jumpLivingHuiFang). The
 * bean goes to the player screen as it is; the replay flag (4) tells the two apart there.
 */
public class APPLivingVodHelper {

    public static void jumpLivingSDK(APPLivingVodBean bean) {
        bean.setAction(1);
        start(bean);
    }

    public static void jumpLivingHuiFang(APPLivingVodBean bean) {
        bean.setAction(4);
        start(bean);
    }

    private static void start(APPLivingVodBean bean) {
        Context context = AppHelper.context();
        Intent intent = new Intent(context, LivingActivity.class);
        intent.putExtra(LivingActivity.EXTRA_BEAN, bean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
