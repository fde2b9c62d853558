/*
 * Opens WeChat mini programs through the WeChat Open SDK. launchMiniProgram creates an IWXAPI with
 * the app's WeChat app id and shows a toast and stops if WeChat is missing. Otherwise it sends a
 * launch request for the given mini program id and page path. The mini program type depends on
 * whether the API environment is "release". LanuchCustonServiceOrgin sets a cached flag, then
 * builds a page path from the app type, SKU and scene, and launches the service mini program with
 * it.
 */
package com.evdanix.bang.utils;

import android.content.Context;
import android.widget.Toast;

import com.evdanix.bang.R;
import com.evdanix.bang.app.DuiaAppInfoHelper;
import com.evdanix.duiba.base_core.global.config.ApiEnvHelper;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.frame.SkuInfoHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.AppContext2;
import unnamed.LocalCacheStore;

public class WXLaunchMini {

    //跳转微信小程序
    public static void launchMiniProgram(Context context, String ghId, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, context.getString(R.string.diff_ali_wechat_appid));
        // Without WeChat installed nothing is sent, only the toast is shown.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "下载微信后可跳转", Toast.LENGTH_SHORT).show();
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = ghId;
        req.path = path;
        // In the WeChat SDK, type 0 is the released mini program; every non-release environment
        // opens type 2 instead.
        if ("release".equals(ApiEnvHelper.INSTANCE.getAPI_ENV())) {
            req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        } else {
            req.miniprogramType = 2;// 可选打开 开发版，体验版和正式版
        }
        api.sendReq(req);
    }

    /**
     * Returns the same fixed id whatever getAPP_TYPE reports.
     */
    public static String miniId() {
        AppTypeHelper.INSTANCE.getAPP_TYPE();
        return "YOUR_MINI_PROGRAM_ORIGINAL_ID";
    }

    /**
     * @param scene 场景值，拼接在小程序页面路径中
     */
    public static void LanuchCustonServiceOrgin(int scene) {
        // Set before launching, so the flag is true even when WeChat is missing and the launch
        // stops at the toast.
        LocalCacheStore.getInstance().put("SP_KEY_SHOW_ATTENTION", true);//是否显示关注弹窗
        String bangUrl;
        // e.g. app type 5, SKU 12 and scene 3 give "pages/index/index?apptype=5&sku=12&scene=3".
        bangUrl = "pages/index/index?apptype=" + DuiaAppInfoHelper.getInstance().getAppType() + "&sku=" + SkuInfoHelper.getSkuId(AppContext2.getContext()) + "&scene=" + scene;


        WXLaunchMini.launchMiniProgram(AppContext2.getContext(), "YOUR_SERVICE_MINI_PROGRAM_ORIGINAL_ID", bangUrl);

    }
}
