/*
 * Fetches one sku's goods for one course type on an IO thread and publishes the list and the
 * request state as LiveData on the main thread. Each refresh adds its subscription to a
 * CompositeDisposable that is cleared together with the ViewModel.
 */
package com.android.duia.courses.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.duia.courses.model.GoodsBean
import com.android.duia.courses.net.CourseHelper
import com.android.duia.courses.net.NetworkState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** The goods of one course tab: a sku's goods of one course type (0 system, 1 special, 2 both). */
class GoodsViewModel(private val skuId: Int, private val courseType: Int) : ViewModel() {
    val goods = MutableLiveData<ArrayList<GoodsBean>>()
    /**
     * Holds LOADING until the first request answers.
     */
    val networkState = MutableLiveData<NetworkState>(NetworkState.LOADING)
    private val disposables = CompositeDisposable()

    fun refresh() {
        disposables.add(CourseHelper.makeRequest().getGoodsListByType(skuId, courseType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model ->
                networkState.value = NetworkState.LOADED
                // A null body counts as an empty list, so after a success observers get a non-null
                // list.
                goods.value = model.resInfo ?: ArrayList()
            }, { e ->
                networkState.value = NetworkState.error(e.message)
            }))
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
