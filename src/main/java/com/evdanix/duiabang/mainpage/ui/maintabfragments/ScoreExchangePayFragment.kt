/*
 * Loads a web page inside a tab fragment, using a base URL plus a login credential query string.
 * When online, business runs setData, which builds the URL into path, sets up the WebView's
 * clients, script bridge and cache mode, and loads it. It then sets dataLoaded, so that
 * setUserVisibleHint reloads the same URL each time the tab becomes visible. PayWebViewClient
 * reacts to load errors with a failure page and a no-network placeholder, and it stops loading
 * when a certificate check fails. Both view teardown and fragment teardown destroy the WebView.
 */
package com.evdanix.duiabang.mainpage.ui.maintabfragments

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.net.http.SslError
import android.webkit.SslErrorHandler
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.util.WebViewUtil
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiabang.R
import com.evdanix.library.duia_utils.NetWorkUtils
import com.evdanix.library.duia_utils.SystemUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mars.xlog.Log
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import unnamed.LoginCertificateUtils

class ScoreExchangePayFragment :BaseFragment() {
    //标记是否加载好网络数据
    private var dataLoaded = false
    /**
     * Holds the full page URL after setData runs. setUserVisibleHint reads it back for reloads, so
     * it is filled before dataLoaded becomes true.
     */
    val path = StringBuffer()
    /**
     * Runs on every visibility change. The null-safe lookups make the refresh call do nothing
     * before the view exists. The reload is gated by dataLoaded, so it only happens after setData
     * has built path.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser ) {
            view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_collect_other_refresh_layout)?.autoRefresh()
            if (dataLoaded){
                requireView().findViewById<WebView>(R.id.activity_mine_score_exchange_pay_layout).loadUrl(path.toString())
            }
        }
    }
    override fun setLayoutRes(): Int {
        return R.layout.fragment_score_exchange_pay
    }

    override fun handleView() {

    }

    /**
     * With no connection, this shows the no-network placeholder with a block that calls business
     * again. setData and dataLoaded = true are only reached once a connectivity check passes.
     */
    override fun business() {
        if (!NetWorkUtils.hasNetWorkConection(activity)) {
            showEmpty(BaseSubstituteEnum.noNet){business()}
        } else {
            dismissEmpty()
            setData()
            dataLoaded = true
        }
    }
    override fun click(view: View) {

    }
    /**
     * Builds the URL as the base URL, then "?" plus the credential only when
     * getLoginCertificatesJiFen returns non-null. For example, base B with credential C gives B?C,
     * while a null credential leaves just B.
     */
    private fun setData() {
        path.append(HttpUrlUtils.getDuiaBangNoLoginUrl())
        val deviceId = SystemUtils.getDeviceId()
        val userId = LoginUserInfoHelper.getInstance().userId
        // The final argument, 40, is the only argument that differs from the matching call in
        // ScoreExchangeUnpayFragment, which passes 39.
        val loginCertificatesJiFen = LoginCertificateUtils.getLoginCertificatesJiFen(
            userId,
            UserHelper.PASSWORD,
            AppTypeHelper.APP_TYPE,
            SkuHelper.SKU_ID_CURRENT,
            deviceId,
            40
        )
        if (loginCertificatesJiFen != null) {
            path.append("?").append(loginCertificatesJiFen)
        }
        val webViewUtil = WebViewUtil()
        webViewUtil.settingX5WebView(requireView().findViewById(R.id.activity_mine_score_exchange_pay_layout))
        requireView().findViewById<WebView>(R.id.activity_mine_score_exchange_pay_layout).webChromeClient = WebChromeClient()
        requireView().findViewById<WebView>(R.id.activity_mine_score_exchange_pay_layout).webViewClient = PayWebViewClient(this)
        // Reuses the bridge class declared in ScoreExchangeUnpayFragment, exposed to page scripts
        // as supportJs. activity!! throws if the fragment has no host activity at this point.
        val mJsBridge = ScoreExchangeUnpayFragment.JsBridge(activity!!)
        requireView().findViewById<WebView>(R.id.activity_mine_score_exchange_pay_layout).addJavascriptInterface(mJsBridge, "supportJs")
        // The safe calls below leave the cache mode unchanged if the helper returns null.
        val webSettings = PayWebSettingsHelper.getWebSettings(requireView().findViewById(R.id.activity_mine_score_exchange_pay_layout))
        // Online, the WebView follows normal HTTP caching. Offline, it serves cached content even
        // when stale and uses the network only on a cache miss.
        if (NetWorkUtils.hasNetWorkConection(activity)) {
            webSettings?.cacheMode = WebSettings.LOAD_DEFAULT
        } else {
            webSettings?.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        requireView().findViewById<WebView>(R.id.activity_mine_score_exchange_pay_layout).loadUrl(path.toString())
    }
    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * onDestroyView runs before this and has already destroyed the WebView. The null-safe lookup
     * does nothing once the view is gone.
     */
    override fun onDestroy() {
        view?.findViewById<WebView>(R.id.activity_mine_score_exchange_pay_layout)?.destroy()
        super.onDestroy()
    }
    /**
     * Keeps the fragment so that load errors can drive its placeholder.
     */
    private class PayWebViewClient(private val fragment: ScoreExchangePayFragment) :
        WebViewClient() {
        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            //地址参数里带有登录凭证，不写进日志
            Log.e("ScoreExchangeUnpayFragment", "onReceivedError @Deprecated failingUrl = ${failingUrl?.substringBefore("?")}")
            super.onReceivedError(view, errorCode, description, failingUrl)
            // Replaces the broken page with a fixed failure page, then shows the placeholder. Its
            // retry block hides the placeholder and reloads the original failing URL, credential
            // query included.
            view?.loadUrl(HttpUrlUtils.WEB_VIEW_FAILURE_URL)
            fragment.showEmpty(BaseSubstituteEnum.noNet){
                fragment.dismissEmpty()
                view?.loadUrl(failingUrl)
            }
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            // Logs only the numeric primary error code, never the URL.
            Log.d("ScoreExchangePayFragment", "onReceivedSslError primaryErrorCode = ${error?.primaryError}")
            handler?.cancel()//证书校验失败时不加载
        }
    }

    override fun onDestroyView() {
        view?.findViewById<WebView>(R.id.activity_mine_score_exchange_pay_layout)?.destroy()
        super.onDestroyView()
    }
}
