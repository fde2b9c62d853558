package com.evdanix.duiabang.living;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.library.duia_utils.StringUtil;
import com.tencent.mars.xlog.Log;

import unnamed.AppHelper;
import unnamed.LogUploader;

public class LivingSDKRecever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent_Cast) {
        Log.e("LivingSDKRecever", "onReceive");
        if (TextUtils.isEmpty(intent_Cast.getAction())) return;
        if (intent_Cast.getAction().equals(StringUtil.appendStrings(context.getPackageName(), LivingSdkConstants.Companion.getLIVING_SDK_ACTION()))) {
            final int flag = intent_Cast.getIntExtra(LivingSdkConstants.Companion.getRECEIVER_OPERATOR(), 0);
            Log.e("LivingSDKRecever", "flag = " + flag);
            if (flag == LivingSdkConstants.Companion.getLOGIN_RECEIVER()) {
                UserHelper.INSTANCE.startDuiaLoginActivity(context, "other", "r_other", null);
            }
            return;
        } else if (intent_Cast.getAction().equals(StringUtil.appendStrings(context.getPackageName(), LivingSdkConstants.Companion.getLIVING_SDK_UMENG_FB_ACTION()))) {
            // 友盟反馈入口以及上传log日志
            AppHelper.jumpFeedbackActivity(context);
            new LogUploader().upLoadLog(context);
        } else if (intent_Cast.getAction().equals(LivingReceiverActions.getLivingSdkXiaoNengReceiverAction(context))) {
            final String str_tongji = intent_Cast.getStringExtra("str_tongji");
            if (str_tongji.equals("回放底部")) {

            } else if (str_tongji.equals("回放底部聊天")) {

            } else if (str_tongji.equals("直播领取资料")) {

            } else if (str_tongji.equals("直播领取优惠券")) {

            } else if (str_tongji.equals("直播倒计时通知")) {

            } else if (str_tongji.equals("直播小能通知")) {

            } else if (str_tongji.equals("直播离开")) {

            } else if (str_tongji.equals("直播底部")) {

            }
        }

    }


}
