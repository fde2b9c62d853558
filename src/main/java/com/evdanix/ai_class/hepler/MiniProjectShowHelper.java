package com.evdanix.ai_class.hepler;

import android.content.Context;

import com.evdanix.bang.utils.WXLaunchMini;
import com.evdanix.frame.SkuInfoHelper;

/**
 * Opens the WeChat mini programs that the class screens offer.
 */
public class MiniProjectShowHelper {

    /** The word-learning mini program, on the page of the current subject. */
    public static void jumpBeiDanCiApp(Context context) {
        WXLaunchMini.launchMiniProgram(context, WXLaunchMini.miniId(), "pages/index/index?sku=" + SkuInfoHelper.getSkuId(context));
    }
}
