/*
 * Shows a title and a block of HTML, both passed in as intent extras, on a screen with a back
 * button. The companion launcher packs every extra into the intent. The two lazy properties read
 * back only the url and title extras. business() puts those values into the title view and the
 * WebView. The back key first steps back through the WebView's history and only closes the screen
 * when there is nothing left to go back to.
 */
package com.evdanix.duiabang.webivew.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiabang.R
import unnamed.ShareKeys

class WebViewRichActivity : BaseActivity() {

    /**
     * Each lazy reads its intent extra once, on first access; the value is null when the extra is
     * absent.
     */
    private val contentLazy = lazy { intent.getStringExtra(ShareKeys.wevView_url) }
    private val titleLazy = lazy { intent.getStringExtra(ShareKeys.title) }

    companion object {
        fun jumpWebViewUtilActivity(
            activity: Context, url: String, title: String = "",
            isShare: Boolean = false, sharePicUrl: String = "", datatype: Int = -1
        ) {
            // The application context is used so that no reference to the caller is held by the
            // intent.
            val intent = Intent(activity.applicationContext, WebViewRichActivity::class.java)
            intent.putExtra(ShareKeys.wevView_url, url)
            intent.putExtra(ShareKeys.title, title)
            intent.putExtra(ShareKeys.IS_SHARE, isShare)
            intent.putExtra(ShareKeys.share_PIC_Url, sharePicUrl)
            intent.putExtra(ShareKeys.dataType, datatype)
            // A non-Activity context needs a new task to start an activity
            if (activity !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            activity.startActivity(intent)
        }
    }

    override fun click(view: View) {

    }

    override fun setLayoutRes(): Int {
        return R.layout.activity_webview_rich
    }

    override fun handleView() {
        val webViewBack = findViewById<IconFontTextView>(R.id.lt_sendtopic_back)
        webViewBack.setOnClickListener { finish() }
    }

    override fun business() {
        findViewById<TextView>(R.id.lt_sendtopic_title).text = title_2
        // The url extra is rendered as the page's HTML markup rather than fetched as an address;
        // with a null base URL, relative links in it have nothing to resolve against.
        findViewById<WebView>(R.id.webview_webview_util_kjb).loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
    }

    override fun onBackPressed() {
        backOrFinish()
    }

    private fun backOrFinish(){
        // This returns without closing when the WebView is not in the current layout.
        val webView =findViewById<WebView>(R.id.webview_webview_util_kjb)?:return
        if (webView.canGoBack()) webView.goBack() else finish()
    }

    val content: String? by contentLazy
    val title_2: String? by titleLazy
}
