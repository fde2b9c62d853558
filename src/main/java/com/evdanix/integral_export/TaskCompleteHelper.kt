package com.evdanix.integral_export

import com.evdanix.frame.SkuInfoHelper
import com.evdanix.frame.UserInfoHelper
import com.evdanix.tool_core.api.ReuseCoreApi
import com.evdanix.tool_core.helper.AppHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator

/**
 * Points tasks: tells the server that the signed-in user finished a task of this SKU (by its
 * type). The points shop itself is not part of this project (see IntegralManager), so no SKU VIP
 * is offered for points.
 */
object TaskCompleteHelper {
    @JvmStatic
    fun checkCompleteTask(taskType: Int) {
        ReuseCoreApi.completeTasks(UserInfoHelper.getUserId(), taskType, SkuInfoHelper.getSkuId(AppHelper.context()).toInt())
    }

    /** The membership that points buy for the current subject (type 1: by days). */
    @JvmStatic
    fun getVipBySkuAndTime(type: Int, callback: IntegralVipCallback) {
        ServiceGenerator.getService(IntegralApi::class.java)
                .getVipBySkuAndTime(SkuInfoHelper.getSkuId(AppHelper.context()).toInt(), type)
                .compose(RxSchedulers.compose<IntegralVipSkuEntity>())
                .subscribe(object : BaseObserver<IntegralVipSkuEntity>() {
                    override fun onSuccess(t: IntegralVipSkuEntity?) {
                        callback.onSuccess(t)
                    }

                    override fun onException(model: BaseModel<IntegralVipSkuEntity>?) {
                        callback.onException(model?.state ?: -1)
                    }

                    override fun onError(e: Throwable) {
                        callback.onError(e)
                    }
                })
    }
}
