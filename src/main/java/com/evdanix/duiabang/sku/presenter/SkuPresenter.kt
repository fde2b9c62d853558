/*
 * Connects the SKU screen's view to the repository: each public method starts one repository
 * request with an ApiObserver and forwards the result to the view. Detail requests go through
 * SkuDetailObserver, which reads skumodel and fills cacheData here. The list request shows a
 * loading indicator while pending. On failure it falls back to the repository's cached list before
 * choosing a placeholder from the error's cause. Coupon requests forward success to the view,
 * while failures go to the web-view callback or to the view's own failure method.
 */
package com.evdanix.duiabang.sku.presenter

import android.content.Context
import com.evdanix.duiabang.sku.bean.SkuDetailInfo
import com.evdanix.duiabang.sku.bean.SkuInfo
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import com.evdanix.duiba.base_core.kt.ext.setIndex
import com.evdanix.duiba.duiabang_core.bean.CouponInfo
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.disposables.Disposable
import pay.webview.WebViewCallback
import unnamed.SkuCouponView
import unnamed.SkuRepositoryImpl

/**
 * skumodel defaults to a new repository and is internal so SkuDetailObserver can reach its cache
 * lookup.
 */
class SkuPresenter(var context: Context, var view: SkuCouponView, internal val skumodel: SkuRepositoryImpl = SkuRepositoryImpl()) {

    fun getSkuDetail(groupId: Int, context: RxAppCompatActivity) {
        skumodel.getSkuDetail(groupId, context, SkuDetailObserver(this, groupId, true))
    }

    fun getSkuList(apptype: Int, context: RxAppCompatActivity) {
        skumodel.getSku(apptype, context, object : ApiObserver<BaseModle<List<SkuInfo>>>(true) {
            override fun onSuccess(baseModule: BaseModle<List<SkuInfo>>) {
                view.getSkuList(baseModule)
            }


            override fun onSubscribe(p0: Disposable) {
                // The indicator shown here is dismissed both on failure and on completion.
                view.showLodding()
            }

            override fun onFailure(baseModule: BaseModle<List<SkuInfo>>?, e: Throwable) {
                view.dismissLodding()
                try {
                    // Unlike the detail path, the cached list is returned directly rather than
                    // through a callback.
                    val data = skumodel.getSkuByCache()
                    if (data == null) {
                        e.setIndex(1)
                        val state = e.getHttpApiFailureCause()
                        if (state == HttpApiWrongState.FAILURE_CAUSE_NO_INFO) {
                            view.showNoDataPlaceholder(e)
                        } else if (state == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE) {
                            view.showWrongStatePlaceholder(e)
                        } else if (state == HttpApiWrongState.FAILURE_CAUSE_NO_NET) {
                            view.showNoNetPlaceholder(e)
                        } else if (state == HttpApiWrongState.FAILURE_CAUSE_OHTHER) {
                            view.showWrongStatePlaceholder(e)
                        }
                    } else {
                        view.getSkuList(data)
                    }
                } catch (ex: Exception) {
                    e.setIndex(1)
                    val state = e.getHttpApiFailureCause()
                    if (state == HttpApiWrongState.FAILURE_CAUSE_NO_INFO) {
                        view.showNoDataPlaceholder(e)
                    } else if (state == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE) {
                        view.showWrongStatePlaceholder(e)
                    } else if (state == HttpApiWrongState.FAILURE_CAUSE_NO_NET) {
                        view.showNoNetPlaceholder(e)
                    }
                }
            }

            override fun onComplete() {
                view.dismissLodding()
            }
        })
    }

    /**
     * Keyed by group id, this holds the first successful detail response for that group.
     * SkuDetailObserver writes it, and nothing in this class removes entries.
     */
    val cacheData = hashMapOf<Int,BaseModle<SkuDetailInfo>>() //缓存数据

    /**
     * sku优惠券信息
     */
    fun getSkuCoupon(context: RxAppCompatActivity, flag: Boolean, callback: WebViewCallback?) {
        // flag and callback are handed to the view unchanged on success. On failure only the
        // callback, if present, is notified and the view is not.
        skumodel.getSkuCouponInfo(context, object : ApiObserver<BaseModle<CouponInfo>>(true) {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(baseModule: BaseModle<CouponInfo>) {
                view.getSkuCouponData(context, baseModule, flag, callback)
            }

            override fun onFailure(baseModule: BaseModle<CouponInfo>?, e: Throwable) {
                callback?.webViewBack()
            }

            override fun onComplete() {

            }
        })
    }

    fun getMineSkuCoupon(context: RxAppCompatActivity) {
        skumodel.getMineSkuCouponInfo(context, object : ApiObserver<BaseModle<CouponInfo>>(true) {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(baseModule: BaseModle<CouponInfo>) {
                view.getMineSkuCouponData(baseModule)
            }

            override fun onFailure(baseModule: BaseModle<CouponInfo>?, e: Throwable) {
                // Unlike getSkuCoupon, a failure here is reported to the view.
                view.getMineSkuCouponDataFail()
            }

            override fun onComplete() {

            }
        })
    }
}
