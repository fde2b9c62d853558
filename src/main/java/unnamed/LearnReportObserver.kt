/*
 * Relays a learn-report response to the caller's MVPModelCallbacks. Success goes to onSuccess
 * unchanged. Errors and exception responses first run the BaseObserver handling through super and
 * then reach the callbacks.
 */
package unnamed

import com.evdanix.ai_class.entity.ClassLearnReportBean
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.MVPModelCallbacks

class LearnReportObserver(private val callbacks: MVPModelCallbacks<ClassLearnReportBean>) : BaseObserver<ClassLearnReportBean>() {

    override fun onSuccess(baseModle: ClassLearnReportBean?) {
        // A null report is passed on as null, so callers must accept null on success.
        deliverReport(baseModle as ClassLearnReportBean?)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        callbacks.onError(e)
    }

    override fun onException(baseModle: BaseModel<ClassLearnReportBean>?) {
        super.onException(baseModle)
        callbacks.onException(baseModle)
    }

    protected fun deliverReport(bean: ClassLearnReportBean?) {
        callbacks.onSuccess(bean)
    }

}
