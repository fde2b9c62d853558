/*
 * Shows the points task page in a WebView, logged in through a query string built from the current
 * user's credentials and device id. business checks the network first. When offline it shows an
 * empty state whose retry calls business again; when online it loads the page and hides the empty
 * state. The WebView follows the activity's resume, pause and destroy. The status bar setup is
 * skipped when offline.
 */
package com.evdanix.duiabang.mainpage.mine.score.activity

import android.graphics.Color
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import com.evdanix.duiabang.R
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.util.WebViewUtil
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.library.duia_utils.NetWorkUtils
import com.evdanix.library.duia_utils.SystemUtils
import com.tencent.mars.xlog.Log
import com.umeng.analytics.MobclickAgent
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import kotlinx.android.synthetic.main.activity_score_task.*
import unnamed.LoginCertificateUtils
import unnamed.ToolbarNavigation
import unnamed.ViewClickHelper
import java.lang.StringBuffer

class ScoreTaskActivity : BaseActivity(), ToolbarNavigation {
    /**
     * The cast throws if the view with this id is not a Toolbar.
     */
    override val toolbar: Toolbar by lazy { findViewById<View>(R.id.toolbar) as Toolbar }
    override fun handleView() {
        MobclickAgent.onEvent(this, SkuHelper.GROUP_ID.toString() + "renwu")
    }

    override fun business() {
        if (!NetWorkUtils.hasNetWorkConection(applicationContext)) {
            // The retry lambda re-enters business, which checks the network again, so it can be
            // retried any number of times.
            showEmpty(BaseSubstituteEnum.noNet) {
                business()
            }
        } else {
            setData()
            dismissEmpty()
        }
        // This runs on every pass through business, including each retry, so the back button is
        // handed to ViewClickHelper again each time.
        jifen_back?.let { ViewClickHelper.clicks(it, this) }
    }

    private fun setData() {
        val customerLoginURL = StringBuffer()
        customerLoginURL.append(HttpUrlUtils.duiaBangNoLoginUrl)
        val imei = SystemUtils.getDeviceId()
        val customerId = LoginUserInfoHelper.getInstance().userId
        // The certificate combines the user id, stored password, app type, current sku, device id
        // and the fixed value 38.
        val mingwen = LoginCertificateUtils.getLoginCertificatesJiFen(
            customerId,
            UserHelper.PASSWORD,
            AppTypeHelper.APP_TYPE,
            SkuHelper.SKU_ID_CURRENT, imei,
            38
        )
        // When no certificate comes back, the page loads from the bare base URL with no query.
        if (mingwen != null) {
            customerLoginURL.append("?").append(mingwen)
        }

        val webViewUtil = WebViewUtil()
        // The shared settings are applied before the clients are set and the URL is loaded.
        webViewUtil.settingX5WebView(activity_mine_score_task_layout)
        activity_mine_score_task_layout.setWebViewClient(object : WebViewClient() {
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                Log.d(
                    TAG_,
                    "onReceivedSslError primaryErrorCode = " + error?.primaryError
                )
                // Any SSL error cancels the load, so the page does not open on a bad certificate;
                // only the primary error code is logged.
                handler?.cancel()
            }
        })
        activity_mine_score_task_layout.setWebChromeClient(WebChromeClient())
        activity_mine_score_task_layout.loadUrl(customerLoginURL.toString())
    }

    private fun createUpDrawable(): DrawerArrowDrawable {
        return DrawerArrowDrawable(this).apply {
            // A progress of 1 draws the drawable as a full arrow rather than the three-line icon.
            color = Color.BLACK
            progress = 1f
        }
    }

    override fun enableHomeAsUp(up: () -> Unit) {
        // Calls the ToolbarNavigation interface's own implementation explicitly.
        super<ToolbarNavigation>.enableHomeAsUp(up)
    }

    /**
     * The given color is ignored: the bar always uses the transenter color, and offline the
     * immersion setup is skipped entirely.
     */
    override fun initImmersionBar(statusBarColor: Int) {
        if (!NetWorkUtils.hasNetWorkConection(applicationContext)) {
            return
        }
        super.initImmersionBar(R.color.transenter)
    }

    override fun click(view: View) {
        if (view == jifen_back) {
            finish()
        }
    }

    override fun onResume() {
        // The WebView is resumed and paused alongside the activity, so its timers and media follow
        // the screen's state.
        activity_mine_score_task_layout.onResume()
        super.onResume()
    }

    override fun onPause() {
        activity_mine_score_task_layout.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        activity_mine_score_task_layout?.destroy()
        super.onDestroy()
    }
    override fun setLayoutRes(): Int {
        return R.layout.activity_score_task
    }

}
