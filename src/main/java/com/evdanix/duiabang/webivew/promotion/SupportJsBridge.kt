/*
 * Exposes methods that page JavaScript calls as supportJs.<name>, which run on the WebView's
 * JavaScript thread rather than the UI thread. Every method except h5AdLogin casts context to
 * PromotionWebviewActivity, so the bridge only works when it is attached to that activity.
 */
package com.evdanix.duiabang.webivew.promotion

import android.app.Activity
import android.util.Log
import android.webkit.JavascriptInterface

import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity

import duia.duiaapp.login.core.helper.LoginUserInfoHelper

/**
 * 以 "supportJs" 注入网页，供 H5 调用
 */
class SupportJsBridge(val context: Activity) {

    //h5登陆
    @JavascriptInterface
    fun h5AdLogin() {
        // Login is started only for a logged-out user, and the activity reloads when the
        // login-success event arrives.
        if (!LoginUserInfoHelper.getInstance().isLogin) {
            UserHelper.startDuiaLoginActivity(context, "", "")
        }
    }

    @JavascriptInterface
    fun setShare(shareinfo: String) {
        val activity = context as PromotionWebviewActivity
        activity.showShare(shareinfo)
    }

    @JavascriptInterface
    fun interceptBack(param: String) {
        (context as PromotionWebviewActivity).setBackMethodName(param)
    }

    @JavascriptInterface
    fun wakeShare(shareinfo: String) {
        (context as PromotionWebviewActivity).wakeShare(shareinfo)
    }

    @JavascriptInterface
    fun openTopicDetail(topicId: Long, bangType: Int, shareUrl: String) {
        Log.d("openTopicDetail", bangType.toString())
        val activity = context as PromotionWebviewActivity
        // Values 0, 1 and 3 open the topic with different labels, and any other value, such as 2,
        // opens nothing.
        when (bangType) {
            0 -> TopicDetailActivity.open(activity, topicId, "", shareUrl)
            1 -> TopicDetailActivity.open(activity, topicId, "电台", shareUrl)
            3 -> TopicDetailActivity.open(activity, topicId, "辅材", shareUrl)
        }
    }
}
