/*
 * Hosts a WebView that opens a start URL taken from the intent and turns page links into native
 * actions such as login, customer consulting, WeChat or Alipay payment, feedback results or
 * launching another app. Data flows from the intent extras through loadwebView into the
 * WebViewClient, whose shouldOverrideUrlLoading hands every non-empty link to HandelUrl. HandelUrl
 * pulls a brace-delimited JSON object out of the decoded link and picks a branch by which key is
 * present; links without one are loaded in place. Payment outcomes come back through the broadcast
 * receiver registered in onCreate for WeChat, or through payHandler for Alipay. Both outcome paths
 * read orderId, which HandelUrl stores, and restart this activity on a built result URL before
 * finishing. Back navigation relies on firstcomeUrl and firstcometiem, which onPageFinished
 * records.
 */
package com.evdanix.duiabang.webivew

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.evdanix.duiabang.R
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiba.luntan.voiceplay.view.CustomDialog
import com.evdanix.library.duia_utils.DeviceUniqueIdUtil
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.library.duia_utils.NetWorkUtils
import com.evdanix.library.share.ShareSdkUtil
import com.evdanix.tool_core.helper.EnvironmentUrls
import com.evdanix.xntongji.XnTongjiUtils
import com.tencent.mars.xlog.Log
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.net.URLDecoder
import java.util.regex.Matcher
import java.util.regex.Pattern

import pay.clientZfb.CompanyType
import pay.clientZfb.PayResult
import pay.clientZfb.ZfbPayHelper
import pay.clientZfb.net.BaseModel
import pay.clientZfb.paypost.PayDetailsCallBack
import pay.clientZfb.paypost.PayListEntity
import pay.clientZfb.paypost.PayPresenter
import pay.freelogin.CommonUtils
import pay.freelogin.WapJumpUtils
import pay.freelogin.WapLoginFree

import unnamed.AppHelper
import unnamed.BroadcastSender
import unnamed.ConsultTracker
import unnamed.DialogUtils
import unnamed.ViewClickHelper
import unnamed.startXiaoNengActivity

class WebviewNologinActivity : BaseActivity() {
    /**
     * Intent extra keys read by loadwebView; the private setters let other classes read the keys
     * but not change them.
     */
    companion object urlKeys {
        var FIRSTURL = "WebviewNologinActivity:firsturl"
            private set
        var SHAREURL = "WebviewNologinActivity:shareUrl"
            private set
        var SHAREPICURL = "WebviewNologinActivity:sharePicUrl"
            private set
    }

    /**
     * Filled from the extras in loadwebView after HttpUrlUtils.checkStartHttpUrl; when an extra is
     * absent the value stays the empty string.
     */
    var firstUrl: String? = ""
    var shareUrl: String? = ""
    var sharePicUrl: String? = ""
    /**
     * In this class only Doshare assigns shareTitle and shareDes, and only when the title is
     * empty.
     */
    var shareTitle: String? = ""
    var shareDes: String? = ""
    var firstcomeUrl: String? = "" // 首次进入的页面url
    /**
     * Zero acts as the "no page finished yet" marker for onPageFinished.
     */
    var firstcometiem: Long = 0  // 首次进入的时间
    /**
     * Used by HandelUrl to ignore order taps that come less than 1000 ms after the last accepted
     * one.
     */
    var lasttPayTime: Long = 0//上次点击支付的时间

    /**
     * Set from the link JSON in HandelUrl and passed to WapLoginFree by every payment outcome
     * path, so it must be set before payment starts.
     */
    var orderId: String = ""
    /**
     * Created lazily by showProgressCircle and reused for every later page load.
     */
    var mProgressDialogCircle: CustomDialog? = null
    override fun setLayoutRes(): Int = R.layout.activity_nologin_webview

    /**
     * Without a network the empty view is shown with loadwebView as its retry action; the
     * back-button listener is registered in both cases.
     */
    override fun handleView() {
        if (NetWorkUtils.hasNetWorkConection(applicationContext)) {
            loadwebView()
        } else {
            showEmpty(BaseSubstituteEnum.noNet, { loadwebView() })
        }
        setLister()
    }

    override fun business() {
    }

    /**
     * 打开webview
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun loadwebView() {
        // Each extra overwrites its field only when present, so a missing extra leaves the field's
        // current value.
        var url: String? = intent.getStringExtra(FIRSTURL)
        if (url != null) firstUrl = HttpUrlUtils.checkStartHttpUrl(url)
        url = intent.getStringExtra(SHAREURL)
        if (url != null) shareUrl = HttpUrlUtils.checkStartHttpUrl(url)
        url = intent.getStringExtra(SHAREPICURL)
        if (url != null) sharePicUrl = HttpUrlUtils.checkStartHttpUrl(url)
        // Every setting looks the WebView up again by id; the safe call skips that step if the
        // view is not in the layout.
        findViewById<WebView>(R.id.nologin_webview)?.also {
            it.settings?.setBuiltInZoomControls(false)  // 不显示放大缩小 controler
        }
        findViewById<WebView>(R.id.nologin_webview)?.also {
            it.settings?.setJavaScriptEnabled(true)  // 支持js
        }
        findViewById<WebView>(R.id.nologin_webview)?.also {
            it.settings?.setSupportZoom(false)  // 不支持缩放
        }
        findViewById<WebView>(R.id.nologin_webview)?.also {
            it.settings?.setDomStorageEnabled(true)  //设置适应Html5
        }
        findViewById<WebView>(R.id.nologin_webview)?.also {
            it.settings?.setPluginState(WebSettings.PluginState.ON) //支持插件
        }
        findViewById<WebView>(R.id.nologin_webview)?.also {
            it.webChromeClient = WebChromeClient()
        }
        findViewById<WebView>(R.id.nologin_webview)?.also {
            it.loadUrl(firstUrl)
        }
        // Any non-empty link is consumed by returning true, so the WebView never navigates by
        // itself; HandelUrl decides whether the link is loaded. Exceptions from HandelUrl are
        // printed and swallowed, so a bad link leaves the current page as it is.
        findViewById<WebView>(R.id.nologin_webview).webViewClient = object : WebViewClient(){
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                Log.d("WebviewNologinActivity", "shouldOverrideUrlLoading url = $url")
                if (url != null && url.isNotEmpty()) {
                    try {
                        HandelUrl(view!!, url)
                    }catch (t:Exception){
                        t.printStackTrace()
                    }

                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                Log.d("WebviewNologinActivity", "onPageFinished url = " + url + " , progress = " + view?.progress)
                super.onPageFinished(view, url)
                // Once the WebView is no longer in the layout, as after onDestroy detaches it, the
                // rest of the callback is skipped.
                findViewById<WebView>(R.id.nologin_webview) ?: return
                view?.title?.also {
                    findViewById<TextView>(R.id.tv_pagetitle)?.also { tv -> tv.text = it }
                }
                val tw = findViewById<WebView>(R.id.nologin_webview)!!
                hideProgressCircle()
                findViewById<WebView>(R.id.nologin_webview).visibility = View.VISIBLE
                // The first finished page only records its time. Any page that finishes within
                // 3000 ms of it becomes firstcomeUrl. For example, a start page finishing at
                // t=1000 and a redirect finishing at t=2500 (1500 < 3000) makes the redirect the
                // entry page, while a page finishing at t=5000 is not recorded. If only one page
                // ever loads, firstcomeUrl stays empty.
                if (firstcometiem == 0L) {
                    firstcometiem = System.currentTimeMillis()
                } else {
                    if (System.currentTimeMillis() - firstcometiem < 3000) {
                        firstcomeUrl = tw.url
                    }
                }
                Log.e("webviewnowtime", "" + System.currentTimeMillis())
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Log.d("WebviewNologinActivity", "onPageStarted url = $url")
                // Paired with hideProgressCircle in onPageFinished and onReceivedError.
                showProgressCircle()
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                Log.d("WebviewNologinActivity", "onReceivedError url = " + view?.url)
                // The error code is logged only on API 23 and above, where WebResourceError
                // exposes it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Log.d("WebviewNologinActivity", "onReceivedError errorCode = " + error?.errorCode)
                }
                super.onReceivedError(view, request, error)
                findViewById<WebView>(R.id.nologin_webview) ?: return
                hideProgressCircle()
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                Log.d(TAG_, "onReceivedSslError primaryErrorCode = " + error?.primaryError)
                // Any certificate error cancels that load without asking the user.
                handler?.cancel()
            }

        }
    }

    /**
     * Only the back icon is registered here; its clicks arrive in click().
     */
    fun setLister() {
        findViewById<IconFontTextView>(R.id.tv_if_back)?.also { tv ->
            ViewClickHelper.clicks(tv, this)
        }
    }

    /**
     * Matches the clicked view by identity against views looked up by id.
     */
    override fun click(view: View) {
        when (view) {
            findViewById<IconFontTextView>(R.id.tv_if_back) -> {
                backOrFinish()
            }
            findViewById<IconFontTextView>(R.id.tv_toolbar_right) -> {
                Doshare()
            }
        }
    }

    /**
     * 进行分享
     */
    fun Doshare() {
        // An empty title replaces both the title and the description with resource defaults, so a
        // non-empty title keeps whatever description is already set.
        if (shareTitle!!.isEmpty()) {
            shareTitle = getString(R.string.bang_topic_share_title)
            shareDes = getString(R.string.bang_default_share_des)
        }
        ShareSdkUtil.showShare(
            this@WebviewNologinActivity,
            shareTitle,
            shareDes,
            shareUrl,
            sharePicUrl
        )
    }

    override fun onBackPressed() {
        backOrFinish()
    }

    /**
     * A broadcast without the error-code extra reads as -1 and ends in payFailed. -2 only shows a
     * cancel toast, 0 restarts on the success URL (type "5"), and other codes do nothing.
     */
    var mOnWxPayResultBroadCast: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val errcode: Int? = intent?.getIntExtra("_wxapi_baseresp_errcode", -1)
            if (errcode != null && errcode == -2) {
                DuiaToastUtil.show(context, "支付取消")
            } else if (errcode != null && errcode == -1) {
                payFailed()
            } else if (errcode != null && errcode == 0) {
                val wapLoginFree = WapLoginFree()
                wapLoginFree.setAppType(AppTypeHelper.getAPP_TYPE())
                wapLoginFree.orderId = orderId
                wapLoginFree.urlType = "5"
                wapLoginFree.setXnNum(1)
                val url =
                    WapJumpUtils.getWapUrl(
                        UserHelper.getUSERID(),
                        UserHelper.getPASSWORD(),
                        "",
                        DeviceUniqueIdUtil.getDeviceId(),
                        "5",
                        wapLoginFree
                    )
                // A fresh instance opens the result page, and finishing this one keeps the payment
                // page out of the back stack.
                val intent = Intent(this@WebviewNologinActivity, WebviewNologinActivity::class.java)
                intent.putExtra(FIRSTURL, url)
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with unregisterReceiver in onDestroy, which covers the
        // activity's whole lifetime.
        val wxpayIntentFilter = IntentFilter()
        wxpayIntentFilter.addAction("ACTION.DUIBA.WxPayResult")
        BroadcastSender.getInstance(applicationContext)
            .registerReceiver(mOnWxPayResultBroadCast, wxpayIntentFilter)

    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is removed first, then the WebView is detached from its parent, blanked and
        // destroyed, so nothing renders into the closing window.
        BroadcastSender.getInstance(applicationContext)
            .unregisterReceiver(mOnWxPayResultBroadCast)
        findViewById<WebView>(R.id.nologin_webview)?.also {
            it.removeAllViews()
            (it.parent as ViewGroup).removeView(it)
            it.loadUrl("about:blank")
            it.destroy()
        }
    }

    /**
     * 点击返回按钮的动作
     */
    private fun backOrFinish() {
        // The entry page always closes the activity. Elsewhere the WebView goes back while history
        // exists and the page is not about:blank. For example, with firstcomeUrl = A, back on page
        // B returns through history, and back on A finishes.
        val webView = findViewById<WebView>(R.id.nologin_webview)
        var url = webView?.url
        if (url == firstcomeUrl) {
            finish()
            return
        }
        if (webView.canGoBack() &&
            !url.equals("about:blank") &&
            url != firstcomeUrl // 首次加载的界面没有返回
        ) webView.goBack() else finish()
    }

    /**
     * 处理url事件
     */
    fun HandelUrl(webView: WebView, url: String) {
        var matcher: Matcher? = null
        try {
            var encodedUrl = url
            encodedUrl = encodedUrl.replace("%20", "+");
            encodedUrl = encodedUrl.replace(":", "%3A");
            encodedUrl = encodedUrl.replace("/", "%2F");
            var decodeurl = URLDecoder.decode(encodedUrl, "utf-8");
            val pattern = Pattern.compile("\\{.*\\}", Pattern.CASE_INSENSITIVE);
            matcher = pattern.matcher(decodeurl);
        } catch (e: java.lang.Exception) {
            e.printStackTrace();
        }
        // A brace match that is not valid JSON throws out of parseObject and is swallowed by the
        // caller, so the link is neither handled nor loaded.
        if (matcher != null && matcher.find()) {
            val json2 =
                JSON.parseObject(matcher.group()); //获取json对象
            val orderid = json2.getString("orderId")
            val comId = json2.getString("comId"); // 商品id
            val appId = json2.getString("appId");
            val status = json2.getString("status");// 反馈问题的接口
            var classId = json2.getString("classId");
            var xnKey = json2.getString("xn_key");
            var xnsku = json2.getString("xn_sku");
            val xnSeat = json2.getString("xnSeat") // 1 商品列表 2 商品详情
            // orderId is stored whenever the JSON carries it, even when an earlier branch below
            // wins.
            if (null != orderid) {
                this.orderId = orderid;
            }
            // The branches are checked in order: comId, xn_key, orderId, status, then classId or
            // appId, and only the first match runs. JSON with none of these keys does nothing.
            if (CommonUtils.checkString(comId)) {
                // 跳转到商品id
                val bundle = Bundle()
                bundle.putString("type", "duiaapp");
                bundle.putString("task", "scheme");
                bundle.putString("taskdata", "commodity");
                bundle.putString("commodityid", comId);
                // Opens login with a bundle that asks for the commodity page afterwards, then
                // closes this page.
                UserHelper.startDuiaLoginActivity(
                    this, "goods_list",
                    "r_spxqyzcwz_goodsregister",
                    bundle
                );
                finish();
            } else if (xnKey != null) {
                // 进入消能咨询
                ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER =
                    XnTongjiUtils.getSerialNumber(applicationContext, System.currentTimeMillis().toString())
                if (xnSeat == "2") {
                    ConsultTracker().tongJi(
                        "goods_list", "c_goods_detail", ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER
                    );
                } else if (xnSeat == "1") {
                    ConsultTracker().tongJi(
                        "goods_list", "c_goods_list", ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER
                    );
                }
                this.startXiaoNengActivity(true);
            } else if (CommonUtils.checkString(orderid)) {
                // 进入订单调支付
                val currentTime = System.currentTimeMillis()
                // Taps less than a second apart are dropped. For example, with lasttPayTime =
                // 10000 a tap at 10600 is ignored, while one at 11200 proceeds and stores 11200.
                // The first tap always passes because the field starts at 0.
                if (currentTime - lasttPayTime < 1000) return
                lasttPayTime = currentTime
                val p = PayPresenter(this)
                p.findPayDetails(orderid, "", false, object : PayDetailsCallBack {

                    override fun callwxPay(payInfo: String?) {
                        // WeChat payment needs the WeChat client, checked with the app id from
                        // resources, and a network connection. Its result comes back through
                        // mOnWxPayResultBroadCast.
                        if (!WXAPIFactory.createWXAPI(
                                this@WebviewNologinActivity,
                                getString(R.string.diff_ali_wechat_appid)
                            ).isWXAppInstalled
                        ) {
                            DuiaToastUtil.show(applicationContext, "安装微信客户端方可支付，抱歉")
                            return
                        }
                        if (NetWorkUtils.hasNetWorkConection(applicationContext)) {
                            PayPresenter(this@WebviewNologinActivity).wxWapPayPackage(orderid, false)
                        } else {
                            DuiaToastUtil.show(applicationContext, "网络异常")
                        }
                    }

                    override fun successCallZfbPay(payinfo: PayListEntity?) {
                        // Constructing the helper with payHandler is what links Alipay results to
                        // payHandler's handleMessage.
                        ZfbPayHelper(
                            this@WebviewNologinActivity,
                            CompanyType.Company.duia,
                            payHandler,
                            resources.getString(R.string.duia_private_seller1),//seller
                            resources.getString(R.string.duia_public_zfb1),//publicKey
                            payinfo?.getProgramName(),//goodsName
                            payinfo?.getProgramName(),//goodsDes
                            payinfo?.getPrice(),//price
                            payinfo?.getPayNum(),//orderNum
                            EnvironmentUrls.getPayNotifyUrl()
                        )
                    }

                    override fun faileCallZfbPay(payInfo: PayListEntity?) {
                    }

                    override fun postErro(throwable: Throwable?) {
                    }

                    override fun postException(model: BaseModel<*>?) {
                    }
                })

            } else if (CommonUtils.checkString(status)) {
                // 提交反馈成功
                if (status == "0") {
                    //提交成功
                    DuiaToastUtil.show(applicationContext, "操作成功！");
                } else if (status == "1") {
                    //提交失败
                    DuiaToastUtil.show(applicationContext, "操作失败！");
                }
                FeedbackAPI.activity.finish();
            } else if (CommonUtils.checkString(classId) || CommonUtils.checkString(appId)) {
                // 跳转到对啊app课堂
                DialogUtils.showTwoChoseDialog(
                    this, "现在就去", "", "该视频为直播课专属视频\n请到\"对啊课堂\"进行学习", true
                    , {}, {
                        // Scans all installed packages for the target package name to decide
                        // between launching it and opening its market page.
                        var installapp = false;
                        val packageManager = packageManager
                        for (pi in packageManager.getInstalledPackages(0)) {
                            if (pi.packageName == "com.evdanix.duiaapp") {
                                installapp = true;
                            }
                        }
                        if (installapp) {
                            //已安装，直接启动应用
                            val intent = baseContext.packageManager
                                .getLaunchIntentForPackage("com.evdanix.duiaapp")!!
                            // NEW_TASK plus CLEAR_TOP starts the other app in its own task and
                            // drops activities above its launcher one.
                            intent.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            baseContext.startActivity(intent)
                        } else {
                            //未安装，跳转到应用市场
                            val uri = Uri.parse("market://details?id=com.evdanix.duiaapp")
                            val it = Intent(Intent.ACTION_VIEW, uri)
                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(it)
                        }
                    })

            }
        } else {
            // Links without JSON load in this WebView, because returning true from
            // shouldOverrideUrlLoading blocks the default navigation.
            webView.loadUrl(url);
        }
    }

    /**
     * 支付宝支付返回结果
     */
    @SuppressLint("HandlerLeak")
    private val payHandler: Handler = object : Handler() {

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    val payResult = PayResult(msg.obj as String)
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(this@WebviewNologinActivity, "支付成功", Toast.LENGTH_SHORT)
                            .show()
                        val wapLoginFree = WapLoginFree()
                        wapLoginFree.setAppType(AppTypeHelper.getAPP_TYPE())
                        wapLoginFree.setOrderId(orderId)
                        wapLoginFree.setUrlType("5")
                        wapLoginFree.setXnNum(1)
                        val url =
                            WapJumpUtils.getWapUrl(
                                UserHelper.getUSERID(),
                                UserHelper.getPASSWORD(),
                                "",
                                DeviceUniqueIdUtil.getDeviceId(),
                                "5",
                                wapLoginFree
                            )
                        val intent = Intent(
                            this@WebviewNologinActivity,
                            WebviewNologinActivity::class.java
                        )
                        intent.putExtra(FIRSTURL, url)
                        startActivity(intent)
                        finish()
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(
                                this@WebviewNologinActivity, "支付结果确认中",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(
                                this@WebviewNologinActivity, "支付取消",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Toast.makeText(this@WebviewNologinActivity, "支付失败", Toast.LENGTH_SHORT)
                                .show()
                            payFailed()
                        }
                    }
                }
                2 -> {
                    Toast.makeText(
                        this@WebviewNologinActivity, "检查结果为：" + msg.obj,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Restarts this activity on the failure URL (type "6"), built by the two-argument getWapUrl,
     * and finishes the current instance.
     */
    fun payFailed() {
        val wapLoginFree = WapLoginFree()
        wapLoginFree.setAppType(AppTypeHelper.getAPP_TYPE())
        wapLoginFree.setOrderId(orderId)
        wapLoginFree.setUrlType("6")
        wapLoginFree.setXnNum(1)
        var user = UserHelper.getUSERID()
        var password = UserHelper.getPASSWORD()
        val url =
            WapJumpUtils.getWapUrl(
                "6",
                wapLoginFree
            )
        val intent = Intent(
            this@WebviewNologinActivity,
            WebviewNologinActivity::class.java
        )
        intent.putExtra(FIRSTURL, url)
        startActivity(intent)
        finish()
    }

    /**
     * 菊花
     */
    fun showProgressCircle() {
        // The dialog is built only once and cannot be dismissed by touching outside it. show() is
        // wrapped because showing a dialog can throw when the activity window is no longer valid.
        if (mProgressDialogCircle == null) {
            mProgressDialogCircle = CustomDialog(
                this@WebviewNologinActivity,
                R.style.lt_progressDialogCircle,
                R.layout.lt_progress_user
            )
            mProgressDialogCircle?.setCanceledOnTouchOutside(false)
        }
        try {
            mProgressDialogCircle?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Dismisses only a showing dialog, and dismiss errors are printed rather than thrown.
     */
    fun hideProgressCircle() {
        if (mProgressDialogCircle != null) {
            if (mProgressDialogCircle!!.isShowing) {
                try {
                    mProgressDialogCircle!!.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
