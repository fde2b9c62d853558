/*
 * Gathers app and SKU values for online-config requests and passes every call to AppInfoHelper or
 * SkuInfoHelper, using the context from AppContextHolder. Subject id and subject name are stored
 * under the current SKU id. The name is also keyed by the subject id that getSubjectId returns at
 * call time, so set the id before the name. Helper strings that come back null are returned as "".
 */
package com.evdanix.onlineconfig.api

import com.evdanix.frame.AppInfoHelper
import com.evdanix.frame.SkuInfoHelper
import unnamed.AppContextHolder

object OnlineAppInfo {
    /**
     * 运营平台客户端请求类型
     */
    val netServer: String
        get() {
            // Maps the environment code to a request type. Any code other than the two listed
            // gives "release".
            return when (AppInfoHelper.getEnvironment()) {
                127474 ->
                    //测试环境
                    "test"
                193010 ->
                    //RD 测试环境
                    "rdtest"
                else ->
                    //release 环境
                    "release"
            }
        }



    fun getSubjectId(): Long {
        return SkuInfoHelper.getTkSubjectId(AppContextHolder.context(),SkuInfoHelper.getSkuId(AppContextHolder.context()))
    }

    fun setSubjectId(id: Long) {
        SkuInfoHelper.setTkSubjectId(AppContextHolder.context(),SkuInfoHelper.getSkuId(AppContextHolder.context()),id)
    }

    fun getSubjectName(): String {
        // The lookup key includes the current subject id, so a name saved under an earlier id is
        // not looked up after setSubjectId changes it.
        return SkuInfoHelper.getTkSubjectName(AppContextHolder.context(),SkuInfoHelper.getSkuId(AppContextHolder.context()),getSubjectId())?:""
    }

    fun setSubjectName(str: String) {
        // The name is written under whatever subject id is current at this moment.
        SkuInfoHelper.setTkSubjectName(AppContextHolder.context(),SkuInfoHelper.getSkuId(AppContextHolder.context()),getSubjectId(),str)
    }

    val skuCode: Int
        get() = SkuInfoHelper.getSkuId(AppContextHolder.context()).toInt()

    fun getSkuName(): String {
        return SkuInfoHelper.getSkuName(AppContextHolder.context())?:""
    }

    val appType: Int
        get() = AppInfoHelper.getAppType()

    fun getChannel(): String {
        return AppInfoHelper.getChannel()?:""
    }

    fun getDeviceId(): String {
        return AppInfoHelper.getDeviceId()?:""
    }
    /**
     * Reads the flag for the current context on each call, with no default substituted.
     */
    fun getSkuZxStatus(): Boolean {
        return  SkuInfoHelper.getSkuZxStatus(AppContextHolder.context())
    }
}
