/*
 * Fetches the current user's main daily-exercise item and turns the answer into the shared
 * PriseState.IS_HAS_EVERY_DAY_PRISE flag, then asks EverydayPriseAlarmScheduler to set or cancel
 * the daily reminder. init runs the request on the io scheduler and delivers the result on the
 * main thread to an EverydayPriseObserver. SKU change and login both rerun that request. Logout
 * clears the flag without a request. The flag is always written before the scheduler runs, because
 * the scheduler reads it to decide whether to cancel.
 */
package com.evdanix.everydayprise

import android.content.Context
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.duiabang_core.PriseState
import com.evdanix.duiba.duiabang_core.bean.HottestEverydayPriceInfo
import com.evdanix.everydayprise.http.EverydayPriseHttp
import com.evdanix.everydayprise.notice.EverydayPriseAlarmScheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class EverydayPriseManager {

    /**
     * Holds the Context only to pass it on to the scheduler; init gives it the application context
     * it receives.
     */
    class EverydayPriseObserver(private val context: Context) : ApiObserver<BaseModle<HottestEverydayPriceInfo>>() {

        /**
         * The Disposable is dropped, so nothing here can cancel the request once it is sent.
         */
        override fun onSubscribe(d: Disposable) {
        }

        override fun onSuccess(baseModule: BaseModle<HottestEverydayPriceInfo>) {
            // A response whose resInfo is null counts as no exercise, so the scheduler call that
            // follows cancels the reminder.
            PriseState.IS_HAS_EVERY_DAY_PRISE = baseModule.resInfo != null
            EverydayPriseAlarmScheduler.checkAndStartReciteEveryDayPriseAlert(context)
        }

        override fun onFailure(baseModule: BaseModle<HottestEverydayPriceInfo>?, e: Throwable) {
            // A failed request is treated like having no exercise, which leaves the alarm
            // cancelled rather than left over from an earlier fetch.
            PriseState.IS_HAS_EVERY_DAY_PRISE = false
            EverydayPriseAlarmScheduler.checkAndStartReciteEveryDayPriseAlert(context)
        }

        override fun onComplete() {

        }
    }

    fun init(applicationContext: Context) {
        EverydayPriseHttp.getEveryDayPriseHttpApi()
                .getMainEverydayprice(UserHelper.getUSERID(), SkuHelper.getGROUP_ID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        EverydayPriseObserver(applicationContext)
                )
    }

    fun onSkuChange(applicationContext: Context) {
        init(applicationContext)
    }

    fun onLoginSuccess(applicationContext: Context) {
        init(applicationContext)
    }

    fun onOutLoginSuccess(applicationContext: Context) {
        PriseState.IS_HAS_EVERY_DAY_PRISE = false
        EverydayPriseAlarmScheduler.checkAndStartReciteEveryDayPriseAlert(applicationContext)
    }

}
