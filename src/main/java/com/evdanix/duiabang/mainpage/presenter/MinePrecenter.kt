/*
 * Loads the ad list and the coupon data for a view and hands each response's resInfo back to that
 * view. Each load takes an observable from the lazily built model and wraps it with RxUtils using
 * the view's fragment lifecycle. It then subscribes one success consumer and one error consumer,
 * and the error consumer only prints the stack trace.
 */
package com.evdanix.duiabang.mainpage.presenter

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.duiabang_core.bean.CouponInfo
import com.evdanix.duiba.duiabang_core.bean.HottestAdvertiseInfo
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.functions.Consumer
import unnamed.AdCouponRepository as MineModel
import unnamed.HomeAdView as MineView
import unnamed.RxUtils

class MinePrecenter(var mineview: MineView) {
    val model by lazy { MineModel() }
    val mContext by lazy { mineview.getContext() }


    fun loadAdDataList() {
        val subscriber = Consumer<BaseModle<HottestAdvertiseInfo>>
        {
            // resInfo is read through a safe call, so a null response reaches the view as null
            // rather than throwing.
            mineview.setAdViewData(it?.resInfo)
        }
        // The cast needs the view given to the constructor to be an RxFragment. Any other view
        // type throws ClassCastException as soon as a load starts.
        RxUtils.applySchedulersWithLifeCycle(model.getMineAdList(), mineview as RxFragment)
                .subscribe(subscriber, AdErrorConsumer)
    }

    fun loadCouponData() {
        val subscriber =
                Consumer<BaseModle<CouponInfo>>
                {
                    mineview.setCouponData(it?.resInfo)
                }
        RxUtils.applySchedulersWithLifeCycle(model.getCouponData(), mineview as RxFragment)
                .subscribe(subscriber, CouponErrorConsumer)
    }


    private object AdErrorConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            e.printStackTrace()
        }
    }

    private object CouponErrorConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            e.printStackTrace()
        }
    }
}
