/*
 * Gets the OAID from the MSA SDK: construction calls InitSdk with this object as the callback, and
 * OnSupport stores the OAID. A flag in IdStorage records failure, so after an error code or an
 * unsupported report, later instances skip the SDK entirely.
 */
package com.evdanix.unique_id

import android.util.Log
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier

class MsaOaidListener : IIdentifierListener {
    val TAG = this::class.java.simpleName
    /**
     * Written by OnSupport, which the SDK's own log text says may run on a worker thread after the
     * caller has already read this field.
     */
    var OAID = ""
    var mMSAErrorCode: Int = 0

    init {
        getMSAID()
    }

    private fun getMSAID() {
        val support = IdStorage.getMSASupportStatusFromSP()
        if (!support) {
            Log.d(TAG, "抛出过异常，已被设定为不支持的厂商，不再进行OAID的获取")

            return
        }

        Log.d(TAG, "MSA init start time = " + System.currentTimeMillis())
        //进行MSA SDK的初始化，在InitSDK()中设置的callback，会在初始化完成后，一直等到MSA获取到了OAID后，把OAID返回。
        mMSAErrorCode = MdidSdkHelper.InitSdk(AppContext.context(), true, this)
        Log.d(TAG, "MSA init end time = " + System.currentTimeMillis())
        Log.d(TAG, "MSA InitSdk returnCode = $mMSAErrorCode")

        // Any non-zero code other than the asynchronous-result code disables future attempts.
        if (mMSAErrorCode != 0 && mMSAErrorCode != 1008614) {
            IdStorage.saveMSASupportStatusToSP(false)
        }
        when (mMSAErrorCode) {
            0 -> Log.d(TAG, "MSA InitSdk Success:初始化成功，结果会同步返回")
            1008615 -> Log.d(TAG, "MSA InitSdk Error:反射调用出错")
            1008613 -> Log.d(TAG, "MSA InitSdk Error:加载配置文件出错")
            1008611 -> Log.d(TAG, "MSA InitSdk Error:不支持的设备厂商")
            1008612 -> Log.d(TAG, "MSA InitSdk Error:不支持的设备")
            1008614 -> Log.d(TAG, "MSA InitSdk Error:获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程")
            else -> Log.d(TAG, "MSA InitSdk Error:未知的错误")
        }

    }

    override fun OnSupport(isSupport: Boolean, supplier: IdSupplier?) {
        Log.d(TAG, "MSA init complete time = " + System.currentTimeMillis() + "\nisSupport = " + isSupport + " OAID = " + supplier?.oaid)
        if (!isSupport) {
            IdStorage.saveMSASupportStatusToSP(false)
        }
        val id = supplier?.oaid
        // If OnSupport fires during InitSdk, mMSAErrorCode is still its initial 0, so the check
        // passes for a synchronous callback.
        if (isSupport && !id.isNullOrEmpty() && (mMSAErrorCode == 0 || mMSAErrorCode == 1008614)) {
            OAID = id
        }
    }
}
