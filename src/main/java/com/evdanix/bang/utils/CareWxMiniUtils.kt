/*
 * Fetches an id from BangRepository and, on a 200 response, opens a WeChat mini program page with
 * it. jumpCareWxMini runs the request on the io scheduler and handles the result on the main
 * thread. It passes the response data as ghid to jumpFocusLPWxMini, which builds the page path and
 * its query.
 */
package com.evdanix.bang.utils

import android.content.Context
import com.evdanix.bang.app.Injection
import com.evdanix.bang.data.BangRepository
import com.evdanix.frame.AppInfoHelper
import com.evdanix.frame.SkuInfoHelper
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import unnamed.AppContext2

////跳转到微信小程序服务号
object CareWxMiniUtils {

    val bangRepository: BangRepository by lazy { Injection.provideBangRepository() }
    /**
     * Holds the latest request. Every call disposes and overwrites it, and it is reset to null once
     * a response or an error arrives.
     */
    var disposable: Disposable? = null

    ////跳转到微信小程序服务号 cxt  sceneC
    @JvmStatic
    fun jumpCareWxMini(cxt: Context, sceneC: Int = 1) {
        // Disposing first means a second call drops the earlier request's callback, so only the
        // newest request can launch the page.
        disposable?.dispose()
        disposable = bangRepository.getUserAddWxId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Any other code is dropped without a message, the same as an error.
                    if (it.code == 200) {
                        jumpFocusLPWxMini(cxt, sceneC, it.data)
                    }
                    disposable = null
                }, {
                    disposable = null
                })
    }

    //微信小程序主页公众号
    fun jumpFocusLPWxMini(cxt: Context, sceneC: Int = 1, ghid: String) {
        val sku = SkuInfoHelper.getSkuId(AppContext2.getContext()).toInt()
        val appType = AppInfoHelper.getAppType()
        // For example, with sceneC 2 the query carries sceneC=2 next to the fixed scene, position,
        // action and platform values.
        val paths = "pages/generalization/index" +
                "?mobile=${LoginUserInfoHelper.getInstance().userMobile}" +
                "&appType=$appType" +
                "&sku=$sku" +
                "&sceneC=$sceneC" +
                "&scene=my_index" +
                "&position=r_zkzxxzc_myregister" +
                "&action=5" +
                "&platform=1"
        WXLaunchMini.launchMiniProgram(cxt, ghid, paths)
    }
}
