/*
 * Runs a three-step purchase chain and reports its outcome through payStatus. payDirectly fetches
 * the commodity detail and passes its promotionId to validateBalance, which places the order. A
 * true result hands the returned pay number to obtainClass, which requests the classes for that
 * order. Each request runs on the IO scheduler and delivers on the main thread, which is why
 * payStatus is set through value. Each outcome that sets payStatus is also copied into the
 * optional GoodsBean's payResult, so an item can keep its own state.
 */
package com.android.duia.courses.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.android.duia.courses.model.BaseModel
import com.android.duia.courses.model.ClassResultInfo
import com.android.duia.courses.model.GoodsBean
import com.android.duia.courses.model.GoodsDetail
import com.android.duia.courses.model.PayResult
import com.android.duia.courses.model.Result
import com.android.duia.courses.net.CourseHelper
import com.evdanix.frame.AppInfoHelper
import com.evdanix.frame.UserInfoHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class PayViewModel : ViewModel() {

    /**
     * Holds only the commodity-detail subscription started by payDirectly, and each call replaces
     * it.
     */
    var disposable: Disposable? = null

    // 支付状态
    val payStatus = MutableLiveData<PayResult>()


    // 获取商品详情后直接支付
    fun payDirectly(
        comId: Int,
        good: GoodsBean? = null
    ) {
        // The detail's resInfo may be null, in which case promotionId reaches validateBalance as
        // null and is sent as 0.
        disposable = CourseHelper.makeRequest().commodityDetail(comId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<BaseModel<GoodsDetail>> { model ->
                    validateBalance(comId, model.resInfo?.promotionId, good)
                },
                Consumer<Throwable> { e ->
                    payStatus.value = PayResult(Result.FAILED, e.message)
                    // Copies the status just set, so the bean and the LiveData hold the same
                    // PayResult instance.
                    good?.payResult = payStatus.value
                }
            )
    }

    // 下单并校验余额
    private fun validateBalance(
        comId: Int,
        promotionId: Int?,
        good: GoodsBean? = null
    ) {
        // Only the user id, commodity id, mobile, promotion id, version name and app type vary
        // between calls; every other argument is a fixed literal or null.
        CourseHelper.makeRequest()
            .payDirectly(
                UserInfoHelper.getUserId().toString(),
                comId,
                "0",
                0,
                null,
                UserInfoHelper.getMobile(),
                null,
                null,
                null,
                null,
                null,
                null,
                0,
                promotionId ?: 0,
                AppInfoHelper.getVersionName(),
                AppInfoHelper.getAppType(),
                1
            ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Consumer<BaseModel<Boolean?>> {
                    override fun accept(model: BaseModel<Boolean?>) {
                        // A null resInfo matches neither branch, so no status is emitted for that
                        // response.
                        model.resInfo?.let { booleanValue ->
                            if (booleanValue) {
                                // A missing payNumber is sent as the string "0".
                                obtainClass(
                                    (model.payNumber ?: 0).toString(),
                                    good
                                )
                            } else {
                                // A false order result is reported as a failure with no message,
                                // while the error branch carries the throwable's message.
                                payStatus.value = PayResult(Result.FAILED)
                                good?.payResult = payStatus.value
                            }
                        }
                    }
                },
                Consumer<Throwable> { e ->
                    payStatus.value = PayResult.error( e.message)
                    good?.payResult = payStatus.value
                }
            ).isDisposed
    }

    /**
     * 按支付单号获取班级
     */
    internal fun obtainClass(payNum: String, good: GoodsBean? = null ) {
        CourseHelper.makeRequest().payClasses(UserInfoHelper.getUserId().toString(), payNum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<BaseModel<ClassResultInfo>> {
                    // The ClassResultInfo body is not inspected, so any successful response counts
                    // as success.
                    payStatus.value = PayResult.SUCCESS
                    good?.payResult = payStatus.value
                },
                Consumer<Throwable> { e ->
                    payStatus.value = PayResult.error( e.message)
                    good?.payResult = payStatus.value
                }
            ).isDisposed
    }

}
