/*
 * Loads the live-class list for a sku and reshapes it into a date-grouped list. fetchPublicClasses
 * zips the recent-classes request with today's-classes request and appends today's items onto the
 * recent list. It then sorts by start date and time, publishes the earliest item to firstClass,
 * and rebuilds the list as a header bean followed by that date's items. networkState starts as
 * LOADING and becomes LOADED or an error once the combined result arrives. The subscription is
 * kept in disposables and cleared in onCleared.
 */
package com.android.duia.courses.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.android.duia.courses.model.BaseModel
import com.android.duia.courses.model.PublicClassBean
import com.android.duia.courses.net.CourseHelper
import com.android.duia.courses.net.NetworkState
import com.evdanix.frame.UserInfoHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class PublicClassViewModel : ViewModel() {

    // 直播列表
    val publicClasses = MutableLiveData<ArrayList<PublicClassBean>>()

    // 网络请求状态
    val networkState = MutableLiveData<NetworkState>(NetworkState.LOADING)

    // 一个头部的直播
    val firstClass = MutableLiveData<PublicClassBean>()

    /**
     * Collects each fetch, so onCleared can cancel requests still in flight.
     */
    private val disposables = CompositeDisposable()


    fun fetchPublicClasses(
        skuId: Int
    ) {
        // zipWith waits for both responses, so if either fails only the error consumer runs and
        // nothing is published. If the recent resInfo is null, today's items are dropped, because
        // they are only added onto that list.
        disposables.add(CourseHelper.makeRequest()
            .getMainPagePublicClassRecent(
                skuId, 3, UserInfoHelper.getUserId().toInt())
            .zipWith(
                CourseHelper.makeRequest()
                .getTodayPublicClass(skuId, 1, UserInfoHelper.getUserId().toInt()),
                BiFunction<BaseModel<ArrayList<PublicClassBean>>, BaseModel<ArrayList<PublicClassBean>>, BaseModel<ArrayList<PublicClassBean>>> { recent, today ->
                    // 合并最近与今日的直播
                    today.resInfo?.let { recent.resInfo?.addAll(it) }
                    recent
                }
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<BaseModel<ArrayList<PublicClassBean>>> { model ->
                    val resInfo = model.resInfo
                    // 对数据进行排序
                    resInfo?.sortWith(compareBy({ it.startDate }, { it.startTime }))
                    // 对第一个特殊头部直播赋值
                    resInfo?.firstOrNull()?.let { firstClass.postValue(it) }
                    // 按开始日期分组
                    val group = resInfo?.groupBy { it.startDate }
                    // 重新组装数据
                    resInfo?.clear()
                    // groupBy keeps first-appearance order, so the groups follow the sorted dates.
                    // For example, items dated A, A, B become header A, A1, A2, header B, B1.
                    group?.entries?.forEach { entry ->
                        val group = PublicClassBean().apply {
                            // Each header is a fresh PublicClassBean with only isGroup and
                            // startDate set.
                            isGroup = true
                            startDate = entry.value.first().startDate
                        }
                        resInfo?.add(group)
                        resInfo?.addAll(entry.value)
                    }
                    // firstClass was set with postValue, so it may reach observers after these
                    // direct assignments.
                    networkState.value = NetworkState.LOADED
                    publicClasses.value = resInfo
                },
                Consumer<Throwable> { e ->
                    networkState.value = NetworkState.error(e.message)
                }
            ))
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }



}
