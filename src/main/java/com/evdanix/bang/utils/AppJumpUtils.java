/*
 * Opens customer-service chat, login, WeChat and promotion targets. The first startXiaoNeng reads
 * online config. A consultant value of "4" hands off to CustomerServiceConfig and returns.
 * Otherwise it prepares XiaoNengManager, adding a WeChat web URL from
 * settingWeChatConsumerServiceWeb when xnType is "3", then a setting id, group name and flag, and
 * only then starts the chat activity. Banner and ad clicks are only posted on RxBus for
 * subscribers to act on. Both login launchers pass a bundle under the "scheme" extra holding sku,
 * scene and position.
 */
package com.evdanix.bang.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.evdanix.bang.R;
import com.evdanix.bang.entity.resentity.ResAdBean;
import com.evdanix.bang.entity.resentity.ResBannerBean;
import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.library.duia_utils.SystemUtils;
import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.xiaoneng.XiaoNengManager;
import com.evdanix.xntongji.XnTongjiUtils;
import com.example.duia_customerService.CustomerServiceConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

import unnamed.RxBus;
import unnamed.LocalCacheStore;
import com.blankj.utilcode.util.ToastUtils;
import unnamed.AppContext2;

@SuppressWarnings("WeakerAccess") public class AppJumpUtils {

    /**
     * 小能客服
     */
    public static void startXiaoNeng(final Context context, Boolean falg, final int sku, final String cliengName) {
        String Consultant = OnlineConfigAgent.getInstance().
                getConfigParams(AppContext2.getContext(), "learning_consultant");
        // When the value is "4", this method returns after this block whether or not isUpStat(sku)
        // is true, so the XiaoNeng path below never runs. If isUpStat is false, nothing is opened.
        if (!TextUtils.isEmpty(Consultant) && Consultant.equals("4")) {
        String customerserviceTitles = OnlineConfigAgent.getInstance()
                .getConfigParams(context, "customer_service_title");
        if(CustomerServiceConfig.INSTANCE.isUpStat(sku)){
            CustomerServiceConfig.INSTANCE.startCustomerServiceActivity(context,sku,cliengName,
                    CrmUtils.filterScene(cliengName),customerserviceTitles);
        }

            return;
        }
        String xiaoNeng = OnlineConfigAgent.getInstance().getConfigParams(context, "xnType");
        // With xnType "3" the WeChat service URL is stored on the manager before the chat activity
        // is configured and started.
        if(xiaoNeng.equals("3")){
            settingWeChatConsumerServiceWeb();
        }

        // The event id is the sku id followed by "xiaoneng"; for example, sku 7 gives "7xiaoneng".
        MobclickAgent.onEvent(AppContext2.getContext(), SkuInfoHelper.getSkuId(AppContext2.getContext()) +
                "xiaoneng");
        String settingid = OnlineConfigAgent.getInstance().
                getConfigParams(AppContext2.getContext(), "xiaoNengSiteId");
        String sdkkey = OnlineConfigAgent.getInstance().
                getConfigParams(AppContext2.getContext(), "xiaoNengSdkkey");
        TextUtils.isEmpty(settingid);
        TextUtils.isEmpty(sdkkey);
        Log.d("startXiaoNengActivity", "settingid = " + settingid);
        // The setting id handed to the manager comes from the local cache under this key.
        String settingid2 = LocalCacheStore.getInstance().getString("SP_XN_SETTINGID");

        XiaoNengManager.getInstance().setSettingId(AppContext2.getContext(), settingid2);
        XiaoNengManager.getInstance()
                .setGroupName(AppContext2.getContext(), AppContext2.getContext().
                        getString(R.string.newbang_kjb_xn_title));
        // falg is unboxed here, so it must not be null. true maps to flag 0 and false to flag 1.
        if (falg) {
            XiaoNengManager.getInstance().setFlag(0);
        } else {
            XiaoNengManager.getInstance().setFlag(1);
        }

        // The fourth argument is the current time in millis as a string. On this path the sku
        // comes from SkuInfoHelper cast to int, not from the sku parameter.
        XiaoNengManager.getInstance().startXiaoNengActivity(context, CrmUtils.filterScene(cliengName),
                cliengName,
                "" + System.currentTimeMillis(),
                (int) SkuInfoHelper.getSkuId(context));
    }

    public static void settingWeChatConsumerServiceWeb(){
        String url;
        // The environment value picks the host, and any unmatched value falls through to the
        // default host.
        if (AppInfoHelper.getEnvironment() == 127474) {
            //测试环境
            url = "http://item.test.learning.example/wap/wxApp";
        } else if (AppInfoHelper.getEnvironment() == 193010) {
            //预览环境
            url = "http://item.rd.learning.example/wap/wxApp";
        } else {
            //其他环境默认使用线上环境
            url = "http://item.learning.example/wap/wxApp";
        }
        long userId = UserInfoHelper.getUserId();
        // The serial number is looked up through AppUtils under the CrmUtils key for the newest
        // customer-service entry.
        String serialNumber = AppUtils.getSerialNumber(AppContext2.getContext(), CrmUtils.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER);
        // Only scene and position are URI-encoded; the other values are appended as they are.
        // platform is fixed at 1 and action at "econsult", and mobile becomes "-1" when the user
        // has no mobile number.
        StringBuilder urlString = new StringBuilder()
                .append(url)
                .append("?skuId=" + SkuInfoHelper.getSkuId(AppContext2.getContext()))
                .append("&appType=" + AppInfoHelper.getAppType())
                .append("&platform=" + 1)
                .append("&channel=" + AppInfoHelper.getChannel())
                .append("&scene=" + Uri.encode(CrmUtils.NEWEST_SCENE))
                .append("&position=" + Uri.encode(CrmUtils.NEWEST_POSITION))
                .append("&action=" + "econsult")
                .append("&deviceId=" + SystemUtils.getDeviceId())
                .append("&serialNumber=" + serialNumber)
                .append("&userId=" + userId)
                .append("&idfaOrImei=" + XnTongjiUtils.getIMEI(AppContext2.getContext()))
                .append("&debug=" + AppInfoHelper.isDebug())
                .append("&mobile=" + (!TextUtils.isEmpty(UserInfoHelper.getMobile())?UserInfoHelper.getMobile():"-1"));
        // The URL is only stored on the manager here; this method starts no activity.
        XiaoNengManager.getInstance().setWXurl(AppContext2.getContext(),urlString.toString());
    }
    /** The activity in front, the one a popup is shown over. */
    public static Activity getCurrentActivity() {
        return com.blankj.utilcode.util.ActivityUtils.getTopActivity();
    }

    /**
     * 跳转到微信
     *
     */
    public static void jumpToWx(Activity activity) {
        // The app id comes from a string resource. When WeChat is not installed, only a toast is
        // shown.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, activity.getString(R.string.diff_ali_wechat_appid), false);
        if (api.isWXAppInstalled()) {
            Intent intent = new Intent();
            // Targets WeChat's launcher activity explicitly. NEW_TASK is added so it opens in
            // WeChat's own task.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            activity.startActivity(intent);
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // After launching WeChat, the resource string is copied to the clipboard and a toast
            // is shown.
            ClipData mClipData = ClipData.newPlainText("Label", activity.getString(R.string.bang_wx_gongzhong_hao));
            cm.setPrimaryClip(mClipData);
            ToastUtils.showShort(activity.getString(R.string.newbang_main_attention_wx));
        } else {
            ToastUtils.showShort(activity.getString(R.string.newbang_main_attention_no_wx));
        }
    }

    /**
     * 根据广告专题图链接跳转
     *
     * @param context
     * @param resBannerBean 广告专题图链接
     */
    public static void bannerJump(Context context, ResBannerBean resBannerBean) {
            // No navigation happens here and context is not used; whatever subscribes to
            // ResBannerBean on RxBus handles the click.
            RxBus.getDefault().post(resBannerBean);
    }
    /**
     * 根据广告信息跳转
     *
     * @param context
     * @param adBean 广告信息
     */
    public static void AdJump(Context context, ResAdBean adBean) {
        RxBus.getDefault().post(adBean);
    }


    /**
     * @param context 跳转之前页面的context
     * @param scene   跳转scene
     * @param content 跳转content
     */
    public static void startDuiaLoginActivity(Context context, String scene, String content,Bundle bundle) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (bundle == null) {
            bundle = new Bundle();
        }
        if (TextUtils.isEmpty(scene)) {
            scene = "other";
        }
        if (TextUtils.isEmpty(content)) {
            content = "r_other";
        }
        // Scene and position are kept only when both differ from the defaults; otherwise both are
        // reset. For example, scene "home" with empty content gives content "r_other", so both
        // become "other" and "r_other".
        if (!"other".equals(scene) && !"r_other".equals(content)) {
            bundle.putString("scene", scene);
            bundle.putString("position", content);
        } else {
            bundle.putString("scene", "other");
            bundle.putString("position", "r_other");
        }
        // The sku put in the bundle is always the SkuInfoHelper value truncated to int.
        bundle.putInt("sku", (int) SkuInfoHelper.getSkuId(context));
        intent.putExtra("scheme", bundle);
        context.startActivity(intent);
    }

    /**
     * Always adds NEW_TASK and CLEAR_TOP. bundle must not be null, and scene, content and sku are
     * passed on as given, with none of the defaulting in the other overload.
     */
    public static void startDuiaLoginActivity(Context context,Bundle bundle,int sku,String scene, String content) {
        Intent intent = new Intent(context, LoginActivity.class);
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK;
        intent.addFlags(flags);
        int flags2 = Intent.FLAG_ACTIVITY_CLEAR_TOP;
        intent.addFlags(flags2);
        intent.putExtra("scheme", bundle);
        bundle.putInt("sku",sku);
        bundle.putString("scene", scene);
        bundle.putString("position", content);
        context.startActivity(intent);
    }


    /**
     * 小能客服
     */
    public static void startXiaoNeng(final Context context, final String settingid, final String sdkkey, String settingName, String settingContent) {
        // Each call records the "total_zixun" analytics event before opening the chat.
        MobclickAgent.onEvent(context, "total_zixun");
        XiaoNengManager.getInstance().setFlag(0);
        XiaoNengManager.getInstance().setSettingId(context, settingid);
        XiaoNengManager.getInstance().setGroupName(context, "报班咨询");
        // This overload always uses flag 0 and a fixed group name, and takes its setting id
        // straight from the caller rather than from config or cache.
        XiaoNengManager.getInstance().startXiaoNengActivity(context, settingName, settingContent, "" + System.currentTimeMillis(), Integer.parseInt(String.valueOf(SkuInfoHelper.getSkuId(context))));
    }

}
