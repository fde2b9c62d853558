/*
 * Keeps one lazily built, synchronized instance that holds the host's QbankInitCallback, and
 * starts the question-bank module by reflection. init stores the callback before calling the
 * module's initQBank, so code run there can already fetch it; reflection failures are logged and
 * swallowed.
 */
package com.evdanix.qbank_transfer.init

import com.tencent.mars.xlog.Log

class QbankInitHelper private constructor(){

    companion object {

        private val instanceLazy =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { QbankInitHelper() }

        val instance by instanceLazy

        fun init(callBack: QbankInitCallback){
            instance.mCallBack = callBack
            // 通过反射初始化题库模块
            try {
                val clazz = Class.forName("com.evdanix.qbank.api.QbankRouterHelper")
                clazz.getDeclaredMethod("initQBank").invoke(clazz)
            } catch (e: Exception) {
                Log.e("QbankTransferHelper", "(getSyncData:${Thread.currentThread().stackTrace[2].lineNumber}) --->><><><><><><题库->同步数据反射失败><><><><><")
                e.printStackTrace()
            }
        }
    }


    private var mCallBack:QbankInitCallback? = null

    fun getQbankInitCallBack():QbankInitCallback{
        // Throws NullPointerException until init has stored a callback.
        return mCallBack!!
    }
}
