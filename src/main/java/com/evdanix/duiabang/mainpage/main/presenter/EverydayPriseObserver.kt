/*
 * Handles the response of the daily-view request that HottestPresenterImpl.getEverydayPrise
 * starts. On success it passes the model to the view and then requests the shop-list entrance, so
 * that request follows only a successful network load. On failure it reads the model's cache
 * instead. It shows cached data if there is any; otherwise it picks a placeholder from the error's
 * failure cause, and it makes the same choice if the cache request itself throws. Each
 * subscription is handed to the view's addDisposable.
 */
package com.evdanix.duiabang.mainpage.main.presenter

import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.httpApiFailureCause
import com.evdanix.duiba.base_core.kt.ext.index
import com.evdanix.duiba.duiabang_core.bean.HottestEverydayPriceInfo
import com.trello.rxlifecycle2.components.support.RxFragment

import io.reactivex.disposables.Disposable

/**
 * userId is kept so the cache fallback can send the same uid that the network request was given.
 */
class EverydayPriseObserver(private val presenter: HottestPresenterImpl, private val userId: Long, private val fragment: RxFragment) : ApiObserver<BaseModle<HottestEverydayPriceInfo>>() {
    override fun onFailure(baseModule: BaseModle<HottestEverydayPriceInfo>?, e: Throwable) {


        try {
            val hotAdvert = HttpUrlUtils.getBaseUrl() + "practice/g-cr"
            val body = mapOf<String, Any>("uid" to userId, "gid" to SkuHelper.GROUP_ID)
            presenter.model.getEverydayPriseByCache(hotAdvert, body) {
                // A null cache result falls back to a placeholder: index is set to 3 before the
                // cause is read, and a cause outside the three checked values shows nothing.
                if (it == null) {
                    e.index = 3
                    val httpApiFailureCause = e.httpApiFailureCause
                    if (httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_NO_INFO) {
                        presenter.view.showNoDataPlaceholder(e)
                    } else if (httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE) {
                        presenter.view.showWrongStatePlaceholder(e)
                    } else if (httpApiFailureCause == HttpApiWrongState.FAILURE_CAUSE_NO_NET) {
                        presenter.view.showNoNetPlaceholder(e)
                    }
                } else {
                    presenter.view.getEverydayPrise(it)

                }
            }
        } catch (e1: Exception) {
            e1.index = 3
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

    override fun onComplete() {
    }

    override fun onSuccess(baseModule: BaseModle<HottestEverydayPriceInfo>) {
        presenter.view.getEverydayPrise(baseModule)
        // Runs after the view update and only on this path, never after a cache fallback.
        presenter.getShopListEntrance(fragment)
    }

    override fun onSubscribe(p0: Disposable) {
        presenter.view.addDisposable(p0)
    }

}
