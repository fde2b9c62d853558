/*
 * Handles the response of one SKU detail request for a single group id and routes the outcome to
 * the presenter's view. A success is shown directly, and the first success per group is also kept
 * in the presenter's cacheData. A failure starts a cache lookup through the presenter's
 * repository. A cached response is shown as if it had just loaded. Otherwise the error's failure
 * cause picks a no-data, wrong-state or no-network placeholder.
 */
package com.evdanix.duiabang.sku.presenter

import com.evdanix.duiabang.sku.bean.SkuDetailInfo
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import com.evdanix.duiba.base_core.kt.ext.setIndex
import io.reactivex.disposables.Disposable

/**
 * flag is passed straight to ApiObserver, and groupId keys both the presenter cache and the cache
 * request.
 */
class SkuDetailObserver(private val presenter: SkuPresenter,private val groupId: Int,flag: Boolean) : ApiObserver<BaseModle<SkuDetailInfo>>(flag) {
    override fun onSubscribe(p0: Disposable) {

    }

    override fun onSuccess(baseModule: BaseModle<SkuDetailInfo>) {
        // Only the first response per group is stored; later successes are still shown but do not
        // replace the entry.
        if (presenter.cacheData[groupId] == null){
            presenter.cacheData[groupId] = baseModule
        }
        presenter.view.getSkuDetail(baseModule)
    }

    override fun onFailure(baseModule: BaseModle<SkuDetailInfo>?, e: Throwable) {
        try {
            // For groupId 7, the lookup uses the base URL with duiba/g-gp appended and the
            // parameter gid=7.
            val url = HttpUrlUtils.getBaseUrl() + "duiba/g-gp"
            val param = mapOf( "gid" to groupId)
            presenter.skumodel.getSkuDetailByCache(url,param){it:BaseModle<SkuDetailInfo>? ->
                if (it == null){
                    // The error is tagged with index 2 before its cause is read; the list path in
                    // SkuPresenter uses 1. A cause outside the three checked states shows no
                    // placeholder.
                    e.setIndex(2)
                    if (e.getHttpApiFailureCause() != null){
                        val state = e.getHttpApiFailureCause()
                        if (state == HttpApiWrongState.FAILURE_CAUSE_NO_INFO) {
                            presenter.view.showNoDataPlaceholder(e)
                        } else if (state == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE) {
                            presenter.view.showWrongStatePlaceholder(e)
                        } else if (state == HttpApiWrongState.FAILURE_CAUSE_NO_NET) {
                            presenter.view.showNoNetPlaceholder(e)
                        }
                    }
                }else{
                    if (e.getHttpApiFailureCause() == HttpApiWrongState.FAILURE_CAUSE_NO_NET){
                    }
                    presenter.view.getSkuDetail(it)
                }
            }
        } catch (cacheError: Exception) {
            // This is the same cause-to-placeholder mapping, used when the cache lookup itself
            // throws.
            e.setIndex(2)
            if (e.getHttpApiFailureCause() != null){
                val state = e.getHttpApiFailureCause()
                if (state == HttpApiWrongState.FAILURE_CAUSE_NO_INFO) {
                    presenter.view.showNoDataPlaceholder(e)
                } else if (state == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE) {
                    presenter.view.showWrongStatePlaceholder(e)
                } else if (state == HttpApiWrongState.FAILURE_CAUSE_NO_NET) {
                    presenter.view.showNoNetPlaceholder(e)
                }
            }
        }
    }

    override fun onComplete() {

    }
}
