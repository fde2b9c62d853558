/*
 * Trades the user's star count from the old question bank for points. handleView reads the count
 * into mOldTiKuAchievedStartNum on a background thread and throttles taps on the button. Each
 * accepted tap either closes the screen while the count is not positive, or posts the count to the
 * server. On success it sets a per-user preference flag to 1, shows a toast and finishes.
 */
package com.evdanix.duiabang.mainpage

import android.view.View
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiabang.R
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_startachangejifen.*
import org.jetbrains.anko.doAsyncResult
import unnamed.ApiServiceHolder
import unnamed.ConstantKeys
import java.util.concurrent.TimeUnit

class StartsChangeJiFenActivity: BaseActivity() {
    /**
     * Stays 0 until the background read finishes, so a tap before then takes the not-ready branch.
     */
    var mOldTiKuAchievedStartNum = 0


    override fun handleView() {
        doAsyncResult {
             mOldTiKuAchievedStartNum  = OldTiKuAchievedReader.getOldTiKuAchievedStartNum(applicationContext)
        }
        // Only the first tap in each one-second window passes: taps at 0 ms and 400 ms send a
        // single request.
        RxView.clicks(learn_startschangejf_btn)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(o: Any) {
                        //进行网络请求
                        if(mOldTiKuAchievedStartNum <= 0){
                            DuiaToastUtil.show(applicationContext, R.string.geting_start_num_please_wait, 1)
                            finish()
                            return
                        }
                        // The request runs on a new thread and delivers on the main thread, and
                        // bindToLifecycle ties it to this activity.
                        ApiServiceHolder.getBang().StarsCHangeJf(LoginUserInfoHelper.getInstance().userId,AppTypeHelper.APP_TYPE,12,mOldTiKuAchievedStartNum)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(bindToLifecycle())
                                .subscribe(object : ApiObserver<BaseModleNoinfo>(false) {
                                    override fun onSubscribe(d: Disposable) {
                                    }

                                    override fun onSuccess(baseModule: BaseModleNoinfo) {
                                        var starsJifen by DelegatesExt.preference(currentContext, ConstantKeys.STARSJIFENG + LoginUserInfoHelper.getInstance().userId, 0)
                                        // Writes 1 through the preference delegate under
                                        // ConstantKeys.STARSJIFENG plus the user id, so the flag
                                        // is stored per user.
                                        starsJifen = 1
                                        DuiaToastUtil.show(applicationContext, R.string.learn_jifeng_success)
                                        finish()
                                    }

                                    override fun onFailure(baseModule: BaseModleNoinfo?, e: Throwable) {
                                    }

                                    override fun onComplete() {
                                    }

                                })
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }

                })
    }

    override fun setLayoutRes(): Int {
           return R.layout.activity_startachangejifen
    }

    override fun business() {

    }

    override fun click(view: View) {

    }
}
