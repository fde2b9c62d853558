/*
 * Holds a sku's running flash sale and its recent buyers as LiveData for a screen. Reading
 * flashData while no sale is held calls load, which sends both requests on the io scheduler and
 * writes each answer into its own LiveData on the main thread. refresh sends both again. Every
 * subscription joins disposables, and onCleared disposes them so no answer lands after the model
 * is gone. setSkuId only changes what later loads ask for.
 */
package com.android.duia.flash.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.duia.flash.model.CommodityBuyRecordBean
import com.android.duia.flash.model.FlashBean
import com.android.duia.flash.net.FlashHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Loads the running flash sale and the recent purchases of a sku; a failed request posts null.
 */
class FlashViewModel(private var skuId: Int) : ViewModel() {
    private val disposables = CompositeDisposable()
    private val flash = MutableLiveData<FlashBean>()
    private val paidUsers = MutableLiveData<List<CommodityBuyRecordBean>>()

    val flashData: LiveData<FlashBean>
        get() {
            // A failed request or an empty result leaves the value null, so each later read of
            // flashData loads again, and that load also repeats the buyers request.
            if (flash.value == null) load()
            return flash
        }
    val paidUserList: LiveData<List<CommodityBuyRecordBean>> get() = paidUsers

    fun setSkuId(skuId: Int) {
        this.skuId = skuId
    }

    fun refresh() = load()

    private fun load() {
        disposables.add(FlashHelper.makeRequest().getFlashSaleGoods(skuId, 2)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ flash.value = it.resInfo }, { flash.value = null }))
        disposables.add(FlashHelper.makeOrderRequest().getRecentBuyRecord(skuId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ paidUsers.value = it.resInfo }, { paidUsers.value = null }))
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
