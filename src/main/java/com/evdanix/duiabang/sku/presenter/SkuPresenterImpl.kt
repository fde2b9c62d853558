/*
 * Fetches SKU lists, SKU details and coupon data through SkuModel and sends each outcome to
 * SkuView. Every request passes an ApiObserver whose success callback forwards the response to the
 * view. When a detail or list request fails, the code falls back to a cached copy from the model
 * and shows it just like a fresh result. Only when there is no cached copy, or the cache lookup
 * throws, is the failure cause turned into a no-data, wrong-state or no-network placeholder.
 * Successful detail responses are also stored per group in cacheData.
 */
package com.evdanix.duiabang.sku.presenter

import android.content.Context
import com.evdanix.duiabang.sku.bean.SkuDetailInfo
import com.evdanix.duiabang.sku.bean.SkuInfo
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import com.evdanix.duiba.base_core.kt.ext.setIndex
import com.evdanix.duiba.duiabang_core.bean.CouponInfo
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.disposables.Disposable
import pay.webview.WebViewCallback
import unnamed.SkuModel
import unnamed.SkuView

class SkuPresenterImpl(var context: Context, var view: SkuView, private val skumodel: SkuModel = SkuModel())
    : SkuPresenter {

    /**
     * Holds the first successful detail response for each groupId. Later successes for the same id
     * do not replace it.
     */
    val cacheData = HashMap<Int, BaseModle<SkuDetailInfo>>()

    override fun getMineSkuCoupon(context: RxAppCompatActivity) {
        skumodel.getMineSkuCouponInfo(context, object : ApiObserver<BaseModle<CouponInfo>>(true) {
            override fun onFailure(modle: BaseModle<CouponInfo>?, e: Throwable) {
                view.getMineSkuCouponDataFail()
            }

            override fun onSuccess(baseModule: BaseModle<CouponInfo>) {
                view.getMineSkuCouponData(baseModule)
            }

            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }
        })
    }
    override fun getSkuCoupon(context: RxAppCompatActivity, flag :Boolean, webViewCallback: WebViewCallback?) {
        skumodel.getSkuCouponInfo(context, object : ApiObserver<BaseModle<CouponInfo>>(true) {
            override fun onFailure(modle: BaseModle<CouponInfo>?, e: Throwable) {
                // Here a failure is reported only by calling webViewCallback when one is given.
                // The view itself is not told, unlike in getMineSkuCoupon.
                if(webViewCallback != null){
                    webViewCallback.webViewBack()
                }
            }

            override fun onSuccess(baseModule: BaseModle<CouponInfo>) {
                // flag and webViewCallback pass through unchanged, so the view decides what to do
                // with them.
                view.getSkuCouponData(context, baseModule, flag, webViewCallback)
            }

            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }
        })
    }
    override fun getSkuDetail(groupId: Int, context: RxAppCompatActivity) {
        skumodel.getSkuDetail(groupId, context, object : ApiObserver<BaseModle<SkuDetailInfo>>(true) {
            override fun onFailure(t: BaseModle<SkuDetailInfo>?, e: Throwable) {
                try {
                    // Falls back to the model's cached detail, keyed by this URL and a gid entry
                    // holding groupId. A null result in the lambda is treated as having no cached
                    // copy.
                    skumodel.getSkuDetailByCache(HttpUrlUtils.getBaseUrl() + "duiba/g-gp",
                            mapOf(
                                    Pair("gid", groupId)
                            )){modle ->
                        if (modle == null) {
                            e.setIndex(2)
                            if (e.getHttpApiFailureCause() != null) {
                                // This when has no else branch, so a null cause or any cause other
                                // than these three calls no view method. Example: groupId 7 fails
                                // with no network and nothing is cached, so
                                // showNoNetPlaceholder(e) runs.
                                when (e.getHttpApiFailureCause()) {
                                    HttpApiWrongState.FAILURE_CAUSE_NO_INFO ->
                                    //没有数据
                                        view.showNoDataPlaceholder(e)
                                    HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE ->
                                    //服务器错误
                                        view.showWrongStatePlaceholder(e)
                                    HttpApiWrongState.FAILURE_CAUSE_NO_NET ->
                                    //无网络
                                        view.showNoNetPlaceholder(e)
                                }
                            }
                        } else {
                            if (e.getHttpApiFailureCause() == HttpApiWrongState.FAILURE_CAUSE_NO_NET) {
                                view.getSkuDetail(modle)
                            } else
                                view.getSkuDetail(modle)
                        }
                    }
                } catch (e1: Exception) {
                    // Reached when the cache lookup itself throws. In that case the thrown e1, not
                    // the original request error e, decides which placeholder is shown.
                    e1.setIndex(2)
                    if (e1.getHttpApiFailureCause() != null) {
                        when (e1.getHttpApiFailureCause()) {
                            HttpApiWrongState.FAILURE_CAUSE_NO_INFO ->
                                //没有数据
                                view.showNoDataPlaceholder(e1)
                            HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE ->
                                //服务器错误
                                view.showWrongStatePlaceholder(e1)
                            HttpApiWrongState.FAILURE_CAUSE_NO_NET ->
                                //无网络
                                view.showNoNetPlaceholder(e1)
                        }
                    }
                }
            }

            override fun onSuccess(baseModule: BaseModle<SkuDetailInfo>) {
                if (cacheData[groupId] == null) {
                    cacheData.put(groupId, baseModule)
                }
                // Runs on every success, whether or not cacheData already held an entry for the
                // group.
                view.getSkuDetail(baseModule)
            }

            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }
        })
    }

    override fun getSkuList(apptype: Int, context: RxAppCompatActivity) {

        skumodel.getSku(apptype, context, object : ApiObserver<BaseModle<List<SkuInfo>>>(
                true) {
            override fun onComplete() {
                view.dismissLodding()
            }

            override fun onSubscribe(d: Disposable) {
                // The loading indicator shown here is dismissed by onComplete and also at the
                // start of onFailure.
                view.showLodding()
            }

            override fun onSuccess(baseModule: BaseModle<List<SkuInfo>>) {
                view.getSkuList(baseModule)
            }

            override fun onFailure(bean: BaseModle<List<SkuInfo>>?, e: Throwable) {
                // Dismissed before the cache fallback, so the loading indicator is hidden whether
                // the cached list or a placeholder comes next.
                view.dismissLodding()
                try {
                    // A non-null cached list is shown through the same getSkuList call as a fresh
                    // response.
                    val skus = skumodel.getSkuByCache()
                    if (skus == null) {
                        e.setIndex(1)
                        // Unlike the detail path, this when also maps FAILURE_CAUSE_OHTHER to the
                        // wrong-state placeholder. Any cause not listed still shows nothing.
                        when (e.getHttpApiFailureCause()) {
                            HttpApiWrongState.FAILURE_CAUSE_NO_INFO ->
                                //没有数据
                                view.showNoDataPlaceholder(e)
                            HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE ->
                                //服务器错误
                                view.showWrongStatePlaceholder(e)
                            HttpApiWrongState.FAILURE_CAUSE_NO_NET ->
                                //无网络
                                view.showNoNetPlaceholder(e)
                            HttpApiWrongState.FAILURE_CAUSE_OHTHER ->
                                //其他
                                view.showWrongStatePlaceholder(e)
                        }
                    } else {
                        view.getSkuList(skus)
                    }

                } catch (e1: Exception) {
                    e1.setIndex(1)
                    // This catch branch lists only three causes, so an OHTHER cause from a
                    // throwing cache lookup shows no placeholder.
                    when (e1.getHttpApiFailureCause()) {
                        HttpApiWrongState.FAILURE_CAUSE_NO_INFO ->
                            //没有数据
                            view.showNoDataPlaceholder(e1)
                        HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE ->
                            //服务器错误
                            view.showWrongStatePlaceholder(e1)
                        HttpApiWrongState.FAILURE_CAUSE_NO_NET ->
                            //无网络
                            view.showNoNetPlaceholder(e1)
                    }
                }
            }
        })
    }

}
