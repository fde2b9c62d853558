/*
 * Relays question-bank record lists to MVPModelCallbacks. The list, possibly null, goes to
 * onSuccess as received. Errors and exception responses run the BaseObserver super handling first
 * and then reach the callbacks.
 */
package unnamed

import com.evdanix.ai_class.entity.ClassLearnTkuBean
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.MVPModelCallbacks

class TikuRecordObserver(private val callbacks: MVPModelCallbacks<List<ClassLearnTkuBean>?>) : BaseObserver<List<ClassLearnTkuBean>>() {

    override fun onSuccess(baseModle: List<ClassLearnTkuBean>?) {
        deliverList(baseModle as List<ClassLearnTkuBean>?)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        callbacks.onError(e)
    }

    protected fun deliverList(list: List<ClassLearnTkuBean>?) {
        callbacks.onSuccess(list)
    }

    override fun onException(baseModle: BaseModel<List<ClassLearnTkuBean>>?) {
        super.onException(baseModle)
        callbacks.onException(baseModle)
    }
}
