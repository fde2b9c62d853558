/*
 * Sets up a WebView's settings, layer type and user agent, chooses between going back in history
 * and finishing the activity, and tears a WebView down. settingX5WebView calls addUserAngent
 * itself, and destroyWebView only acts when it is called on the main thread.
 */
package com.evdanix.duiba.base_core.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.library.duia_utils.NetWorkUtils
import com.tencent.mars.xlog.Log

class WebViewUtil {
    /**
     * 设置webview状态
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun settingX5WebView(x5WebView: WebView) {
        val x5WebSettings = x5WebView.settings
        // Online, pages load normally; offline, cached copies are used even when stale, with the
        // network as fallback.
        if (NetWorkUtils.hasNetWorkConection(x5WebView.context)) {
            x5WebSettings?.setCacheMode(WebSettings.LOAD_DEFAULT)
        } else {
            x5WebSettings?.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)
        }
        x5WebSettings.allowFileAccess = true
        x5WebSettings.defaultTextEncodingName = "UTF-8"
        // 设置支持缩放
        x5WebSettings.builtInZoomControls = false
        x5WebSettings.setSupportZoom(false)
        // 让JavaScript可用
        x5WebSettings.javaScriptEnabled = true
        // 添加客户端支持
        addUserAngent(x5WebSettings)
        // 设置自适应屏幕，两者合用
        x5WebSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // Remote debugging is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((x5WebView.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        x5WebSettings.domStorageEnabled = true
        x5WebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        if (Build.VERSION.SDK_INT >= 19) {
            x5WebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else {//较低版本使用软加速，
            x5WebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        x5WebView.isHorizontalScrollBarEnabled = false
        x5WebView.isVerticalScrollBarEnabled = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            x5WebSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // Used together, these lay the page out at its viewport width and start it zoomed out to
        // fit the screen.
        x5WebSettings.useWideViewPort = true
        x5WebSettings.loadWithOverviewMode = true
    }


    /**
     * 添加用户信息
     */
    fun addUserAngent(webSettings: WebSettings) {
        //追加userAngent信息
        val userAngent = webSettings.userAgentString
        // The suffix is added straight onto the current string with no separator, and each call
        // adds it again; with type A and SKU 7 it reads "duia-appA-skuid7-version".
        webSettings.userAgentString = userAngent + "duia-app" + AppTypeHelper.APP_TYPE + "-skuid" + SkuHelper.SKU_ID_CURRENT + "-version"
    }

    /**
     * 判断网页是否需要回退
     */
    fun gobackOrFinish(webView: WebView, activity: Activity, firstUrl: String = "") {
        val url = webView.url
        Log.d("WebViewUtil", "gobackOrFinish url = $url , firstUrl = $firstUrl")
        // Goes back only when there is history and the page is neither the failure page nor
        // firstUrl; while firstUrl is showing, the activity finishes even if history exists. With
        // the default empty firstUrl, that last check passes for any non-empty URL.
        if (webView.canGoBack() && url != HttpUrlUtils.WEB_VIEW_FAILURE_URL && url != firstUrl) webView.goBack()
        else activity.finish()
    }


    /**
     * 销毁 Webview, 必须要在主线程中执行
     */
    fun destroyWebView(webView: WebView) {
        // Off the main thread the call returns without doing anything.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return
        }
        // The blank page and stopLoading halt loading before the view is detached, and it is
        // removed from its parent before destroy is called.
        webView.loadUrl("about:blank")
        webView.stopLoading()
        if (webView.handler != null) {
            webView.handler.removeCallbacksAndMessages(null)
        }
        webView.removeAllViews()
        val parent = webView.parent
        if (parent != null && parent is ViewGroup) {
            parent.removeView(webView)
        }
        webView.webChromeClient = null
        webView.webViewClient = null
        webView.tag = null
        webView.clearHistory()
        webView.destroy()
    }


}
