/*
 * Relays the rank lookup's Long result to MVPModelCallbacks. On errors and exception responses it
 * runs the BaseObserver super handler before telling the caller.
 */
package unnamed

import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.MVPModelCallbacks

class RankObserver(private val callbacks: MVPModelCallbacks<Long>) : BaseObserver<Long>(){
     override fun onSuccess(baseModle: Long?) {
         deliverRank(baseModle as Long?)
     }

    override fun onError(e: Throwable) {
        super.onError(e)
        callbacks.onError(e)
    }

    /**
     * The value, possibly null, reaches onSuccess without checks.
     */
    protected fun  deliverRank(l: Long?)  {
        callbacks.onSuccess(l)
    }

    override fun onException(baseModle: BaseModel<Long>?) {
        super.onException(baseModle)
        callbacks.onException(baseModle)
    }

}
