/*
 * Coordinates customer-service chat: it stores chat settings and user identity in preferences,
 * initialises and logs into the Ntalker SDK, and on each chat request picks a channel from the
 * online-config value xnType. Type 2 opens a Meiqia chat, and types 3 and 4 open XnWebViewActivity
 * on a URL built earlier by setWXurl. Any other type, including the default "1", starts an Ntalker
 * chat in a full-screen or half-screen activity. screenFlag and source are static fields, so they
 * must be set before initXiaoNengSDK and the chat start read them; most other settings live in
 * preferences and persist across launches.
 */
package com.evdanix.xiaoneng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.Toast;

import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.xpush.XPush;

import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.xntongji.XnTongjiCall;
import com.evdanix.xntongji.XnTongjiConstants;
import com.evdanix.xntongji.XnTongjiUtils;
import com.xiaoneng.xnchatui.R;

import unnamed.ImageLoaderRegistry;

/**
 * 处理小能逻辑的单例类
 */
public class XiaoNengManager {
    /**
     * Static, so the value survives destroy() clearing the instance; 0 selects XNFullActivity and
     * any other value selects XNActivity, for both notification clicks and chat starts.
     */
    private static int screenFlag;//全屏的方式
    /**
     * Copied into preferences each time a chat is started; null until setSource is called.
     */
    private static String source;//访客来源

    //定义震动排版
    private long[] vibratePattern = new long[]{100, 200, 100, 200};//等待、震动、等待、震动

    private static XiaoNengManager instance;

    /**
     * Creates the shared instance on first use; destroy() nulls it, so the next call makes a fresh
     * one while the static fields keep their values.
     */
    public static XiaoNengManager getInstance() {
        if (instance == null) {
            instance = new XiaoNengManager();
        }
        return instance;
    }

    /**
     * 开启小能界面
     */
    public void startXiaoNengActivity(Context context, String scene, String position, String time, int skuId) {
        // Writes the chat context to the "xnsetting" preferences file with commit(), which blocks
        // until written. skuId is written only when positive, so a call with 0 keeps whatever
        // skuId was stored before.
        SharedPreferences spf = context.getSharedPreferences("xnsetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.putString("scene", scene);
        editor.putString("position", position);
        editor.putString("time", time);
        if (skuId > 0) {
            editor.putInt("skuId", skuId);
        }
        editor.commit();
        startXiaoNengActivity(context);
    }


    /**
     * 设置半屏背景图片url
     *
     * @param context
     * @param imgurl
     */
    public void setHalfScreenBgurl(Context context, String imgurl) {
        XnPreferences.saveStrData(context, "bgurl", imgurl);
    }

    /**
     * 标题与屏幕顶部的间距
     *
     * @param context
     * @param margintop 间距
     */
    public void setHalfScreenMarginTop(Context context, int margintop) {
        XnPreferences.saveIntegerData(context, "margintop", margintop);
    }

    /**
     * 隐藏SDK界面左上角返回按键
     *
     * @param context
     * @param bbtvisible true，显示,false为隐藏
     */
    public void setBackButtonVisible(Context context, boolean bbtvisible) {
        XnPreferences.saveBoolData(context, "bbtvisible", bbtvisible);
    }

    /**
     * 隐藏消息列表页面标题栏
     *
     * @param context
     * @param visible true，显示,false为隐藏
     */
    public void setBaroverImgvisible(Context context, boolean visible) {
        XnPreferences.saveBoolData(context, "baroverimgvisible", visible);
    }

    /**
     * 小能接口屏幕打开方式
     *
     * @param screenFlag 0：全屏显示
     *                   其他：聊天窗口中部显示
     */
    public void setFlag(int screenFlag) {
        // Assigns the static field through this, so the value is shared by every instance.
        this.screenFlag = screenFlag;
    }

    /**
     * 设置访客来源
     *
     * @param vistorSource 访客来源
     */
    public void setSource(String vistorSource) {
        this.source = vistorSource;
    }

    /**
     * 设置进服务组代码
     *
     * @param setting_id
     */
    public void setSettingId(Context context, String setting_id) {
        XnPreferences.saveStrData(context, "settingId", setting_id);
    }

    /**
     * 设置进服务组名称
     *
     * @param group_name
     */
    public void setGroupName(Context context, String group_name) {
        XnPreferences.saveStrData(context, "groupName", group_name);
    }

    /**
     * 设置skuid
     *
     * @param skuId
     */
    public void setSkuId(Context context, int skuId) {
        XnPreferences.saveIntegerData(context, "skuId", skuId);
    }

    /**
     * 初始化小能
     *
     * @param sitid    网站id
     * @param sdkKey   sdk加密key
     */

    public void initXiaoNengSDK(Context context, String sitid, String sdkKey) {
        // An empty site ID or key falls back to a fixed default string, so initSDK never receives
        // an empty value.
        if (TextUtils.isEmpty(sitid))
            sitid = "YOUR_SITE_ID";
        if (TextUtils.isEmpty(sdkKey))
            sdkKey = "YOUR_SDK_KEY";
        /**
         * 初始化SDK
         */
        if (!GlobalParam.getInstance()._initSDK) {
            // Guarded by the SDK's _initSDK flag, so repeated calls do not initialise twice.
            // Notification clicks are routed by screenFlag as it is at this moment, so setFlag
            // must come before this call.
            Ntalker.getInstance().initSDK(context, sitid, sdkKey);
            if (screenFlag == 0) {
                XPush.setNotificationClickToActivity(context, XNFullActivity.class);
            } else {
                XPush.setNotificationClickToActivity(context, XNActivity.class);
            }
        }
        /**
         * 用户登录
         * 无法获取用户id时，使用保存的或新获取的设备ID。
         */
        String userid = getUserId(context);
        String devid = "";
        // An empty stored userId or the default "-1" falls back to the device ID. The device ID
        // is fetched once and then reused from preferences.
        if (TextUtils.isEmpty(userid) || userid.equals("-1")) {
            if (TextUtils.isEmpty(XnPreferences.getStringData(context, "devid", ""))){
                // getMacFromDevice may return null, and that value is saved as is; only a
                // non-empty stored value is reused on the next run.
                devid = DeviceUtils.getMacFromDevice(context,2);
                XnPreferences.saveStringData(context, "devid", devid);
            }else {
                devid = XnPreferences.getStringData(context, "devid", "");
            }
        }else {
            devid = userid;
        }
        // The same ID is passed as both user ID and login ID. login re-saves it under userId, so
        // after a fallback the device ID replaces the -1 that marked a logged-out user, and later
        // inits take the userid branch.
        login(context, devid, devid, getMobile(context), getWX(context));
    }

    /**
     * 根据被链接参数初始化相关信息展示相关页面
     */
    private void startXiaoNengActivity(Context context) {
        // Read from online config on every chat start, defaulting to "1" when absent; parseInt
        // throws NumberFormatException for a non-numeric value before any channel is opened.
        String xnType = OnlineConfigAgent.getInstance().getConfigParams(context, "xnType");
        if (TextUtils.isEmpty(xnType)) {
            xnType = "1";
        }
        //保存访客来源
        XnPreferences.saveStrData(context, "source", source);
        // The parsed type is stored before the analytics call so that the consultation event
        // reports the channel used; userId, mobile and wx report -1 when never set.
        XnPreferences.saveIntegerData(context, "xnType", Integer.parseInt(xnType));
        //小能跳转统计
        XnTongjiCall.consultation(context,
                XnPreferences.getIntegerData(context, "skuId", 1),
                XnPreferences.getStrData(context, "scene", ""),
                XnPreferences.getStrData(context, "position", ""),
                "consult",
                XnPreferences.getStrData(context,"time",""),
                XnPreferences.getStrData(context, "userId", "-1"),
                XnPreferences.getStrData(context, "mobile", "-1"),
                XnPreferences.getStrData(context, "wx", "-1"),
                XnPreferences.getIntegerData(context, "xnType", 1)
        );
        // Needs the Meiqia key saved by XnSdk.Builder.setMeiqiaAppKey; with no key the method
        // returns without opening anything or telling the user.
        if (xnType.equals("2")) {
            if (!TextUtils.isEmpty(XnPreferences.getStrData(context, "meiqiakey", ""))) {
                // 设置图片加载器
                ImageLoaderRegistry.setImageLoader(new GlideImageLoader());
                MeiqiaHelper.gotoMeiQiaChat(context);
            }
        } else if (xnType.equals("3") || xnType.equals("4")) {
            //打开网页咨询界面
            Intent intent = new Intent(context, XnWebViewActivity.class);
            // The URL must have been stored beforehand by a setWXurl overload, or an empty URL is
            // passed; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen.
            intent.putExtra("url", XnPreferences.getStrData(context, "wxUrl", ""));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            //判断是否连接网络
            if (!DeviceUtils.hasNetWorkConection(context)) {
                // Only the Ntalker path checks connectivity; it shows a toast and returns before
                // building any chat params.
                Toast.makeText(context, context.getResources().getString(R.string.xn_toast_nointernet), Toast.LENGTH_SHORT).show();
                return;
            }
            ChatParamsBody info = new ChatParamsBody();
            // Title and URL both embed the appName saved by XnSdk.Builder.setAppName; with no
            // appName saved, both end with "Android_".
            info.startPageTitle = "Android_" + XnPreferences.getStrData(context, "appName", "");
            info.startPageUrl = "http://www.school.example/app/Android_" + XnPreferences.getStrData(context, "appName", "");
            info.clickurltoshow_type = 1;


            //调用小能聊天界面，开始聊天

            if (screenFlag == 0) {
                // The settings ID and group name come from preferences, written by XnSdk.Builder
                // or by setSettingId and setGroupName.
                Ntalker.getInstance().startChat(context,
                        XnPreferences.getStrData(context, "settingId", ""),
                        XnPreferences.getStrData(context, "groupName", ""),
                        null,
                        null,
                        info, XNFullActivity.class);
            } else {
                Ntalker.getInstance().startChat(context,
                        XnPreferences.getStrData(context, "settingId", ""),
                        XnPreferences.getStrData(context, "groupName", ""),
                        null,
                        null,
                        info, XNActivity.class);
                // The slide-up transition is applied only in half-screen mode and only when the
                // caller is an Activity, since overridePendingTransition exists only there.
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);

                }
            }

        }


    }

    /**
     * 注销sdk
     */
    public void destroy() {
        // Clears the singleton before destroying the SDK; the static screenFlag and source keep
        // their values.
        instance = null;
        Ntalker.getInstance().destroy();
    }

    /**
     * 登录
     *
     * @param userId  用户ID
     * @param loginId 登录ID
     */
    public void login(Context context, String userId, String loginId, String mobile, String wx) {
        // Identity is saved before the SDK login so that startXiaoNengActivity, toString and
        // setMeiId read the values passed here.
        XnPreferences.saveStrData(context, "userId", userId);
        XnPreferences.saveStrData(context, "mobile", mobile);
        XnPreferences.saveStrData(context, "wx", wx);
        Ntalker.getInstance().login(userId, loginId, 0);

    }

    /**
     * 注销
     */
    public void logout(Context context) {
        // Resets identity to the -1 value that initXiaoNengSDK treats as logged out, so the next
        // init falls back to the device ID.
        XnPreferences.saveStrData(context, "userId", "-1");
        XnPreferences.saveStrData(context, "mobile", "-1");
        XnPreferences.saveStrData(context, "wx", "-1");
        Ntalker.getInstance().logout();
        // Meiqia logout and clearing of its picture URL happen only when a Meiqia key is
        // configured.
        if (!TextUtils.isEmpty(XnPreferences.getStrData(context, "meiqiakey", ""))) {
            MeiqiaHelper.logout(context);
            MeiqiaHelper.setpicUrl(context, "");
        }
    }

    /**
     * 如果是美洽，设置用户的id
     *
     * @param context
     */
    private void setMeiId(Context context) {
        String mobile = XnPreferences.getStrData(context, "mobile", "");
        String wx = XnPreferences.getStrData(context, "wx", "");
        String userId = XnPreferences.getStrData(context, "userId", "-1");
        // With no logged-in user, the ID generated by MeiqiaHelper is used instead. skuId is then
        // appended as text, so user 42 with skuId 3 becomes "423".
        if (userId.equals("-1") || TextUtils.isEmpty(userId)) {
            userId = MeiqiaHelper.getMeiQiaId(context);
        }
        MeiqiaHelper.setUserId(context, userId + XnPreferences.getIntegerData(context, "skuId", 1), mobile, wx);
    }

    /**
     * 通知
     */
    public void xnNotifications(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(context.VIBRATOR_SERVICE);
        // Repeat index -1 plays the pattern once; the default notification sound is then played
        // through a Ringtone.
        vibrator.vibrate(vibratePattern, -1);
        //获得系统默认通知铃声
        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        //获取铃声Ringtone对象
        Ringtone ringtone = RingtoneManager.getRingtone(context, alert);
        //播放铃声
        ringtone.play();
    }

    /**
     * ---------------------------H5授权登录相关------------------------------------
     */
    public void setWXurl(Context context,String url){
        // Stores a finished consult URL that the type 3 and 4 branch of startXiaoNengActivity uses
        // as is.
        XnPreferences.saveStrData(context, "wxUrl", url);
    }
    public void setWXurl(Context context,String scene, String position,String serialNumberString) {
        String xnType = OnlineConfigAgent.getInstance().getConfigParams(context, "xnType");
        // Types 1 and 2, or no value, return without touching the stored URL, because those
        // channels never open the web view; types 3, 4 and any unknown type build and store one.
        if (TextUtils.isEmpty(xnType) || xnType.equals("1")
                || xnType.equals("2")) {
            return;
        } else if (xnType.equals("3")) {
            //线上地址
            String urlString = "http://item.school.example/wap/wxApp";
            // versionCode 3 selects the test host and 2 the rd host, and any other value keeps the
            // production host; the type 4 branch below makes the same choice for its own path.
            if (3 == XnTongjiConstants.versionCode) {//
                //测试地址
                urlString = "http://item.test.school.example/wap/wxApp";
            }else if (2 == XnTongjiConstants.versionCode) {
                //线上分支的研发
                urlString = "http://item.rd.school.example/wap/wxApp";
            }
            toString(context,scene,position,serialNumberString,urlString);
        } else if (xnType.equals("4")) {
            String urlString="";
            if (3==XnTongjiConstants.versionCode) {
                urlString= "https://mlist.test.school.example/ai/qq";
            }else if (2==XnTongjiConstants.versionCode) {
                urlString= "https://mlist.rd.school.example/ai/qq";
            }else {
                urlString= "https://mlist.school.example/ai/qq";
            }
            toString(context,scene,position,serialNumberString,urlString);
        } else {
            //其他类型使用线上地址
            toString(context,scene,position,serialNumberString,"http://item.school.example/wap/wxApp");
        }
    }
    public void setWXurl(Context context,String part,String scene, String position,String serialNumberString,String urlTwoPart) {
        // Makes the same environment choice as the three-argument overload, but uses the caller's
        // part as the path segment.
        String urlString = "http://item.school.example/wap/"+part+"";
        if (3 == XnTongjiConstants.versionCode) {//公司内测
            //测试地址
            urlString = "http://item.test.school.example/wap/"+part+"";
        }else if (2 == XnTongjiConstants.versionCode) {
            //线上分支的研发
            urlString = "http://item.rd.school.example/wap/"+part+"";
        }
        toString(context,scene,position,serialNumberString,urlString);
    }
    private void toString(Context context,String scene, String position,String serialNumberString,String urlString){
        // Appends the query to urlString and stores the result under wxUrl. The first parameter
        // starts with "?", so urlString must not already carry a query. Only scene and position go
        // through Uri.encode, so spaces or "&" in those two cannot split the query. skuId and
        // appType default to 1, userId to "0" and debug to true when not stored.
        String demo = "?skuId=" + XnPreferences.getIntegerData(context, "skuId", 1);
        String demo1 = "&appType=" + XnPreferences.getIntegerData(context, "appType", 1);
        String demo2 = "&platform=1";//手机
        String demo3 = "&channel=" + XnTongjiUtils.getChannel(context);
        String demo4 = "&scene=" + Uri.encode(scene);
        String demo5 = "&position=" + Uri.encode(position);
        String demo6 = "&action=" + "econsult";//服务类型
        String demo7 = "&deviceId=" + XnTongjiUtils.getDeciceId(context);
        String demo8 = "&serialNumber=" + XnTongjiUtils.getSerialNumber(context, serialNumberString);
        String demo9 = "&userId=" + XnPreferences.getStrData(context,"userId","0");
        String demo10 = "&idfaOrImei=" + XnTongjiUtils.getIMEI(context);
        String demo11 = "&debug="+XnPreferences.getBoolData(context, "isDebug", true);
        String demo12 = "&mobile=" + XnPreferences.getStrData(context, "mobile", "-1");
        String demo13 = "&version=" + XnTongjiUtils.getVersion(context);
        XnPreferences.saveStrData(context, "wxUrl",urlString+ demo + demo1 + demo2 +demo3 +
                demo4 + demo5 + demo6 + demo7 +demo8 + demo9 + demo10  +demo11 +demo12 +demo13 );
    }


    /**
     * 获取userid
     */
    private String getUserId(Context context) {
        // "-1" is the logged-out value written by logout and tested by initXiaoNengSDK.
        return XnPreferences.getStrData(context, "userId", "-1");
    }

    /**
     * 获取手机号
     * @param context
     * @return
     */
    private String getMobile(Context context) {
        return XnPreferences.getStrData(context, "mobile", "-1");
    }

    /**
     * 获取微信号
     * @param context
     * @return
     */
    private String getWX(Context context) {
        return XnPreferences.getStrData(context, "wx", "-1");
    }
}
