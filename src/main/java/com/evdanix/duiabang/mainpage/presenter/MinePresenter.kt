/*
 * Fetches ad and coupon data from a lazily created AdCouponRepository and passes each result's
 * resInfo, possibly null, to the HomeAdView. Both loads cast the view to RxFragment for
 * applySchedulersWithLifeCycle, so the view must be an RxFragment or the cast throws
 * ClassCastException.
 */
package com.evdanix.duiabang.mainpage.presenter

import android.content.Context
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.functions.Consumer
import unnamed.AdCouponRepository
import unnamed.HomeAdView
import unnamed.applySchedulersWithLifeCycle

class MinePresenter(mineview: HomeAdView) {

  var mineview: HomeAdView = mineview
  val model:AdCouponRepository by lazy {
    AdCouponRepository()
  }
  val mContext: Context by lazy {
    this.mineview.getContext()
  }

  fun loadAdDataList(){
    val mineAdList = model.getMineAdList()
    // Errors from this load go to AdErrorLogger, and coupon errors go to CouponErrorLogger.
    mineAdList.applySchedulersWithLifeCycle(mineview as RxFragment)
        .subscribe(Consumer {
          mineview.setAdViewData(it?.resInfo)
        },AdErrorLogger.instance)
  }



  fun loadCouponData(){
    val couponData = model.getCouponData()
    couponData.applySchedulersWithLifeCycle(mineview as RxFragment)
        .subscribe(Consumer {
          mineview.setCouponData(it?.resInfo)
        },CouponErrorLogger.instance)
  }

}
