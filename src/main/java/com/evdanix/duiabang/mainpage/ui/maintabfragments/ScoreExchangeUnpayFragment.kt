/*
 * Loads a credential-bearing web page in a tab fragment, following the same flow as
 * ScoreExchangePayFragment. business checks connectivity, setData fills path and prepares and
 * loads the WebView, and dataLoaded enables reloads on later visibility changes. It differs in two
 * ways: it logs the URL with its query cut off before loading, and it builds its bridge only when
 * an activity is attached. It also declares JsBridge, which both fragments register as supportJs
 * so that page scripts can ask the app to warn about a missing connection.
 */
package com.evdanix.duiabang.mainpage.ui.maintabfragments

import android.content.Context
import android.os.Handler
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.widget.Toast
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

class ScoreExchangeUnpayFragment :BaseFragment() {
    //标记是否加载好网络数据
    private var dataLoaded = false
    /**
     * setData appends the base URL and credential here. The reload in setUserVisibleHint uses the
     * text built here.
     */
    val path = StringBuffer()
    /**
     * Refreshes the layout if the view exists, and reloads the page only once business has
     * completed setData.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_collect_other_refresh_layout)?.autoRefresh()
            if (dataLoaded){
                requireView().findViewById<WebView>(R.id.activity_mine_score_exchange_unpay_layout).loadUrl(path.toString())
            }
        }
    }
    override fun setLayoutRes(): Int {
        return R.layout.fragment_score_exchange_unpay
    }

    override fun handleView() {

    }

    /**
     * The placeholder's block reruns business, so the page is only built after a successful
     * connectivity check.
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
    private fun setData() {
        path.append(HttpUrlUtils.getDuiaBangNoLoginUrl())
        val deviceId = SystemUtils.getDeviceId()
        val userId = LoginUserInfoHelper.getInstance().userId
        // The last argument here is 39, where the paid fragment passes 40. A null result means no
        // query string is added.
        val loginCertificatesJiFen = LoginCertificateUtils.getLoginCertificatesJiFen(
            userId,
            UserHelper.PASSWORD,
            AppTypeHelper.APP_TYPE,
            SkuHelper.SKU_ID_CURRENT,
            deviceId,
            39
        )
        if (loginCertificatesJiFen != null) {
            path.append("?").append(loginCertificatesJiFen)
        }
        val webViewUtil = WebViewUtil()
        webViewUtil.settingX5WebView(requireView().findViewById(R.id.activity_mine_score_exchange_unpay_layout))
        requireView().findViewById<WebView>(R.id.activity_mine_score_exchange_unpay_layout).webChromeClient = WebChromeClient()
        requireView().findViewById<WebView>(R.id.activity_mine_score_exchange_unpay_layout).webViewClient = UnpayWebViewClient(this)
        // Evaluates to null instead of throwing when the fragment has no activity, unlike the
        // activity!! used by the paid fragment.
        val mJsBridge = activity?.let { JsBridge(mContext = it) }
        requireView().findViewById<WebView>(R.id.activity_mine_score_exchange_unpay_layout).addJavascriptInterface(mJsBridge, "supportJs")
        // A null result skips both cache mode assignments through the safe calls.
        val webSettings = UnpayWebSettingsHelper.getWebSettings(requireView().findViewById(R.id.activity_mine_score_exchange_unpay_layout))
        // Uses standard caching when online; otherwise, cached pages are preferred even if
        // expired.
        if (NetWorkUtils.hasNetWorkConection(activity)) {
            webSettings?.cacheMode = WebSettings.LOAD_DEFAULT
        } else {
            webSettings?.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        //地址参数里带有登录凭证，不写进日志
        Log.d("ScoreExchangeUnpayFragment",path.toString().substringBefore("?"))
        // Loads whatever path holds after the appends above.
        requireView().findViewById<WebView>(R.id.activity_mine_score_exchange_unpay_layout).loadUrl(path.toString())
    }
    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Runs after onDestroyView. By then view lookup yields null, so this line does nothing.
     */
    override fun onDestroy() {
        view?.findViewById<WebView>(R.id.activity_mine_score_exchange_unpay_layout)?.destroy()
        super.onDestroy()
    }

    /**
     * Destroys the WebView while the view hierarchy can still be found.
     */
    override fun onDestroyView() {
        view?.findViewById<WebView>(R.id.activity_mine_score_exchange_unpay_layout)?.destroy()
        super.onDestroyView()
    }
    /**
     * Holds the fragment so that error handling can show and dismiss its placeholder.
     */
    private class UnpayWebViewClient(private val fragment: ScoreExchangeUnpayFragment) :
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
            // Shows the fixed failure page first. The placeholder's retry block then dismisses
            // itself and reloads the failing URL.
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
            // Only the error code is logged, keeping the URL and its query out of the log.
            Log.d("ScoreExchangeUnpayFragment", "onReceivedSslError primaryErrorCode = ${error?.primaryError}")
            handler?.cancel()//证书校验失败时不加载
        }
    }

    /**
     * The context is used both for the connectivity check and to show the toast. Any page loaded
     * in a WebView that registers this bridge can call it.
     */
    class JsBridge(var mContext: Context) {

        @JavascriptInterface
        fun isNetwork() {
            val handler = Handler()
            handler.post {
                if (!NetWorkUtils.hasNetWorkConection(mContext)) {
                    Toast.makeText(mContext, "没有网络！", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
