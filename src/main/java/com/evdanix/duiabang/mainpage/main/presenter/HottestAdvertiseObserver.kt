/*
 * Handles the response of the top-advertise request and starts the rest of the page's loading
 * chain. Both success and failure call getZhiboData with type 1, whose callback may then request
 * the daily-view data, so the live list is requested whatever happens to the adverts. On failure
 * it tries the model's advertise cache and shows cached data, or a placeholder picked from the
 * failure cause, after tagging the error with index 1. Subscribing shows the loading state; unlike
 * EverydayPriseObserver, it does not register the Disposable with the view.
 */
package com.evdanix.duiabang.mainpage.main.presenter

import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.httpApiFailureCause
import com.evdanix.duiba.base_core.kt.ext.index
import com.evdanix.duiba.duiabang_core.bean.HottestAdvertiseInfo
import com.trello.rxlifecycle2.components.support.RxFragment

import io.reactivex.disposables.Disposable

class HottestAdvertiseObserver(private val presenter: HottestPresenterImpl, private val fragment: RxFragment) : ApiObserver<BaseModle<List<HottestAdvertiseInfo>>>() {
    override fun onFailure(baseModule: BaseModle<List<HottestAdvertiseInfo>>?, e: Throwable) {
        //各种缓存操作

        try {
            // This runs before the cache read, so if getZhiboData throws, the cache is never read
            // and the catch picks a placeholder from that new exception instead.
            presenter.getZhiboData(presenter.context, 1, fragment)
            val hotAdvert = HttpUrlUtils.getBaseUrl() + "ad/g-new-ads"
            val body = mapOf<String, Any>("gid" to SkuHelper.GROUP_ID)

            presenter.model.getHottestadvByCache(hotAdvert, body) {
                if (it == null) {
                    e.index = 1
                    val httpApiFailureCause = e.httpApiFailureCause
                    if (httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_NO_INFO) {
                        presenter.view.showNoDataPlaceholder(e)
                    } else if (httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE) {
                        presenter.view.showWrongStatePlaceholder(e)
                    } else if (httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_NO_NET) {
                        presenter.view.showNoNetPlaceholder(e)
                    }
                } else {
                    presenter.view.getHottestAdvertise(it)

                }
            }
        } catch (e1: Exception) {
            e1.index = 1
            val httpApiFailureCause = e1.httpApiFailureCause
            if (httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_NO_INFO) {
                presenter.view.showNoDataPlaceholder(e1)
            } else if (httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE) {
                presenter.view.showWrongStatePlaceholder(e1)
            } else if (httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_NO_NET) {
                presenter.view.showNoNetPlaceholder(e1)
            }
        }

    }

    /**
     * Live data is requested before the adverts reach the view, and both happen on every
     * successful response.
     */
    override fun onSuccess(baseModule: BaseModle<List<HottestAdvertiseInfo>>) {
        presenter.getZhiboData(presenter.context, 1, fragment)
        presenter.view.getHottestAdvertise(baseModule)
    }

    override fun onComplete() {
    }

    override fun onSubscribe(p0: Disposable) {
        presenter.view.showLodding()
    }

}
