/*
 * Opens a URL from the "url" intent extra in a WebView, with JavaScript and DOM storage on and
 * zoom off. newInstance is the entry point: it puts the extra and starts the activity. handleView
 * reads the extra back, blanks the toolbar title and right icon, then configures the WebView and
 * loads the page. Links tapped in the page load in the same WebView.
 */
package com.evdanix.duiba.luntan.topiclist.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiba.luntan.R

class WebActivity : BaseActivity() {

    companion object {
        fun newInstance(context: Context, url: String) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    // 要跳转的网址
    var mUrl: String? = null

    override fun setLayoutRes(): Int {
        return R.layout.lt_activity_web
    }

    override fun handleView() {
        mUrl = intent.getStringExtra("url")
        findViewById<IconFontTextView>(R.id.bang_tool_bar_back_itv).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.bang_tool_bar_title_tv).text = ""
        findViewById<IconFontTextView>(R.id.bang_tool_bar_right_itv).text = ""
        initWebView()
    }

    override fun business() {

    }

    /**
     * 初始化Web视图
     */
    private fun initWebView() {
        findViewById<WebView>(R.id.webView) ?.settings ?.apply {
            this.builtInZoomControls = false
        }
        findViewById<WebView>(R.id.webView) ?.settings ?.apply {
            this.javaScriptEnabled = true
        }
        findViewById<WebView>(R.id.webView) ?.settings ?.apply {
            this.setSupportZoom(false)
        }
        findViewById<WebView>(R.id.webView) ?.settings ?.apply {
            domStorageEnabled = true
        }
        findViewById<WebView>(R.id.webView).webViewClient = WebClient()
        // handleUrl must run before loadUrl so that the prefixed address is the one loaded.
        handleUrl()
        findViewById<WebView>(R.id.webView) ?.loadUrl(mUrl)
    }

    /**
     * 处理网址，不是http/https的加上http
     */
    private fun handleUrl() {
        if (!mUrl!!.startsWith("http")) {
            mUrl = "http://" + mUrl
        }
    }

    class WebClient : WebViewClient() {

        /**
         * Returning false lets this WebView load every navigation itself, so links stay on this
         * screen instead of going to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return false
        }
    }

    override fun click(view: View) {
    }





}
