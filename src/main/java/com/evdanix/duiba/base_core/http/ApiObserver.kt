package com.evdanix.duiba.base_core.http

import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.baseModleNoInfo
import com.evdanix.duiba.base_core.kt.ext.httpApiFailureCause
import com.evdanix.duiba.duiabang_core.R
import io.reactivex.Observer

/**
 * Observer of a community request. An answer with state 0 and data goes to onSuccess. Otherwise
 * onFailure gets the answer and a Throwable carrying the failure cause (an error state, no data, no
 * network, other) and the answer (getBaseModleNoInfo). isShowErrorToast also toasts the failure.
 */
abstract class ApiObserver<T : Any>(isShowErrorToast: Boolean = false) : Observer<T> {

    val mIsShowErrorToast: Boolean = isShowErrorToast

    override fun onNext(baseModule: T) {
        val modle = baseModule as BaseModleNoinfo
        if (modle.state != ResponseCode.STATE_SUCCESS) {
            showToast(R.string.duia_base_data_error_tip)
            val throwable = Throwable(modle.stateInfo ?: "STATE_CODE != 0")
            throwable.httpApiFailureCause = HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE
            throwable.baseModleNoInfo = modle
            onFailure(baseModule, throwable)
            return
        }
        if (modle is BaseModle<*> && modle.resInfo == null) {
            val throwable = Throwable("resInfo == null")
            throwable.httpApiFailureCause = HttpApiWrongState.FAILURE_CAUSE_NO_INFO
            throwable.baseModleNoInfo = modle
            onFailure(baseModule, throwable)
            return
        }
        onSuccess(baseModule)
    }

    /**
     * A failure to reach the server ("No address", unknown host, refused connection) is NO_NET;
     * anything else is OHTHER.
     */
    override fun onError(e: Throwable) {
        Log.e("ApiObserver", "onError " + Log.getStackTraceString(e))
        val message = e.message
        if (e is java.net.UnknownHostException || e is java.net.ConnectException
                || (!TextUtils.isEmpty(message) && message!!.contains("No address"))) {
            showToast(R.string.duia_base_no_net)
            e.httpApiFailureCause = HttpApiWrongState.FAILURE_CAUSE_NO_NET
        } else {
            e.httpApiFailureCause = HttpApiWrongState.FAILURE_CAUSE_OHTHER
        }
        onFailure(null, e)
    }

    private fun showToast(resId: Int) {
        val context = ApplicationHelper.mAppContext
        if (mIsShowErrorToast && context != null) {
            Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show()
        }
    }

    abstract fun onSuccess(baseModule: T)

    abstract fun onFailure(baseModule: T?, e: Throwable = Throwable("STATE_CODE != 0"))
}
