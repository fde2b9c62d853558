/*
 * Base RxJava Observer for question-bank responses that routes every outcome to onSuccess or
 * onFailure. onNext treats a status other than 200, or null data, as a failure and tags a new
 * Throwable with a HttpApiWrongState cause. onError tags the real exception as either no-network
 * or other. Subclasses implement the two abstract callbacks and must still supply onSubscribe and
 * onComplete.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.evdanix.area.R
import com.evdanix.duiabang.bean.qbank.QbankASList
import com.evdanix.duiabang.bean.qbank.QbankBaseModle
import com.evdanix.duiabang.bean.qbank.QbankSubject
import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.setHttpApiFailureCause
import com.evdanix.library.duia_utils.DuiaToastUtil

import io.reactivex.Observer

abstract class QbankApiObserver<T : Any>(isShowErrorToast: Boolean = false) : Observer<T> {

    val mIsShowErrorToast: Boolean = isShowErrorToast

    override fun onNext(baseModule: T) {
        // Because generics are erased, the cast checks only QbankBaseModle at runtime; any other T
        // makes it throw.
        val modle = baseModule as QbankBaseModle<QbankASList<QbankSubject>>
        if (modle.status != 200) {
            if (mIsShowErrorToast) {
                // The toast appears only when the constructor flag is true, and
                // ApplicationHelper.mAppContext must already be set.
                DuiaToastUtil.show(ApplicationHelper.mAppContext, ApplicationHelper.mAppContext!!.getString(R.string.duia_base_data_error_tip))
            }
            val throwable = Throwable()
            throwable.setHttpApiFailureCause(HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE)
            onFailure(baseModule, throwable)
            return
        }

        // This is reached only with status 200; for example, status 200 with null data reports
        // FAILURE_CAUSE_NO_INFO.
        if (baseModule is QbankBaseModle<*> && baseModule.data == null) {
            val throwable = Throwable()
            throwable.setHttpApiFailureCause(HttpApiWrongState.FAILURE_CAUSE_NO_INFO)
            onFailure(baseModule, throwable)
            return
        }

        onSuccess(baseModule)
    }

    override fun onError(e: Throwable) {
        XlogApi.e("QbankApiObserver", "onError " + Log.getStackTraceString(e))

        val message = e.message

        if (!TextUtils.isEmpty(message)) {
            // A message containing "No address" is classed as no network; a null or empty message
            // falls through to the other cause.
            if (message!!.contains("No address")) {
                if (mIsShowErrorToast) {
                    DuiaToastUtil.show(ApplicationHelper.mAppContext, ApplicationHelper.mAppContext!!.getString(R.string.duia_base_no_net))
                }
                e.setHttpApiFailureCause(HttpApiWrongState.FAILURE_CAUSE_NO_NET)
                onFailure(null, e)
                return
            }
        }
        e.setHttpApiFailureCause(HttpApiWrongState.FAILURE_CAUSE_OHTHER)
        onFailure(null, e)
    }

    abstract fun onSuccess(baseModule: T)

    abstract fun onFailure(baseModule: T?, e: Throwable = Throwable("STATE_CODE != 0"))
}
