/*
 * Receives broadcasts from the live and replay player and turns each action into an app-side
 * response: forwarding login results, sharing to QQ, WeChat or Moments, opening the login or
 * register screen, posting a consultation event on EventBus, or opening a WeChat mini program. The
 * package-specific login-success action is checked first and returns early; every other action
 * goes through the switch on fixed action strings, and unknown actions have no effect.
 * launchMiniProgram and shareMiniProgram are static helpers that each create their own WeChat API
 * object and stop with a message when the WeChat client is not installed.
 */
package com.evdanix.livebundle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.duiba.base_core.eventbus.XianNengEvent;
import com.evdanix.duiba.base_core.global.config.ApiEnvHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.living_export.APPReflect;
import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.utils.ToolUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class LivingReceive extends BroadcastReceiver {
    public LivingReceive() {
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null){
            return;
        }

        // Together with the null check above, this ensures getAction() is non-null before equals
        // and switch use it below.
        if(TextUtils.isEmpty(intent.getAction())){
            return;
        }

        // The login-success action depends on the package name, e.g. package a.b gives
        // a.b.loginSuccess, so it can't be a constant switch case and is tested on its own.
        String loginSuccess = ApplicationHelper.Companion.getMAppContext().getPackageName()+".loginSuccess";
        String showType = intent.getStringExtra("show_Type");
        String screenType = intent.getStringExtra("screen_Type");
        // The location extra drives the login and register position and the choice of consultation
        // event below.
        String locaitonShow = intent.getStringExtra("location");
        if (intent.getAction().equals(loginSuccess)){
            // User details are forwarded only when a user is logged in; the method returns either
            // way, so the switch never sees this action.
            if (UserInfoHelper.isLogin()) {
                APPReflect.livingToLoginSuccess(intent,
                        LoginUserInfoHelper.getInstance().isVipSku(SkuHelper.INSTANCE.getSKU_ID_CURRENT()),
                        LoginUserInfoHelper.getInstance().getUserInfo().getId(),
                        LoginUserInfoHelper.getInstance().getUserInfo().getUsername(),
                        LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl());
            }
            return;
        }
        switch (intent.getAction()){
            case "duia.living.outside.SHARE_QQ":
                //直播分享QQ
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        APPReflect.onLivingShare(intent,QQ.NAME);
                    }
                });

                break;
            case "duia.living.outside.SHARE_WECHAT":
                //直播分享微信
                IWXAPI mWxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                //判断是否安装了微信客户端
                if(!mWxApi.isWXAppInstalled()){
                    SingleToastHelper.showCenterMessage("安装微信客户端方可分享，抱歉");
                    // This return leaves onReceive, so the share task below is not completed when
                    // WeChat is missing.
                    return;
                }
                // onLivingShareXCX supplies title, url and path through this callback, which turns
                // them into a mini-program share via shareMiniProgram.
                APPReflect.onLivingShareXCX(intent, Wechat.NAME, new APPReflect.IShareWachat() {
                    @Override
                    public void onShreWachat(String title, String url, String path) {
                        shareMiniProgram(context, title, url, path);
                    }
                });

                //完成分享任务
                ReuseCoreApi.completeTasks(UserInfoHelper.getUserId(), 4, 0);
                break;
            // Unlike the QQ case, the Moments share runs directly inside onReceive, and unlike the
            // WeChat case it has no install check.
            case "duia.living.outside.SHARE_FRIENDCIRCLE":
                //直播分享朋友圈
                APPReflect.onLivingShare(intent,WechatMoments.NAME);
                break;
            case "duia.living.outside.SEEOUT_RECORD":
                //回放埋点
                int watchProgress = intent.getIntExtra("watchProgress", -1);
                int isFinish = intent.getIntExtra("isFinish", -1);
                break;
            case "duia.living.outside.SEEOUT_LIVING":
                //直播埋点
                watchProgress = intent.getIntExtra("watchProgress", -1);
                isFinish = intent.getIntExtra("isFinish", -1);
                break;
            case "duia.living.outside.JUMP_LOGIN":
                //登录
                Intent intent_Login = new Intent(context, LoginActivity.class);
                Bundle bundle = new Bundle();
                intent_Login.putExtra("scheme", bundle);
                bundle.putInt("sku", SkuHelper.INSTANCE.getSKU_ID_CURRENT());
                bundle.putString("scene", Args.scene);
                // An empty or null location is passed as "other", so a missing location extra
                // still maps to a login position.
                bundle.putString("position", APPReflect.getLivingToLoginPos(TextUtils.isEmpty(locaitonShow)?"other":locaitonShow));
                bundle.putString("from_living", "from_living");
                bundle.putString("location", locaitonShow);
                // NEW_TASK is needed because a receiver's Context is not an Activity, and Android
                // will not start an activity from such a context without it.
                intent_Login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Checking resolveActivity first avoids the ActivityNotFoundException that
                // startActivity throws when no activity can handle the Intent.
                if (intent_Login.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent_Login);
                }
                break;
            // Same steps as the login case, aimed at RegisterActivity with identical extras.
            case "duia.living.outside.JUMP_REGISTER":
                //直播注册
                Intent intent_register = new Intent(context, RegisterActivity.class);
                Bundle bundle1 = new Bundle();
                intent_register.putExtra("scheme", bundle1);
                bundle1.putInt("sku", SkuHelper.INSTANCE.getSKU_ID_CURRENT());
                bundle1.putString("scene", Args.scene);
                bundle1.putString("position", APPReflect.getLivingToLoginPos(TextUtils.isEmpty(locaitonShow)?"other":locaitonShow));
                bundle1.putString("from_living", "from_living");
                bundle1.putString("location", locaitonShow);
                intent_register.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent_register.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent_register);
                }
                break;
            case "duia.living.outside.JUMP_CONSULTATION":
                //咨询
                String eventId = "";
                String location = "";
                int key = -1;
                // Each of the four location labels picks its own event id, all with the
                // liveg_index location; any other label leaves both as empty strings.
                if ("回放底部".equals(locaitonShow)){
                        eventId = "c_xzbhfdbzx_livegconsult";
                        location = "liveg_index";
                    }else if ("直播底部".equals(locaitonShow)){
                        eventId = "c_xzbdbzx_livegconsult";
                        location = "liveg_index";
                    }else if ("直播横屏咨询".equals(locaitonShow)){
                        eventId = "c_xzbhpzx_livegconsult";
                        location = "liveg_index";
                    }else if ("回放横屏咨询".equals(locaitonShow)){
                        eventId = "c_xzbhfhpzx_livegconsult";
                        location = "liveg_index";
                    }

                    // key depends on API_ENV: test gives 1048, rdtest 1036, release 1025, and any
                    // other value keeps -1. These checks call equals on the env value, so it must
                    // be non-null here.
                    if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("test")){
                    key = 1048;
                }
                if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("rdtest")){
                    key = 1036;
                }
                if (ApiEnvHelper.INSTANCE.getAPI_ENV().equals("release")){
                    key = 1025;
                }

                // The event id fills two argument positions; the event is posted on the default
                // EventBus for whatever subscriber handles XianNengEvent.
                XianNengEvent xianNengEvent = new XianNengEvent(eventId,location,key,eventId);
                EventBus.getDefault().post(xianNengEvent);
                break;

            // The mini-program account name comes from the online config key wallet_wechat, and
            // the path carries app type, sku, user id, platform=1, login token and mobile as query
            // parameters; e.g. appType 3, sku 5, user 7 gives
            // /pages/index/index?appType=3&skuId=5&shareUserId=7&platform=1&loginToken=…&mobile=….
            case "duia.living.outside.BALANCE":
                //钱包跳转微信小程序
                launchMiniProgram(context,OnlineConfigAgent.getInstance().getConfigParams(context, "wallet_wechat"),  "/pages/index/index?appType="+ AppInfoHelper.getAppType() +"&skuId="+ SkuInfoHelper.getSkuId(context) +"&shareUserId="+ UserInfoHelper.getUserId() +"&platform=1&loginToken="+ UserInfoHelper.getLoginToken() +"&mobile="+ UserInfoHelper.getMobile());
                break;

        }
    }



    /**
     * Opens a WeChat mini program by its account name at the given page path. The WeChat app id
     * comes from the diff_ali_wechat_appid string resource; if the client is missing it shows a
     * short toast and sends nothing.
     */
    public static void launchMiniProgram(Context context,String username,String path) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI( context, context.getString(R.string.diff_ali_wechat_appid));
        if(!wxapi.isWXAppInstalled()){
            Toast.makeText(context,"下载微信后可跳转",Toast.LENGTH_SHORT).show();
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = username; // 填小程序原始id
        req.path =path;//拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // Only the release API environment opens the released mini program; every other
        // environment, including an unset one since the constant is compared first, opens the
        // preview version.
        if("release".equals(ApiEnvHelper.INSTANCE.getAPI_ENV())){
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        }else{
            req.miniprogramType =  WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
        }
        wxapi.sendReq(req);
    }
    /**
     * 分享小程序
     */
    public static void shareMiniProgram(Context context,String title,String webUrl,String path) {

        // Shares a mini-program card through ShareSDK's Wechat platform; the app id and install
        // check follow launchMiniProgram, but the message is a centered toast.
        final IWXAPI mWxApi = WXAPIFactory.createWXAPI(context, context.getString(R.string.diff_ali_wechat_appid));
        //判断是否安装了微信客户端
        if(!mWxApi.isWXAppInstalled()){
            SingleToastHelper.showCenterMessage("安装微信客户端方可分享，抱歉");
            return;
        }
        Platform.ShareParams sharePara = null;
        Platform mwx = ShareSDK.getPlatform(Wechat.NAME);

        sharePara = new Platform.ShareParams();
        sharePara.setTitle(title);
        sharePara.setUrl(webUrl);
        // webUrl serves as both the card's link and its image.
        sharePara.setImageUrl(webUrl);

        // The added parameters start with &, so path is expected to already carry a query, e.g.
        // pages/a?id=1 becomes pages/a?id=1&skuId=5&platform=1&appType=3. When checkString rejects
        // path, no mini-program path is set.
        if (ToolUtils.checkString(path)) {
            sharePara.setWxPath(path + "&skuId="+ SkuInfoHelper.getSkuId(context) +"&platform=1&appType="+ AppInfoHelper.getAppType());
            if (ToolUtils.checkString(AppInfoHelper.getChannel())){
                if(AppInfoHelper.getChannel().equals("debug")){
                }
            }
        }
        // An AppInfoHelper environment of 258546 selects mini-program type 0; every other value
        // selects 2.
        if (AppInfoHelper.getEnvironment() == 258546){
            sharePara.setWxMiniProgramType(0);
        }else {
            sharePara.setWxMiniProgramType(2);//体验版
        }
        // The target mini program's account id is fixed here, rather than read from online config
        // as in the wallet case.
        sharePara.setWxUserName("gh_21f80ebb756d");
        sharePara.setShareType(11);
        mwx.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // The share result reaches only the listener set above, whose callbacks do nothing, so the
        // caller is told nothing about it.
        mwx.share(sharePara);
    }
}
