/*
 * Shows a promotional page in an AgentWeb WebView. handleView reads the target URL from the
 * intent, and business checks the network before setData builds the WebView and loads
 * getLoadUrl(). A logged-in user is sent through a login endpoint chosen by API environment, with
 * the target URL passed in the parameter r. Page JavaScript, through SupportJsBridge, sets
 * methodName and shareInfo, which drive the back key and the share button. Each navigation clears
 * both, and a LoginSuccessEvent reloads the page with credentials.
 */
package com.evdanix.duiabang.webivew.promotion

import android.content.Context
import android.content.Intent
import android.net.http.SslError
import android.text.TextUtils
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.RelativeLayout

import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.ApiEnvHelper
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.webview.promotion.WebShareInfo
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiba.luntan.R
import com.evdanix.frame.UserInfoHelper
import com.evdanix.library.duia_utils.NetWorkUtils
import com.evdanix.library.share.ShareSdkUtil
import com.google.gson.Gson
import com.just.agentweb.AbsAgentWebSettings
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.tencent.mars.xlog.Log

import duia.duiaapp.login.core.helper.LoginUserInfoHelper

import java.net.URLEncoder

import kotlinx.android.synthetic.main.activity_promotion_webview.*

import org.greenrobot.eventbus.Subscribe

import unnamed.DuiaWebSettings
import unnamed.LoginCertificateUtils

class PromotionWebviewActivity : BaseActivity() {
    var mAgentWeb: AgentWeb? = null
    private var dataLoaded = false
    /**
     * Replaced in handleView by the intent extra or the same default, so this initial value only
     * counts before handleView runs.
     */
    private var targetUrl = "http://promo.test.example/api/g-p/note/index"//这个地址是测试地址
    /**
     * Set from page JavaScript through setBackMethodName. While it is non-empty, onBackPressed
     * passes the back key to the page instead of using WebView history.
     */
    var methodName: String? = null
    /**
     * Share JSON from showShare. If it is null when a page title arrives, the share button is
     * hidden.
     */
    private var shareInfo: String? = null

    override fun setLayoutRes(): Int {
        return R.layout.activity_promotion_webview
    }

    override fun handleView() {
        // getStringExtra can return null, and the elvis operator turns that into an empty string,
        // so the isEmpty check below covers both a missing and a blank extra.
        targetUrl = intent.getStringExtra(extraUrlKey) ?: ""
        if (TextUtils.isEmpty(targetUrl)) {
            //没有传入地址时加载默认地址
            targetUrl = "http://promo.test.example/api/g-p/note/index"
        }
        //返回
        findViewById<IconFontTextView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
    }

    override fun business() {
        // Without a network, the empty view's retry callback calls business again. The WebView is
        // built only once a connection exists, so mAgentWeb stays null until then.
        if (!NetWorkUtils.hasNetWorkConection(this)) {
            showEmpty(BaseSubstituteEnum.noNet) {
                business()
            }
        } else {
            dismissEmpty()
            setData()
            dataLoaded = true
        }
    }

    fun setData() {
        val webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // Navigation clears shareInfo, so a new page's title hides the previous page's
                // share button unless the page calls setShare again.
                if (TextUtils.isEmpty(shareInfo)) {
                    note_tv_right.visibility = View.GONE
                }
                title?.let {
                    note_tv_title.text = it
                }
            }

            override fun onShowCustomView(view: View?, callback: android.webkit.WebChromeClient.CustomViewCallback?) {
                super.onShowCustomView(view, callback)
            }
        }
        val agentWebClient = PromotionWebviewClient(this)
        // The WebView fills rl_parent (-1 is MATCH_PARENT in both directions), and page load
        // starts here with the URL picked by getLoadUrl.
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(rl_parent, RelativeLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setAgentWebWebSettings(DuiaWebSettings())
            .setWebChromeClient(webChromeClient)
            .setWebViewClient(agentWebClient)
            .createAgentWeb()
            .ready()
            .go(getLoadUrl())
        // Registered as the JavaScript object supportJs. Its methods call back into showShare,
        // wakeShare and setBackMethodName on this activity.
        val supportJsBridge = SupportJsBridge(this)
        mAgentWeb?.jsInterfaceHolder?.addJavaObject("supportJs", supportJsBridge)
    }

    fun getWebSettings() {
        val webSettings = AbsAgentWebSettings.getInstance().webSettings
        val userAgentString = webSettings.userAgentString
    }


    fun getLoadUrl(): String {
        val userIsLogin = LoginUserInfoHelper.getInstance().isLogin
        if (userIsLogin) {
            return genernateUrl()
        } else {
            return targetUrl
        }
    }

    /**
     * Example: if targetUrl is "a/b?x=1", the result ends with "&r=a%2Fb%3Fx%3D1".
     * URLEncoder.encode without a charset uses the platform default charset.
     */
    fun genernateUrl(): String {
        val loginCertificatesJiFen = LoginCertificateUtils.getLoginCertificatesJiFen(
            UserInfoHelper.getUserId().toInt(),
            UserInfoHelper.getPassWord(),
            AppTypeHelper.APP_TYPE,
            SkuHelper.SKU_ID_CURRENT,
            "",
            37
        )
        return "${getUrl()}?$loginCertificatesJiFen&r=" + URLEncoder.encode(targetUrl)
    }

    private fun getUrl(): String {
        // Test and rdtest each get their own endpoint, and any other API_ENV value falls to the
        // last branch.
        return when {
            ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_TEST -> {
                "http://sso.test.example/mobile/h5Login"
            }
            ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RDTEST -> {
                "https://sso.rd.example/mobile/h5Login"
            }
            else -> {
                "https://sso.example/mobile/h5Login"
            }
        }
    }


    /**
     * EventBus handler for a LoginSuccessEvent, for example after h5AdLogin starts a login. It
     * reloads through genernateUrl even if the page was first loaded without credentials.
     */
    @Subscribe
    fun onloginSuccessEvent(event: LoginSuccessEvent) {
        mAgentWeb?.urlLoader?.loadUrl(genernateUrl())
    }


    private class PromotionWebviewClient(val activity: PromotionWebviewActivity) : WebViewClient() {

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            // Loads the failure page and shows the no-network overlay. Tapping the overlay
            // dismisses it and reloads failingUrl in the same WebView.
            Log.e("ScoreExchangeUnpayFragment", "onReceivedError @Deprecated failingUrl = $failingUrl")
            super.onReceivedError(view, errorCode, description, failingUrl)
            view?.apply {
                loadUrl(HttpUrlUtils.WEB_VIEW_FAILURE_URL)
            }
            //点击空页面后重新加载失败的地址
            activity.showEmpty(BaseSubstituteEnum.noNet) {
                activity.dismissEmpty()
                view?.loadUrl(failingUrl)
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Clears state set by the previous page's JavaScript, so a back interception or share
            // info does not carry over to the next page.
            activity.methodName = null
            activity.shareInfo = null
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            Log.d("ScoreExchangeUnpayFragment", "onReceivedSslError primaryErrorCode = ${error?.primaryError}")
            // Cancelling the handler stops the load for every SSL error, whatever its
            // primaryError.
            handler?.cancel()
        }
    }


    override fun click(view: View) {

    }

    override fun onDestroy() {
        // AgentWeb is torn down and its cache cleared before the activity's own onDestroy runs.
        mAgentWeb?.webLifeCycle?.onDestroy()
        mAgentWeb?.clearWebCache()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // "rootback" closes the activity, and any other name is called as a JavaScript function in
        // the page.
        methodName?.let {
            if ("rootback" == it) {
                finish()
            } else {
                mAgentWeb?.jsAccessEntrace?.quickCallJs(it)
            }
        }
        if (TextUtils.isEmpty(methodName)) {
            // back() returns false when the WebView has no history left, so the activity closes. A
            // null mAgentWeb gives null here, not false, and the check below handles that case.
            if (mAgentWeb?.back() == false) {
                finish()
            }
        }
        // mAgentWeb is null when setData never ran, for example with no network, so back just
        // closes the activity.
        if (mAgentWeb == null) {
            finish()
        }
    }

    //显示分享按钮
    fun showShare(shareinfo: String) {
        shareInfo = shareinfo
        // Bridge calls arrive on the WebView's JavaScript thread, so the view change is posted to
        // the UI thread. The JSON is parsed only on click, and a null parse result shares nothing.
        note_tv_title.post {
            note_tv_right.visibility = View.VISIBLE
            note_tv_right.setOnClickListener {
                //点击分享
                val fromJson = Gson().fromJson(shareinfo, WebShareInfo::class.java)
                if (fromJson != null) {
                    ShareSdkUtil.showShare(this, fromJson.title, fromJson.description, fromJson.link, HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(fromJson.icon))
                }
            }
        }
    }


    //立即分享
    fun wakeShare(shareinfo: String) {
        // Parsed on the calling thread, and a null result returns without sharing. Unlike
        // showShare, the icon is passed unchanged.
        val webShareInfo = Gson().fromJson(shareinfo, WebShareInfo::class.java) ?: return
        runOnUiThread {
            ShareSdkUtil.showShare(this, webShareInfo.title, webShareInfo.description, webShareInfo.link, webShareInfo.icon)
        }
    }


    override fun onPause() {
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    fun setBackMethodName(str: String) {
        methodName = str
    }

    companion object {
        private var extraUrlKey = "extraUrl"
        fun getExtraUrl(): String {
            return extraUrlKey
        }

        fun startPromotionWeb(context: Context, url: String) {
            val intent = Intent(context, PromotionWebviewActivity::class.java)
            intent.putExtra(extraUrlKey, url)
            // An instance already at the top of the task is reused rather than stacked.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        }
    }
}
