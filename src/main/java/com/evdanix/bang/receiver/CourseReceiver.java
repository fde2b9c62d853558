/*
 * Turns course broadcasts into navigation or bus events. A subscribe action posts a refresh string
 * on EventBus, and a login action opens the login screen. Any other action is read from a bundle
 * whose integer event type picks the route. Type 1 decodes live JSON and opens a live room or a
 * replay depending on its state. Type 3 opens a goods detail page, and type 4 decodes a banner and
 * posts it on RxBus.
 */
package com.evdanix.bang.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.bang.ui.home.bean.LiveBean;
import com.evdanix.bang.utils.AppJumpUtils;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.bang.utils.HomeAppUtils;
import com.evdanix.tool_core.helper.AppHelper;
import com.example.ad_banner.ADBanner;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

import pay.freelogin.WapJumpUtils;

import unnamed.RxBus;

public class CourseReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The subscribe check stands apart from the if/else below, so after posting the refresh a
        // subscribe broadcast still goes on to the bundle handling.
        if ("COURSE_SUBSCRIBE_ACTION".equals(intent.getAction())){
            EventBus.getDefault().post("livingrefresh");
        }

        if (intent.getAction() != null && intent.getAction().equals("COURSE_LOGIN_ACTION")) {
            //登陆界面授权
            AppJumpUtils.startDuiaLoginActivity(context,null,null,null);
        } else {

            Bundle bundle = intent.getBundleExtra("COURSE_BUNDLE_NAME");
            if (bundle == null) {
                return;
            }

            // A missing type key reads as 0. Types other than 1, 3 and 4 match no case, so nothing
            // happens for them.
            int type = bundle.getInt("COURSE_EVENT_TYPE");
            switch (type) {
                case 1://直播列表 跳转
                    String livejson = bundle.getString("COURSE_LIVE_EVENT");
                    Type liveBeanType = new TypeToken<LiveBean>() {
                    }.getType();
                    // Gson returns null for a null JSON string, and the null check below covers
                    // that case. State 1 jumps to live, state 2 to replay, and any other state
                    // does nothing.
                    LiveBean liveBean = new GsonBuilder().create().fromJson(livejson, liveBeanType);
                    if (liveBean!=null){
                        if (liveBean.getStates() == 1) {
                            AppUtils.jumpToliving(AppHelper.context(), AppUtils.conver2Bundle(liveBean, context));
                        } else if (liveBean.getStates() == 2) {
                            HomeAppUtils.jump2Reply(AppHelper.context(), liveBean);
                        }
                    }
                    break;
                case 3://wap 二级跳转

                    // A missing detail key reads as 0 and is passed on as "0".
                    int goodInfo = bundle.getInt("COURSE_JUMP_DETAIL");
                    WapJumpUtils.jumpToGoodsDetail(context, String.valueOf(goodInfo), "goods_list");
                    break;
                case 4:

                    String jsonbanner = bundle.getString("COURSE_JUMP_BANNER");
                    Type bannType = new TypeToken<ADBanner>() {
                    }.getType();
                    ADBanner addBanner = new GsonBuilder().create().fromJson(jsonbanner, bannType);
                    if(addBanner==null){
                        return;
                    }
                    RxBus.getDefault().post(addBanner);
                    break;

            }
        }

    }
}
