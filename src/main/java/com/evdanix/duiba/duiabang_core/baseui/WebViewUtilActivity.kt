/*
 * Shows a web page in an activity whose URL and optional title arrive as intent extras built by
 * open. The toolbar back button and the system back key both pass the WebView and the first URL to
 * the same WebViewUtil call. The inner WebClient keeps http and https links in the WebView and
 * hands other schemes to the system. When a page finishes or fails, WebClient hides the progress
 * display, and a failure also loads an error page and shows an overlay.
 */
package com.evdanix.duiba.duiabang_core.baseui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.util.WebViewUtil
import com.evdanix.duiba.duiabang_core.R
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.library.duia_utils.NetWorkUtils
import com.tencent.mars.xlog.Log
import kotlinx.android.synthetic.main.duiabang_activity_webview_util.*
import unnamed.ViewClickHelper

class WebViewUtilActivity : BaseActivity() {
    companion object {

        fun open(context: Context, url: String, title: String = "") {
            val intent = Intent(context, WebViewUtilActivity::class.java)
            // A context that is not an Activity has no task to join, so the platform rejects the
            // start unless NEW_TASK is set.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("load_url", url)
            intent.putExtra("page_title", title)

            context.startActivity(intent)
        }

    }

    /**
     * Read on first access from the extras written by open, and null if the activity was started
     * without them.
     */
    val mFirstUrl by lazy { intent.getStringExtra("load_url") }
    val mPageTitle by lazy { intent.getStringExtra("page_title") }

    val mWebViewUtil by lazy { WebViewUtil() }

    override fun click(view: View) {
        when (view) {
            // Uses the same path as onBackPressed, so the toolbar arrow and the system back key
            // behave alike.
            duiabang_tool_bar_back_itv -> mWebViewUtil.gobackOrFinish(duiabang_util_webview, this, mFirstUrl)
        }
    }

    /**
     * There is no super call, so the default finishing is not triggered here.
     */
    override fun onBackPressed() {
        mWebViewUtil.gobackOrFinish(duiabang_util_webview, this, mFirstUrl)

    }

    override fun setLayoutRes(): Int = R.layout.duiabang_activity_webview_util

    override fun handleView() {
        mWebViewUtil.settingX5WebView(duiabang_util_webview)
        // Exposes a WebViewJsInterface bound to this activity to page scripts under the name
        // supportJs.
        duiabang_util_webview.addJavascriptInterface(WebViewJsInterface(this), "supportJs")
        // An empty title here lets onPageFinished fill in the page's own title later.
        duiabang_tool_bar_title_tv.text = mPageTitle
        ViewClickHelper.clicks(duiabang_tool_bar_back_itv, this)
    }


    override fun business() {

        // Downloads are handed to whatever app handles a VIEW intent for the URL, and empty URLs
        // are ignored.
        duiabang_util_webview.setDownloadListener { url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long ->
            if (TextUtils.isEmpty(url)) return@setDownloadListener
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }

        duiabang_util_webview.webChromeClient = WebChromeClient()
        duiabang_util_webview.webViewClient = WebClient()

        // The listeners and clients are set before loading, so the first navigation already goes
        // through WebClient.
        duiabang_util_webview.loadUrl(mFirstUrl)
    }


    override fun onDestroy() {
        mWebViewUtil.destroyWebView(duiabang_util_webview)
        super.onDestroy()
    }

    inner class WebClient : WebViewClient() {
        var startUrl: String? = null

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            Log.d("WebViewUtilActivity", "url = $url")
            // Returning true cancels the load of mailto and tel links, and nothing is launched for
            // them.
            if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                return true
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                // Returning the base result lets the WebView load http and https pages itself.
                return super.shouldOverrideUrlLoading(view, url)
            } else {
                // Other schemes go to the system, and if no app accepts them the exception is only
                // printed, so the current page stays.
                try {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            // The synthetic view can be null once the activity's views are gone, so late callbacks
            // stop here.
            if (duiabang_util_webview == null) return

            hideProgress()

            // Only fills the toolbar when it is still blank, for example when open was called with
            // the default empty title.
            if (TextUtils.isEmpty(duiabang_tool_bar_title_tv?.text ?: ""))
                duiabang_tool_bar_title_tv.text = view?.title ?: ""
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)

            if (duiabang_util_webview == null) return

            hideProgress()
            // Loads the failure page into the view, and either overlay's callback then steps back
            // one history entry.
            view?.loadUrl(HttpUrlUtils.WEB_VIEW_FAILURE_URL)
            //当页面加载失败，显示失败弹框
            if (NetWorkUtils.hasNetWorkConection(applicationContext)) {//有网络显示加载失败
                showEmpty(BaseSubstituteEnum.loadingFail) {
                    dismissEmpty()
                    view?.goBack()

                }

            } else {
                showEmpty(BaseSubstituteEnum.noNet) {
                    dismissEmpty()
                    view?.goBack()
                }
            }
        }
    }

    fun goBack() {
        // Posting through the WebView makes finish run on the main thread even when goBack is
        // called from another thread.
        duiabang_util_webview.post { finish() }
    }

}
