/*
 * Notice screen with one button that records a per-user flag and then opens the list page in a web
 * view. Clicks go through RxBinding, and each accepted click writes the flag, launches the web
 * page and closes this screen.
 */
package com.evdanix.duiabang.mainpage

import android.view.View
import com.evdanix.duiabang.R
import com.evdanix.duiabang.webivew.WebViewActivity
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.jakewharton.rxbinding2.view.RxView
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_naxiaguan.*
import unnamed.ConstantKeys

class LaxgNotifyActivity : BaseActivity() {

    override fun setLayoutRes(): Int {
        return R.layout.activity_naxiaguan
    }

    override fun business() {
    }

    override fun click(view: View) {
    }

    override fun handleView() {
        // throttleFirst passes the first click and drops any others within the next 1000 ms, so a
        // double tap opens only one web page.
        RxView.clicks(learn_startschangejf_btn).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(object : Observer<Any> {
            override fun onComplete() {
            }
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(value: Any) {
                // The key joins ConstantKeys.LAXIANGGUAN with the current user id, so each user
                // has their own value, which defaults to 0.
                var starsJifen by DelegatesExt.preference(currentContext, ConstantKeys.LAXIANGGUAN + LoginUserInfoHelper.getInstance().userId, 0)
                // The assignment goes through the delegate's setter and stores 1 under that
                // per-user key.
                starsJifen = 1
                WebViewActivity.jumpWebViewUtilActivity(
                    currentContext,
                    HttpUrlUtils.baseUrl_APP + "g-p/duiba/listWax?gid=${SkuHelper.GROUP_ID}&appType=${AppTypeHelper.APP_TYPE}",
                    currentContext.getString(R.string.learn_lxg),
                    false,
                    "",
                    2
                )
                // Closes this notice screen, so going back from the web page skips it.
                finish()
            }
            override fun onError(e: Throwable) {
            }

        })
    }

}
