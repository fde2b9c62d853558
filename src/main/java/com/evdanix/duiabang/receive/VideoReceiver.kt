/*
 * Maps an int code in each incoming broadcast to one navigation step: login, registration,
 * sharing, the startXiaoNengActivity screen, a WeChat dialog, banner webviews or mall pages.
 * onReceive reads the code from the broadcastMeun extra and tests it against the constants in one
 * if-else chain, so only the first matching branch runs. Some branches then read more extras, such
 * as position, adclassify and adbannerUrl. The consultation branches write a fresh serial number
 * into the shared ConsultTracker field before tracking. The WeChat and registration branches take
 * the resumed top activity from BangApplication rather than the receiver's context.
 */
package com.evdanix.duiabang.receive

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.evdanix.bang.utils.KefuTalkConstans
import com.evdanix.bang.app.BangApplication
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.library.share.ShareSdkUtil
import com.evdanix.xntongji.XnTongjiUtils
import com.tencent.mars.xlog.Log
import com.umeng.analytics.MobclickAgent

import duia.duiaapp.login.core.helper.LoginIntentHelper
import duia.duiaapp.login.core.view.RegisterUnlockDialog
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity

import pay.freelogin.WapJumpUtils

import unnamed.AppHelper
import unnamed.ConsultTracker
import unnamed.LocalCacheStore
import unnamed.startBannerWebviewActivity
import unnamed.startForumDetailWebviewActivity
import unnamed.startXiaoNengActivity

/**
 * desc   :视频页发来的跳转广播，按 broadcastMeun 分发
 */
class VideoReceiver : BroadcastReceiver() {
    /**
     * Codes compared against the broadcastMeun extra in onReceive; a code that matches none of the
     * tested ones does nothing.
     */
    val goLogin = 1
    val goXiaoNengOrQQfromstudy = 2
    val goXiaoNengOrQQfromvideo = 5
    val goVIPfromvideo = 6
    val goAdBanner = 7


    val goAdID = 8
    val goShare = 3

    //保班
    val goBaoban = 4

    val goMember = 5

    val goWeixin = 9

    val goCommoditydetails = 10

    /**
     * Extra names read from the incoming intent; broadcastKey carries the code and the others
     * carry data for particular codes.
     */
    val broadcastKey = "broadcastMeun"
    val adbannerUrl = "adbannerUrl"
    val adclassify = "adclassify"
    val POSITION = "position"
    val videoRegister = 10//注册广播
    val goLoginPop = 14//登录弹框广播

    override fun onReceive(context: Context, intent: Intent) {
        Log.d("VideoReceiver", "onReceive action = " + intent.action)
        // A missing extra gives 0, which matches no branch, so the broadcast is dropped after
        // logging.
        val sendType = intent.getIntExtra(broadcastKey, 0)
        Log.d("VideoReceiver", "sendType = $sendType")
        // The login popup code and the plain login code open the same login screen with identical
        // scene and position arguments.
        if (sendType == goLoginPop) {
            //登录弹框
            UserHelper.startDuiaLoginActivity(context, "video_index", "r_video")
        }else if (sendType == goLogin) {
            //登录
            UserHelper.startDuiaLoginActivity(context, "video_index", "r_video")
        } else if (sendType == goXiaoNengOrQQfromvideo) {
            val crmPosition = intent.getStringExtra(POSITION)
            Log.d("VideoReceiver", "crmPosition = $crmPosition")
            // Only these two positions open a screen, each with its own entNumber; any other or
            // null position does nothing.
            when (crmPosition) {
                "c_free_video" ->
                    startXiaoNengActivity(context, entNumber = KefuTalkConstans.getVideoZiXunEntNumber(), position = crmPosition)

                "c_video_data" ->
                    startXiaoNengActivity(context, entNumber = KefuTalkConstans.getVideoZiLiaoEntNumber(), position = crmPosition)
            }
        } else if (sendType == goVIPfromvideo) {// 统计：会员入口
            val crmPosition = intent.getStringExtra(POSITION)
            Log.d("VideoReceiver", "crmPosition = $crmPosition")
            // The serial number is derived from the current time in milliseconds as a string and
            // stored on the static field, so tongJi gets the same value that later readers of the
            // field see.
            ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER = XnTongjiUtils.getSerialNumber(context, System.currentTimeMillis().toString())
            val perBuilder = ConsultTracker()
            perBuilder.tongJi("video_index", crmPosition!!,
                    ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER)
            startXiaoNengActivity(context)
        } else if (sendType == goXiaoNengOrQQfromstudy) {
            val crmPosition = intent.getStringExtra(POSITION)
            Log.d("VideoReceiver", "crmPosition = $crmPosition")
            ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER = XnTongjiUtils.getSerialNumber(context, System.currentTimeMillis().toString())
            val perBuilder = ConsultTracker()
            perBuilder.tongJi("video_index", crmPosition!!,
                    ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER)
            startXiaoNengActivity(context)
        }
        else if (sendType == goShare) {
            val url = intent.getStringExtra("otherUrl")
            val content = intent.getStringExtra("shareContent")
            val title = intent.getStringExtra("shareTitle")
            val icon = intent.getStringExtra("shareIcon")
            ShareSdkUtil.showShare(context, title, content, url, icon)

        } else if (sendType == goBaoban) {
            startXiaoNengActivity(context)
        } else if (sendType == goMember) {
            val crmPosition = intent.getStringExtra(POSITION)
            Log.d("VideoReceiver", "crmPosition = $crmPosition")
            ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER = XnTongjiUtils.getSerialNumber(context, System.currentTimeMillis().toString())
            val perBuilder = ConsultTracker()
            perBuilder.tongJi("video_index", crmPosition!!,
                    ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER)
            startXiaoNengActivity(context)
        } else if (sendType == goWeixin) {
            // A dialog needs an activity, so the resumed top activity is used; if no activity is
            // held or it has been cleared, nothing is shown.
            val activityWeakReference = BangApplication.mResumedTopActivity;
            if (activityWeakReference != null) {
                val activity = activityWeakReference.get();
                if (activity != null)
                    AppHelper.showAttentionWxDialog(activity) {
                        // The event id is SkuHelper.GROUP_ID followed by "weixin", for example a
                        // GROUP_ID of 3 gives "3weixin".
                        MobclickAgent.onEvent(context, "${SkuHelper.GROUP_ID}weixin");
                        AppHelper.jumpToWx(activity);
                    }
            }
        } else if (sendType == goAdID) {
            // A missing adclassify defaults to 3, so it is treated as the news type; types other
            // than 3 and 4 do nothing.
            val adclassify = intent.getIntExtra(this.adclassify, 3)
            if (adclassify == 3) {// 广告位类型3：资讯
                val adBannerUrl = intent.getStringExtra(adbannerUrl)
                if (TextUtils.isEmpty(adBannerUrl)) return
                // Here the adbannerUrl extra must hold a decimal id, because it is parsed with
                // Integer.parseInt and this branch has no try.
                startForumDetailWebviewActivity(context, "", "",
                        Integer.parseInt(adBannerUrl!!))
            } else if (adclassify == 4) {// 广告位类型4：商品
                // The try covers a null adbannerUrl and a non-numeric skuId, which are only
                // logged.
                try {
                    val s_mall = intent.getStringExtra(adbannerUrl)
                    // 从 "mall:skuId" 或 "mallskuId" 中截取 skuId
                    if (s_mall!!.contains("mall:")) {
                        // For "mall:123", the text after the colon gives skuId "123".
                        val skuId = s_mall.substring(s_mall.indexOf(":") + 1, s_mall.length)
                        WapJumpUtils.jumpToBookShop(context, skuId, "other")
                        // The shop is opened before skuId is parsed, so a non-numeric id still
                        // opens it; the parse error then skips the cache write. The id is cached
                        // only when it differs from the current SKU.
                        if (SkuHelper.SKU_ID_CURRENT != Integer.parseInt(skuId)) {
                            LocalCacheStore.getInstance().put("video_area_skuId", skuId)
                        }
                    } else if (s_mall.contains("mall")) {
                        // For "mall123", the first "l" is at index 2, and 2 + 2 = 4 skips "ll",
                        // giving "123".
                        val skuId = s_mall.substring(s_mall.indexOf("l") + 2, s_mall.length)
                        WapJumpUtils.jumpToBookShop(context, skuId, "other")
                        if (SkuHelper.SKU_ID_CURRENT != Integer.parseInt(skuId)) {
                            LocalCacheStore.getInstance().put("video_area_skuId", skuId)
                        }
                    } else {
                        // 跳转商品列表
                        WapJumpUtils.jumpToGoodsList(context, SkuHelper.SKU_ID_CURRENT, "video_index",
                                "huawei", VideoReceiver::class.java.simpleName, false)
                    }


                } catch (e: Exception) {
                    Log.d("dev", "Exception e = $e")
                }

            }
        } else if (sendType == goAdBanner) {// 广告位
            val url = intent.getStringExtra(adbannerUrl)
            startBannerWebviewActivity(context, url!!, "")
        }else if (sendType == videoRegister) {//注册弹框
            // The bundle is stored on the LoginIntentHelper singleton before either path is
            // chosen; the RegisterActivity intent below carries no extras of its own.
            val bundle = Bundle()
            bundle.putInt("sku", SkuHelper.SKU_ID_CURRENT)
            bundle.putString("scene", "video_index")
            bundle.putString("position", "r_spbftczc_videoregister")
            LoginIntentHelper.getInstance().setBundle(bundle)
            val activity = BangApplication.mResumedTopActivity?.get()
            // fm is null when no activity is resumed or the weak reference has been cleared, and
            // then the full registration screen opens instead of the dialog.
            val fm = activity?.supportFragmentManager
            if (fm == null) {
                val intent = Intent(context, RegisterActivity::class.java)
                // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
                // context such as the one a receiver gets.
                if (context !is Activity) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(intent)
            } else {
                val dialog = RegisterUnlockDialog.getInstance().setJumpType(102, bundle)
                dialog.show(fm, null)
            }
        }

    }
}
