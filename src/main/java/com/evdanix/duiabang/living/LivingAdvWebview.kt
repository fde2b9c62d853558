/*
 * Shows either a web page or a piece of raw HTML in a WebView screen that is opened with intent
 * extras, and adds back, share and consult buttons around it. business() reads the extras and
 * builds a default banner URL from htmlId when no url was given. When sharing is enabled it asks
 * the share presenter for share data. It then calls setting() for http(s) addresses, or
 * settingNotHttp() for anything else, which loads the url string itself as HTML markup. The
 * getCommandShareInfo callback fills sharecontent and sharepic and reveals the share button that
 * handleView() wired to ShareSdkUtil. Back presses walk the WebView history until the starting url
 * is reached, and the lifecycle overrides forward pause and resume to the WebView and tear it down
 * on destroy.
 */
package com.evdanix.duiabang.living

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.TextView
import com.evdanix.duiabang.R
import com.evdanix.duiabang.webivew.bean.CommandShareInfo
import com.evdanix.duiabang.webivew.view.CommandShareCallback
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.baseui.ClickHandler
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.library.duia_utils.NetWorkUtils
import com.evdanix.library.share.ShareSdkUtil
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import unnamed.CommandSharePresenter
import unnamed.ViewClickHelper
import unnamed.startXiaoNengActivity
import java.util.concurrent.TimeUnit

class LivingAdvWebview : BaseActivity(), CommandShareCallback {
    /**
     * Falls back to 1 when the "htmlID" extra is missing; it feeds the fallback banner URL and the
     * consult button rule in business().
     */
    private var htmlId: Int = 0
    private var title: String? = null
    private var url: String? = null
    private var skuId: Int = 0
    private var imgUrl: String? = null

    /**
     * Set to the loaded page's title each time a page finishes loading in setting().
     */
    internal var wapTongYongShareTitle: String? = null
    /**
     * -1 unless the "datatype" extra is given; it is sent to the share presenter and compared with
     * 1 to decide the consult button's visibility.
     */
    private var dataType = -1
    /**
     * Both share fields stay empty until getCommandShareInfo fills them, so an early share tap
     * passes empty text and picture.
     */
    private var sharecontent = ""
    private var sharepic = ""
    private var isShareVisible = true
    /**
     * Lazy, so the presenter is only built when business() first requests share data, which needs
     * a network and isShareVisible true; it gets this activity as its callback.
     */
    val mconmmandsharepresenterimpl: CommandSharePresenter by lazy { CommandSharePresenter(this, this) }

    override fun handleView() {
        // throttleFirst keeps only the first click in each 1000 ms window, so taps at 0 ms and 400
        // ms finish once, and a tap at 1200 ms is handled again.
        RxView.clicks(findViewById(R.id.lt_sendtopic_back)).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(object : Observer<Any> {
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(obj: Any) {
                finish()
            }
        })
        RxView.clicks(findViewById(R.id.tv_toolbar_right)).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(object : Observer<Any> {
            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(obj: Any) {
                // Reads title, url and the share fields at tap time, so it uses whatever the share
                // callback has filled in by then.
                ShareSdkUtil.showShare(this@LivingAdvWebview, title, sharecontent, url, sharepic)
            }
        })
        ViewClickHelper.clicks(findViewById(R.id.bang_webview_activity_zixun_bt),object : ClickHandler {
            override fun click(view: View) {
                startXiaoNengActivity(applicationContext)
            }
        })
    }

    override fun business() {
        val i = intent
        htmlId = i.getIntExtra("htmlID", 1)
        skuId = i.getIntExtra("sku", 0)
        title = i.getStringExtra("title")
        imgUrl = i.getStringExtra("imgurl")
        url = i.getStringExtra("url")
        dataType = i.getIntExtra("datatype", -1)
        isShareVisible = i.getBooleanExtra("isShareVisibile", true)
        // isEmpty covers both null and "", so with htmlId 5 the page becomes getKeTang() +
        // "/appBanner/view/?id=5".
        if (TextUtils.isEmpty(url)) {
            url = HttpUrlUtils.getKeTang() + "/appBanner/view/?id=" + htmlId
        }
        // Without a network no page is loaded and no share data is requested; only the no-network
        // substitute view is shown.
        if (NetWorkUtils.hasNetWorkConection(getApplicationContext())) {
            if (isShareVisible) {
                mconmmandsharepresenterimpl.getCommandShareInfo(AppTypeHelper.APP_TYPE, dataType, this)
            }
            if (!url!!.startsWith("http://") && !url!!.startsWith("https://")) {
                settingNotHttp()
            } else {
                setting()
            }


        } else {
            showEmpty(BaseSubstituteEnum.noNet)
        }


        // A missing title extra shows an empty header.
        findViewById<TextView>(R.id.lt_sendtopic_title).setText(title ?: "")
       // The consult button is hidden when dataType is not 1 and htmlId is 0, or when the user is
       // a SKU VIP. For example, datatype -1 with htmlID 0 hides it, while datatype 1 with htmlID
       // 0 falls through to the VIP check.
       if(dataType!=1&&htmlId==0){
           findViewById<Button>(R.id.bang_webview_activity_zixun_bt).setVisibility(View.GONE);
       }else if(UserHelper.USER_IS_SKUVIP){
           findViewById<Button>(R.id.bang_webview_activity_zixun_bt).setVisibility(View.GONE);
       }else{
           findViewById<Button>(R.id.bang_webview_activity_zixun_bt).setVisibility(View.VISIBLE);
       }
    }

    fun settingNotHttp() {
        // Only zoom, JavaScript, DOM storage, plugin and cache settings are applied on this path;
        // no download listener or WebViewClient is installed.
        val setting = LivingSettingsHook.getSafeSettings(findViewById<WebView>(R.id.webview_webview_util_kjb))
        //单纯设置显示html的时候需要的配置
        setting.setBuiltInZoomControls(false) // 设置手势缩放
        setting.setSupportZoom(false) // 设置放大缩小按钮
        setting.setJavaScriptEnabled(true) // 加载JS函数
        setting.setDomStorageEnabled(true)// 本地存储
        setting.pluginState = WebSettings.PluginState.ON // 支持flash插件
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE)// 不采用缓存

        // Passes url as the page content with no base URL, so the string must be complete HTML
        // rather than an address.
        findViewById<WebView>(R.id.webview_webview_util_kjb).loadDataWithBaseURL(null, url, "text/html", "utf-8", null)
    }

    fun setting() {

        // Downloads are handed to an ACTION_VIEW intent so another app handles the file; an empty
        // url is ignored, and a failure to start the intent is only logged.
        findViewById<WebView>(R.id.webview_webview_util_kjb).setDownloadListener({ url, userAgent, contentDisposition, minetype, contentLength ->
            if (TextUtils.isEmpty(url)) {
                return@setDownloadListener
            }
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            try {
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        val setting = LivingSettingsHook.getSafeSettings(findViewById<WebView>(R.id.webview_webview_util_kjb))
        //单纯设置显示html的时候需要的配置
        setting.setBuiltInZoomControls(false) // 设置手势缩放
        setting.setSupportZoom(false) // 设置放大缩小按钮
        setting.setJavaScriptEnabled(true) // 加载JS函数
        setting.setDomStorageEnabled(true)// 本地存储
        setting.pluginState = WebSettings.PluginState.ON // 支持flash插件
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE)// 不采用缓存
        findViewById<WebView>(R.id.webview_webview_util_kjb).loadUrl(url)
        findViewById<WebView>(R.id.webview_webview_util_kjb).setWebChromeClient(WebChromeClient())
        findViewById<WebView>(R.id.webview_webview_util_kjb).setWebViewClient(object : WebViewClient() {
            // Returns true for every URL, so the WebView never navigates on its own: mailto: and
            // tel: links are dropped, http(s) links are reloaded in this view, and any other
            // scheme goes to an ACTION_VIEW intent.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // 加载新的,防止出现 ERR_UNKNOWN_URL_SCHEME
                return if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                    true
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url)
                    true
                } else {
                    try {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    true
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                if (findViewById<WebView>(R.id.webview_webview_util_kjb) == null) {
                    return
                }
                // Hides the substitute view once a page has loaded.
                dismissEmpty()

                wapTongYongShareTitle = view.title
            }

            // On a load error the content is replaced by loading WEB_VIEW_FAILURE_URL into the
            // same WebView.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                if (findViewById<WebView>(R.id.webview_webview_util_kjb) == null) {
                    return
                }
                dismissEmpty()
                findViewById<WebView>(R.id.webview_webview_util_kjb).loadUrl(HttpUrlUtils.WEB_VIEW_FAILURE_URL)
            }
        })
    }

    /**
     * Behaves the same as the system back button.
     */
    fun clickImgActionBack() {
        backOrFinish()
    }

    override fun onBackPressed() {
        backOrFinish()
    }

    /**
     * 重写onresume事件
     */
    override fun onResume() {
        super.onResume()
        // Forwards the lifecycle to the WebView so the page pauses and resumes together with the
        // activity.
        findViewById<WebView>(R.id.webview_webview_util_kjb).onResume()
    }

    /**
     * 重写onPause事件
     */
    override fun onPause() {
        super.onPause()
        findViewById<WebView>(R.id.webview_webview_util_kjb).onPause()
    }

    /**
     * 重写onDestroy启动空页面
     */
    override fun onDestroy() {
        super.onDestroy()
        if (findViewById<WebView>(R.id.webview_webview_util_kjb) != null) {
            // 先保存引用，移除后 findViewById 将找不到该 WebView
            val webView = findViewById<WebView>(R.id.webview_webview_util_kjb)
            // The WebView is detached from its parent and its page is cleared with about:blank
            // before destroy(), because WebView must be removed from the view tree before it is
            // destroyed.
            webView.removeAllViews()
            (webView.parent as ViewGroup).removeView(webView)
            webView.loadUrl("about:blank")
            webView.destroy()
        }
    }

    /**
     * Goes back only when the history allows it and the current page is neither about:blank nor
     * the starting url. For example, after moving from url to page B, back returns to url, and the
     * next back press finishes the activity.
     */
    private fun backOrFinish() {
        if (findViewById<WebView>(R.id.webview_webview_util_kjb) == null) {
            return
        }
        val currentUrl = findViewById<WebView>(R.id.webview_webview_util_kjb).url
        if (findViewById<WebView>(R.id.webview_webview_util_kjb).canGoBack() && currentUrl != "about:blank" /* blank */ && currentUrl != url) {
            findViewById<WebView>(R.id.webview_webview_util_kjb).goBack()// 回到上一个页面
        } else {
            finish()
        }
    }

    /**
     * 获取分享的数据
     *
     * @param skulist
     */
    override fun getCommandShareInfo(skulist: BaseModle<CommandShareInfo>) {
        // Reveals the share button that is otherwise left as the layout sets it; resInfo is cast
        // to CommandShareInfo.
        findViewById<View>(R.id.tv_toolbar_right).visibility = View.VISIBLE
        val share = skulist.resInfo as CommandShareInfo
        val mShareContent = share.txContent
        if (mShareContent != null) {
            sharecontent = mShareContent
        }
        val mSharePic = share.txUrl
        if (mSharePic != null) {
            // The picture path goes through the URL completion helper; a null txUrl leaves
            // sharepic as an empty string.
            sharepic = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(mSharePic)
        }
    }
    /**
     * Empty; this screen's clicks are handled by the listeners set in handleView().
     */
    override fun click(view: View) {
    }
    override fun setLayoutRes(): Int {
        return R.layout.activity_living_list_ad_webview
    }

}
