/*
 * Opens the star ranking page in a web view when the user taps the button. The tap is throttled to
 * one per second and sets a per-user STARSRANK preference flag to 1. It then launches
 * WebViewActivity with a URL built from the app base URL, group id, user id and app type, and
 * closes this screen.
 */
package com.evdanix.duiabang.mainpage

import android.view.View
import com.evdanix.duiabang.R
import com.evdanix.duiabang.webivew.WebViewActivity
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_startrankjifen.*
import unnamed.ConstantKeys
import java.util.concurrent.TimeUnit

class StartsRankNotifyActivity : BaseActivity() {

    override fun handleView() {
        // throttleFirst drops further taps within one second of an accepted one, so a quick double
        // tap opens the web page only once.
        RxView.clicks(learn_startschangejf_btn)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : io.reactivex.Observer<Any> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(o: Any) {
                        // Assigning 1 on the next line writes through the preference delegate; the
                        // key ends with the user id, so each user has a separate flag.
                        var starsJifen by DelegatesExt.preference(currentContext, ConstantKeys.STARSRANK + LoginUserInfoHelper.getInstance().userId, 0)
                        starsJifen=1
                        WebViewActivity.jumpWebViewUtilActivity(
                            currentContext,
                            HttpUrlUtils.getBaseUrl_APP() + "g-p/duiba/starRank?gid=" + SkuHelper.GROUP_ID + "&uid=" + LoginUserInfoHelper.getInstance().getUserId() + "&appType=" + AppTypeHelper.APP_TYPE,
                            currentContext.getString(R.string.learn_xqph),
                            false,
                            "",
                            2
                        )
                        finish()
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }

                })
    }


    override fun setLayoutRes(): Int {
        return R.layout.activity_startrankjifen
    }

    override fun business() {
    }

    override fun click(view: View) {
    }

}
