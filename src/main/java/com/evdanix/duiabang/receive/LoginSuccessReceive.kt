/*
 * Reacts to the login-success broadcast. It copies the logged-in user's id, password and VIP
 * status for the current SKU into UserHelper, announces the login on EventBus and RxBus, and hands
 * the user to the chat, video, special-area and statistics helpers. It then finishes a resumed
 * RegisterEndActivity and opens a recruit page if LoginIntentHelper's bundle names one. Depending
 * on the broadcast's "scheme" bundle, it either opens MainActivity and returns early, or jumps to
 * the WAP book shop, fetching a login token first when none is stored. After that, whatever the
 * action, a commodity id in LoginIntentHelper's bundle leads to a book or goods detail page.
 */
package com.evdanix.duiabang.receive

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.evdanix.bang.entity.bean.LoginSuccessBean
import com.evdanix.bang.app.BangApplication
import com.evdanix.duiabang.mainpage.MainActivity
import com.evdanix.duiba.base_core.broadcast.LoginSucessBroadCastConfig
import com.evdanix.duiba.base_core.eventbus.LoginFirstSuccessEvent
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.frame.UserInfoHelper
import com.evdanix.guide.event.GuideShowLoginEvent
import com.evdanix.guide.event.LoginTypeEvent
import com.evdanix.recruit.api.ReuseRecruitApi
import com.evdanix.recruit.ui.resume.view.ResumeActivity
import com.evdanix.specialarea.SpecialAreaConfig
import com.evdanix.specialarea.model.bean.UserBean
import com.evdanix.videotransfer.VideoTransferHelper
import com.evdanix.xiaoneng.MeiqiaHelper
import com.evdanix.xiaoneng.XiaoNengManager
import com.evdanix.everydayprise.EverydayPriseManager
import com.umeng.analytics.MobclickAgent
import duia.duiaapp.login.core.constant.LoginConstants
import duia.duiaapp.login.core.helper.LoginIntentHelper
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import duia.duiaapp.login.ui.userlogin.register.view.RegisterEndActivity
import org.greenrobot.eventbus.EventBus
import pay.freelogin.WapJumpUtils
import unnamed.RecruitShareUtils
import unnamed.RxBus

class LoginSuccessReceive : BroadcastReceiver() {


    override fun onReceive(context: Context, intent: Intent) {
        if (LoginSucessBroadCastConfig.LOGIN_SUCESS == intent.action) {
            // These UserHelper fields are filled before any event is posted, so a listener that
            // reads them on receipt already sees the new user.
            UserHelper.USERID = LoginUserInfoHelper.getInstance().getUserId()
            // A null user info leaves the password as an empty string.
            UserHelper.PASSWORD = LoginUserInfoHelper.getInstance().getUserInfo()?.password?:""
            // The VIP flag is evaluated once, for whichever SKU is current at the moment of login.
            UserHelper.USER_IS_SKUVIP = LoginUserInfoHelper.getInstance()
                .isVipSku(SkuHelper.SKU_ID_CURRENT)
            Log.e("AAA", LoginUserInfoHelper.getInstance().getUserInfo().toString())
            // The login is announced three ways: one EventBus event and two RxBus posts (a bean
            // and a plain string), so subscribers of either bus and either type are reached.
            EventBus.getDefault().post(LoginSuccessEvent())
            RxBus.getDefault().post(LoginSuccessBean("登录成功"))
            RxBus.getDefault().post("登录成功")

            // A registration login gets LoginFirstSuccessEvent in addition to the
            // LoginSuccessEvent posted above.
            if (LoginConstants.is_register_login) {
                EventBus.getDefault().post(LoginFirstSuccessEvent())
            }

            XiaoNengManager.getInstance().login(
                context, LoginUserInfoHelper.getInstance().userId.toString(),
                LoginUserInfoHelper.getInstance().getUserInfo()?.username,
                LoginUserInfoHelper.getInstance().getUserMobile(), ""
            )

            val username = UserHelper.getMeChatUserId(
                context,
                UserHelper.USERID,
                SkuHelper.SKU_ID_CURRENT
            )
            // When user info is null, the mobile number passed is "-1".
            MeiqiaHelper.setUserId(
                context,
                username,
                LoginUserInfoHelper.getInstance().getUserInfo()?.mobile ?: "-1",
                UserHelper.userWeiXin
            )
            EverydayPriseManager().onLoginSuccess(context)
            MobclickAgent.onEvent(context, "Login")
            VideoTransferHelper.getInstance().login(true)
            SpecialAreaConfig.setUser(
                UserBean(
                    LoginUserInfoHelper.getInstance().userId,
                    LoginUserInfoHelper.getInstance().getUserInfo().username,
                    LoginUserInfoHelper.getInstance().getUserInfo().picUrl
                )
            )
            SpecialAreaConfig.setVip(UserHelper.USER_IS_SKUVIP)
            SpecialAreaConfig.setSku(SkuHelper.SKU_ID_CURRENT)
            // Only a resumed RegisterEndActivity is finished; any other top activity is left as it
            // is.
            if (BangApplication.mResumedTopActivity?.get() is RegisterEndActivity) {
                BangApplication.mResumedTopActivity?.get()?.finish()
            }
            // jumpToRecruit reads LoginIntentHelper's bundle, not this broadcast's extras.
            jumpToRecruit(context)
            VideoTransferHelper.getInstance().uploadVideoHistory(LoginUserInfoHelper.getInstance().userId)
            VideoTransferHelper.getInstance().login(true)
            // Fast login applies only when the "scheme" bundle holds the string "sjjFastLogin"
            // under the key "sjjFastLogin". In that case MainActivity opens, the guide's login
            // prompt is forbidden, login type 1 is posted, and the return skips the commodity
            // handling at the end.
            if (null != intent.getBundleExtra("scheme")
                && null != intent.getBundleExtra("scheme").getString("sjjFastLogin")
                && intent.getBundleExtra("scheme").getString("sjjFastLogin") == "sjjFastLogin"
            ) {
                val intent = Intent(Intent(context.applicationContext, MainActivity::class.java))
                // NEW_TASK is required because a receiver's context is not an activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
                EventBus.getDefault().post(GuideShowLoginEvent(GuideShowLoginEvent.GuideShowLoginType.FORBID_SHOW))
                EventBus.getDefault().post(LoginTypeEvent(1))
                return
            } else if (intent.getBundleExtra("scheme")?.getBoolean("wapLogin") == true) {
                Log.d("登录成功", intent.getBundleExtra("scheme").toString());
                var flashSaleId = intent.getBundleExtra("scheme").getString("flashSaleId");
                // A missing or empty flashSaleId becomes "0".
                if (null == flashSaleId || TextUtils.isEmpty(flashSaleId)) {
                    flashSaleId = "0"
                }
                // Bundle.getInt returns 0 when a key is absent, so a missing tabType means 0,
                // while bookShop falls back to -1 explicitly.
                var tabType:Int= intent.getBundleExtra("scheme")!!.getInt("tabType")
                var skuId: String? =intent.getBundleExtra("scheme")!!.getString("skuId")
                var urlType: String?=intent.getBundleExtra("scheme")!!.getString("urlType")
                var bookShop: Int =  intent.getBundleExtra("scheme")!!.getInt("bookShop", -1)
                val loginToken: String? = UserInfoHelper.getLoginToken()
                // With no stored token, the jump happens only inside handleLoginToken's success
                // callback. On failure, only a log line is written and no page opens.
                if (loginToken == null || TextUtils.isEmpty(loginToken)
                ) {
                    LoginUserInfoHelper.handleLoginToken(object :
                        LoginUserInfoHelper.SuccessLoginTokenCallback {
                        override fun okLoginTokenCallback() {
                            WapJumpUtils.jumpToBookShop(context,skuId, "other",urlType, flashSaleId,tabType,bookShop)
                        }

                        override fun faileLoginTokenCallback(errorCode: Int) {
                            Log.e("LoginReceiver", "获取token失败")
                        }
                    })
                } else {
                    WapJumpUtils.jumpToBookShop(context,skuId, "other",urlType,flashSaleId,tabType,bookShop)
                }
            }
        }


        //登录免费商品处理逻辑
        val isBookPay = LoginIntentHelper.getInstance().bundle?.getBoolean("isBookPay", false)
        // When the bundle is null, commanId is null, TextUtils.isEmpty(null) is true and this is
        // skipped. So whenever handleLoginFree runs, the bundle exists and isBookPay is non-null
        // (false by default).
        val commanId = LoginIntentHelper.getInstance().bundle?.getString("commodityid", "")
        if (!TextUtils.isEmpty(commanId)) {
            handleLoginFree(context, commanId!!, isBookPay!!)
        }

    }

    /**
     * app登录页面处理是否跳转商品详情和书单详情
     */

    private fun handleLoginFree(context: Context, commanId: String, isbookpay: Boolean) {
        // A book payment opens the book detail page; anything else opens the goods detail page.
        // Both are given an empty third argument.
        if (isbookpay) {
            WapJumpUtils.jumpToBookDetail(context, commanId, "")
        } else {
            WapJumpUtils.jumpToGoodsDetail(context, commanId, "")
        }
    }


    /**
     * 登录成功判断跳转招聘详情
     */
    private fun jumpToRecruit(context: Context) {
        // Resume progress is requested on every login, before either recruit route is checked.
        ReuseRecruitApi.getResumeProgress(null)
        // "sid" takes precedence over "resume_from_recruit". When both are empty, no activity is
        // started.
        if (!TextUtils.isEmpty(LoginIntentHelper.getInstance().bundle!!.getString("sid", ""))) {
            val intent = Intent(context.packageName, Uri.parse("jump://zhaopin_webview:8888"))
            intent.putExtra(
                "url",
                RecruitShareUtils.jumpToJobDetail(LoginIntentHelper.getInstance().bundle!!.getString("sid"))
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Checking resolveActivity first avoids ActivityNotFoundException when no activity
            // matches; in that case nothing opens.
            if (null != intent.resolveActivity(context.packageManager)) {
                context.startActivity(intent)
            }

        } else if (!TextUtils.isEmpty(LoginIntentHelper.getInstance().bundle!!.getString("resume_from_recruit", ""))) {
            val intent = Intent(Intent(context.applicationContext, ResumeActivity::class.java))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

}
