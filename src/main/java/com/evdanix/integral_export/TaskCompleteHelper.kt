package com.evdanix.integral_export

import com.evdanix.frame.SkuInfoHelper
import com.evdanix.frame.UserInfoHelper
import com.evdanix.tool_core.api.ReuseCoreApi
import com.evdanix.tool_core.helper.AppHelper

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

    @JvmStatic
    fun getVipBySkuAndTime(type: Int, callback: IntegralVipCallback) {
        callback.onSuccess(null)
    }
}
