/*
 * Global setup for the customer-service module: init stores the sku id and the host's JumpCallBack
 * and starts loading the chat cache, and the start overloads open the chat screen with optional
 * position, scene and title.
 */
package com.example.duia_customerService

import android.content.Context
import android.os.Bundle

import com.evdanix.frame.AppInfoHelper

object CustomerServiceConfig {
    var skuId = 0
    /**
     * Read once, when the object is first used.
     */
    var appId = AppInfoHelper.getAppType()
    var jumCallBack: JumpCallBack? = null

    fun init(skuId: Int,callBack: JumpCallBack) {
        this.skuId=skuId
        this.jumCallBack=callBack
        ChatBeanCache.init() //初始化聊天内容
    }

    /**
     * Returns false until the cache load started by init has delivered a non-empty list.
     */
    fun isUpStat(entNumber: Int): Boolean {
        return ChatBeanCache.isHasDeployData(entNumber)
    }


    fun startCustomerServiceActivity(context: Context, entNumber: Int, position: String? = null, scene: String? = null, title: String? = null) {
        CustomerServiceActivity.startMe(context, entNumber, position, scene, title)
    }

    /**
     * Fixed-arity overloads give Java callers the defaults that Kotlin callers get from default
     * arguments.
     */
    fun startCustomerServiceActivity(context: Context, entNumber: Int) {
        startCustomerServiceActivity(context, entNumber, null, null, null)
    }

    fun startCustomerServiceActivity(context: Context, entNumber: Int, position: String?) {
        startCustomerServiceActivity(context, entNumber, position, null, null)
    }

    fun startCustomerServiceActivity(context: Context, entNumber: Int, position: String?, scene: String?) {
        startCustomerServiceActivity(context, entNumber, position, scene, null)
    }

    interface JumpCallBack {
        fun jumH5(context: Context, url: String)
        fun jumMiniProgram(context: Context, path: String, eventNumber: Int)
        fun jumStudyMiniProgram(context: Context, path: String, miniName: String)
        fun login(bundle: Bundle)
    }
}
