/*
 * Exposes question-bank settings as properties that call AppInfoHelper and SkuInfoHelper on each
 * access, with nothing cached. Subject id and name are stored per current SKU id, and the name is
 * also keyed by the current subjectId, so changing subjectId changes which name is read. Null
 * helper strings become "".
 */
package com.evdanix.qbank.api

import com.evdanix.frame.AppInfoHelper
import com.evdanix.frame.SkuInfoHelper
import com.evdanix.qbank.utils.AppContext

@Suppress("LocalVariableName")
object QbankConfig {

    /**
     * Two specific environment codes map to test servers; any other code maps to "release".
     */
    fun getNetServer(): String {
        return when (AppInfoHelper.getEnvironment()) {
            127474 -> "test"
            193010 -> "rdtest"
            else -> "release"
        }
    }

    //获取设备唯一ID
    val deviceId: String
        get() = AppInfoHelper.getDeviceId() ?: ""

    val appType: Int
        get() = AppInfoHelper.getAppType()
    //课程(阶段课)id
    var subjectId: Long
        get() = SkuInfoHelper.getTkSubjectId(AppContext.context(), SkuInfoHelper.getSkuId(AppContext.context()))
        set(subjectId) {
            // Writes under whichever SKU id is current at the time of the call.
            SkuInfoHelper.setTkSubjectId(AppContext.context(), SkuInfoHelper.getSkuId(AppContext.context()), subjectId)
        }
    //课程(阶段课)名称
    var subjectName: String
        get() = SkuInfoHelper.getTkSubjectName(AppContext.context(), SkuInfoHelper.getSkuId(AppContext.context()), subjectId) ?: ""
        set(subjectName) {
            // The name is stored under the current SKU and subjectId, so set subjectId first.
            SkuInfoHelper.setTkSubjectName(AppContext.context(), SkuInfoHelper.getSkuId(AppContext.context()), subjectId, subjectName)
        }

    //SKU id 转为 Int
    val skuCode: Int
        get() = SkuInfoHelper.getSkuId(AppContext.context()).toInt()

    val skuName: String
        get() = SkuInfoHelper.getSkuName(AppContext.context()) ?: ""

    val skuZxStatus: Boolean
        get() = SkuInfoHelper.getSkuZxStatus(AppContext.context())

    // 封装的渠道信息
    val channel: String
        get() = AppInfoHelper.getChannel() ?: ""

}
