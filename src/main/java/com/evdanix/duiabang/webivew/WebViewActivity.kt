/*
 * Shows one web page in an in-app WebView, with optional sharing and a consult button, opened
 * through the Launcher companion with URL, title, share flag, picture URL and data type as intent
 * extras. business() reads the extras, shows or hides toolbar parts by title and data type, then
 * calls setting(), which configures the WebView, may ask the presenter for share info, and loads
 * the URL. The presenter answers through getCommandShareInfo, which fills the share fields the
 * share click later hands to ShareSdkUtil. WebViewErrorClient drives the overlay: loading on each
 * page start, removed on finish, and a retry screen after a main-frame error.
 */
package com.evdanix.duiabang.webivew

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback
import cn.sharesdk.sina.weibo.SinaWeibo

import com.evdanix.duiabang.R
import com.evdanix.duiabang.webivew.bean.CommandShareInfo
import com.evdanix.duiabang.webivew.view.CommandShareCallback
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.util.WebViewUtil
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.baseui.WebViewUtilActivity
import com.evdanix.duiba.duiabang_core.baseui.ClickHandler
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.library.duia_utils.NetWorkUtils
import com.evdanix.library.share.ShareSdkUtil
import com.evdanix.xntongji.XnTongjiUtils
import com.jakewharton.rxbinding2.view.RxView
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_webview_util.*

import unnamed.CommandSharePresenter
import unnamed.ShareKeys
import unnamed.ViewClickHelper
import unnamed.ConsultTracker
import unnamed.startXiaoNengActivity

/**
 * 公用WebView
 */
class WebViewActivity : BaseActivity(), CommandShareCallback {
    /**
     * Holds the launch URL; after checkStartHttpUrl it is both the page loaded and the shared
     * link, and backOrFinish treats reaching it as the root of history.
     */
    private var firstUrl = ""
    /**
     * Picture for the share sheet, taken from the launch extra and replaced by the completed txUrl
     * once share info arrives.
     */
    private var sharePicUrl: String? = null
    private var titleStr = ""
    private var isShare = false
    private var sharecontent: String? = ""
    /**
     * Weibo-only text and link stay empty until getCommandShareInfo fills them; only the Weibo
     * branch of the share callback reads them.
     */
    private var weibocontent = ""
    private var weibolink = ""
    internal var wapTongYongShareTitle: String? = null

    /**
     * Stays -1 when no extra is given; the value 1 enables the consult button for non-VIP users,
     * consult tracking, and keeps firstUrl as the Weibo link.
     */
    private var datatype = -1
    /**
     * Created on first access, which happens only when setting() requests share info; this
     * activity is both the host and the callback.
     */
    val mconmmandsharepresenterimpl: CommandSharePresenter by lazy {
        CommandSharePresenter(this, this)
    }


    companion object Launcher {
        /**
         * Only url is required; the defaults give an empty title, no sharing, no picture and type
         * -1.
         */
        fun jumpWebViewUtilActivity(activity: Context, url: String, title: String = "", isShare: Boolean = false, sharePicUrl: String = "", datatype: Int = -1) {
            val intent = Intent(activity.applicationContext, WebViewActivity::class.java)
            intent.putExtra(ShareKeys.wevView_url, url)
            intent.putExtra(ShareKeys.title, title)
            intent.putExtra(ShareKeys.IS_SHARE, isShare)
            intent.putExtra(ShareKeys.share_PIC_Url, sharePicUrl)
            intent.putExtra(ShareKeys.dataType, datatype)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (activity !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            activity.startActivity(intent)
        }
    }


    override fun setLayoutRes() = R.layout.activity_webview_util

    /**
     * throttleFirst lets one tap through per second on each toolbar button, so a quick double tap
     * opens one guide page or share sheet.
     */
    override fun handleView() {
        //攻略进入学习攻略界面
        RxView.clicks(lt_gonglue_text)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {

                    }
                    override fun onComplete() {

                    }
                    override fun onNext(o: Any) {
                        // Picks the guide page by which text the title contains; a title matching
                        // neither opens nothing.
                        if (titleStr.contains(getCurrentContext().resources.getString(R.string.learn_lxg))) {
                            WebViewUtilActivity.open(applicationContext, HttpUrlUtils.getBaseUrl_APP() + "g-p/duiba/waxTaste-" + AppTypeHelper.APP_TYPE, getString(R.string.bang_learn_lxggl))
                        } else if (titleStr.contains(getCurrentContext().resources.getString(R.string.learn_xqph))) {
                            WebViewUtilActivity.open(applicationContext, HttpUrlUtils.getBaseUrl_APP() + "g-p/duiba/starTaste-" + AppTypeHelper.APP_TYPE, getString(R.string.bang_learn_lxggl))
                        }
                    }

                    override fun onError(throwable: Throwable) {

                    }
                })
        //返回
        RxView.clicks(lt_sendtopic_back)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }
                    override fun onNext(o: Any) {
                        onBackPressed()
                    }
                    override fun onError(throwable: Throwable) {
                    }
                })
        //分享
        RxView.clicks(tv_toolbar_right)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(o: Any) {
                        // With an empty title the share sheet never opens.
                        if (titleStr.isNotEmpty()) {
                            ShareSdkUtil.showShare(this@WebViewActivity, titleStr, sharecontent, firstUrl, sharePicUrl, ShareContentCustomizeCallback { platform, paramsToShare ->
                                if (platform?.name == SinaWeibo.NAME) {
                                    // For type 1 Weibo keeps firstUrl as its link; otherwise it
                                    // uses weibolink, which is empty if share info never arrived.
                                    if (datatype != 1) {
                                        paramsToShare?.setUrl(weibolink)
                                    }
                                    paramsToShare?.setText(weibocontent)
                                }
                            })
                        }
                    }

                    override fun onError(throwable: Throwable) {

                    }
                })
        ViewClickHelper.clicks(bang_webview_activity_zixun_bt, object : ClickHandler {
            override fun click(view: View) {
                //自动咨询点击
                val serialNumber = XnTongjiUtils.getSerialNumber(applicationContext, System.currentTimeMillis().toString() + "")
                // Kept in a static field so the tracking call below and other code reading
                // ConsultTracker use the same serial number.
                ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER = serialNumber
                if (datatype == 1) {
                    // Only type 1 records the tracking event, while the customer service screen
                    // opens for any type.
                    ConsultTracker().tongJi("other", "c_b_message", ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER)
                }
                startXiaoNengActivity(applicationContext)

            }

        })

    }

    override fun business() {
        firstUrl = intent.getStringExtra(ShareKeys.wevView_url)
        titleStr = intent.getStringExtra(ShareKeys.title)
        sharePicUrl = intent.getStringExtra(ShareKeys.share_PIC_Url)
        isShare = intent.getBooleanExtra(ShareKeys.IS_SHARE, false)
        sharecontent = intent.getStringExtra(ShareKeys.share_Evolution_Content)
        // Normalised before loading and before any back press compares the WebView's URL with it.
        firstUrl = HttpUrlUtils.checkStartHttpUrl(firstUrl)
        datatype = intent.getIntExtra(ShareKeys.dataType, -1)

        lt_sendtopic_title.text = "" + titleStr
        // The guide link and its dot show only for the two titles the guide click handler
        // recognises.
        if (titleStr.contains(getCurrentContext().resources.getString(R.string.learn_lxg)) || titleStr.contains(getCurrentContext().resources.getString(R.string.learn_xqph))) {
            lt_gonglue_loading_dian.visibility = View.VISIBLE
            lt_gonglue_text.visibility = View.VISIBLE
        }
        // A title containing the guide page title hides the whole toolbar, back and share buttons
        // included.
        if (titleStr.contains(getCurrentContext().resources.getString(R.string.bang_learn_lxggl))) {
            ltchoose_toolbar.visibility = View.GONE
        }

        // Runs after isShare and datatype are read, because it passes both on to the share
        // request.
        setting()
        // The consult button shows only for type 1 and for users who are not SKU VIPs.
        if (datatype == 1) {
            if (UserHelper.USER_IS_SKUVIP) {
                bang_webview_activity_zixun_bt.visibility = View.GONE//vip 学员
            } else {
                bang_webview_activity_zixun_bt.visibility = View.VISIBLE//非vip 学员
            }
        } else {//普通的咨询按钮
            bang_webview_activity_zixun_bt.visibility = View.GONE
        }
    }

    fun setting() {
        // Downloads go to whichever app handles ACTION_VIEW for the URL; empty URLs are ignored.
        webview_webview_util_kjb.setDownloadListener { url, _, _, _, _ ->
            if (TextUtils.isEmpty(url)) {
                return@setDownloadListener
            }
            val uri = Uri.parse(url)
            val viewIntent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(viewIntent)
        }
        webview_webview_util_kjb.webChromeClient = WebChromeClient()
        // Installed before loadUrl so that the first load already drives the loading and error
        // overlay.
        webview_webview_util_kjb.webViewClient = WebViewErrorClient(this)
        WebViewUtil().settingX5WebView(webview_webview_util_kjb)
        // Share info is requested only when online and sharing was asked for; in this code only
        // getCommandShareInfo makes the share button visible.
        if (NetWorkUtils.hasNetWorkConection(applicationContext)) {
            if (isShare) {
                mconmmandsharepresenterimpl.getCommandShareInfo(AppTypeHelper.APP_TYPE, datatype, this as RxAppCompatActivity)//分享信息
            }
        }
        // The page loads even when offline; the failure then shows through WebViewErrorClient.
        webview_webview_util_kjb.loadUrl(firstUrl)
    }

    /**
     * 返回
     */
    fun clickImgActionBack() {
        backOrFinish()
    }
    override fun onBackPressed() {
        backOrFinish()
    }
    override fun onResume() {
        super.onResume()
        webview_webview_util_kjb.onResume()
    }
    override fun onPause() {
        super.onPause()
        webview_webview_util_kjb.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is detached from its parent, blanked and destroyed so it stops loading once
        // the activity is gone.
        webview_webview_util_kjb?.apply {
            removeAllViews()
            (this.parent as ViewGroup).removeView(this)
            loadUrl("about:blank")
            destroy()
        }
    }

    /**
     * 返回或者finish
     */
    private fun backOrFinish() {
        val webview = webview_webview_util_kjb?:return
        val url = webview.url
        // Goes back only while history exists and the page is neither blank nor the start URL;
        // e.g. firstUrl then link B: first back returns to firstUrl, the next finishes.
        if (webview.canGoBack() && url != "about:blank" && url != firstUrl) {
            webview.goBack()
        } else {
            finish()
        }
    }


    /**
     * 获取分享信息成功
     *
     * @param skulist
     */
    override fun getCommandShareInfo(skulist: BaseModle<CommandShareInfo>) {
        //扭转三点布局
        tv_toolbar_right.visibility = View.VISIBLE
        (skulist.resInfo as CommandShareInfo).apply {
            // Null fields keep the earlier values, so the launch extras survive a partial
            // response.
            if (txContent != null) {
                this@WebViewActivity.sharecontent = txContent
            }
            if (txUrl != null) {
                // Picture and Weibo link pass through URL completion before use.
                this@WebViewActivity.sharePicUrl = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(txUrl)
            }
            if (weiboContent != null) {
                this@WebViewActivity.weibocontent = weiboContent
            }
            if (weiboLink != null) {
                this@WebViewActivity.weibolink = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(weiboLink)
            }

        }

    }

    /**
     * The substitute overlay covers every page load and is removed when the page finishes without a main-frame error.
     */
    class WebViewErrorClient(val activity: WebViewActivity) : WebViewClient() {
        /**
         * Cleared at each page start and set by a main-frame error, so a failed load keeps its
         * error screen when onPageFinished fires.
         */
        private var mainFrameFailed = false
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (!mainFrameFailed) {
                activity.dismissEmpty()
            }
        }
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            mainFrameFailed = false
            // The loading overlay covers every page start, back navigations included.
            activity.showEmpty(BaseSubstituteEnum.loadingwithpage)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            //isForMainFrame 该错误是否由 mainframe 请求引起
            if (request!=null&&request.isForMainFrame) {
                mainFrameFailed = true
                // Sets the retry label on the ERROR_NONET constant itself; tapping the screen runs
                // WebViewErrorGoBack with this client and the WebView.
                activity.showEmpty(BaseSubstituteEnum.ERROR_NONET.apply {
                    mainOperationText = "点击重试"
                }, WebViewErrorGoBack(this, view))
            }
        }
    }

    /**
     * Left empty; this activity's clicks are handled by the subscriptions in handleView.
     */
    override fun click(view: View) {
    }



}
