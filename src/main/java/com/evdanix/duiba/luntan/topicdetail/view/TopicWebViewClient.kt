/*
 * Routes navigation, page completion and load errors of the topic detail web view back to its
 * TopicDetailActivity. It shares the activity's mTopicId, mLoadFailLink, loading image and
 * mAniDraw animation. Link routing happens in the String overload of shouldOverrideUrlLoading.
 * Errors save the failing URL so that a retry from the empty view can reload it.
 */
package com.evdanix.duiba.luntan.topicdetail.view

import android.view.View
import android.widget.ImageView
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.duiabang_core.baseui.WebViewUtilActivity
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.library.duia_utils.NetWorkUtils
import com.tencent.mars.xlog.Log
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import unnamed.TopicLinkUtil

class TopicWebViewClient(private val activity: TopicDetailActivity) : WebViewClient() {

    /**
     * Only logs and defers to the default handling; link routing lives in the String overload
     * below.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        Log.e(activity.TAG_, "shouldOverrideUrlLoading")
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        Log.e(activity.TAG_, "shouldOverrideUrlLoading @Deprecated String url = $url")
        if (url != null) {
            when {
                // Returning true marks the URL as handled without loading anything, so mailto and
                // tel links do nothing in the page.
                url.startsWith("mailto:") || url.startsWith("tel:") -> return true
                // Redirect links are loaded into this same web view and reported as handled.
                url.contains("forum.example/wap/redirect?") -> {
                    android.util.Log.e("detailtesthahaha", url.toString())
                    view?.loadUrl(url)
                    return true
                }
                else -> {
                    val linkUtil = TopicLinkUtil()
                    val topicId = linkUtil.urlIsTopicLink(url)
                    // Only a positive id counts as a topic link. A link to the topic already shown
                    // (id equal to mTopicId) reloads in place, while any other id opens a new
                    // detail screen.
                    if (topicId > 0) {
                        if (topicId == activity.mTopicId) {
                            view?.loadUrl(url)
                        } else {
                            //不是同一个帖子
                            if (linkUtil.topicUrlIsSpecialTopicLink(url)) {
                                //进入特殊链接的帖
                                TopicDetailActivity.open(activity,
                                        topicId,
                                        activity.getString(R.string.lt_topic_type_unknown_special))
                            } else {
                                TopicDetailActivity.open(activity,
                                        topicId)
                            }
                        }
                        return true
                    } else {
                        // Non-topic http or https links open in the generic web screen; other
                        // schemes fall through to the default handling.
                        if (url.startsWith("http")) {
                            WebViewUtilActivity.open(activity, url)
                            return true
                        }
                    }
                }
            }
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        Log.e(activity.TAG_, "onPageFinished String url = $url" +
                "   ，" +
                " progress = ${view.progress}")
        activity.findViewById<ImageView>(R.id.loading_imgv).visibility = View.GONE
        activity.getStatuBar(view, url)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        Log.e(activity.TAG_, "onReceivedError @Deprecated failingUrl = $failingUrl")
        super.onReceivedError(view, errorCode, description, failingUrl)
        // Stored before the failure page is loaded, so the retry callbacks can reload the URL that
        // actually failed and then reset it to null.
        activity.mLoadFailLink = failingUrl
        view?.loadUrl(HttpUrlUtils.WEB_VIEW_FAILURE_URL)
        // With a connection the error is treated as a load failure; without one the no-network
        // view is shown instead.
        if (NetWorkUtils.hasNetWorkConection(activity.applicationContext)) {
            activity.showEmpty(BaseSubstituteEnum.loadingFail) {
                activity.dismissEmpty()
                activity.findViewById<ImageView>(R.id.loading_imgv).visibility = View.VISIBLE
                activity.mAniDraw?.start()
                view?.loadUrl(activity.mLoadFailLink)
                activity.mLoadFailLink = null
            }
        } else {
            showEmptyNoNet(view)
        }
    }

    private fun showEmptyNoNet(view: WebView?) {
        activity.showEmpty(BaseSubstituteEnum.noNet) {
            activity.dismissEmpty()
            // The loading image and animation restart only if a connection is back, but the saved
            // URL is reloaded either way.
            if (NetWorkUtils.hasNetWorkConection(activity.applicationContext)) {
                activity.findViewById<ImageView>(R.id.loading_imgv).visibility = View.VISIBLE
                activity.mAniDraw?.start()
            }
            view?.loadUrl(activity.mLoadFailLink)
            activity.mLoadFailLink = null
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        Log.d(activity.TAG_, "onReceivedSslError primaryErrorCode = ${error?.primaryError}")
        // Any SSL error cancels the load, so pages with certificate problems are not shown.
        handler?.apply {
            cancel()
        }
    }

}
