/*
 * Screen callback for password changes: it gets the normal result, and also a success that arrives
 * through the failure path along with its error.
 */
package unnamed

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.duiabang_core.LoadingView

interface PassWordView : LoadingView {
    fun modifyPassWord(t: BaseModle<String>)
    fun showSuccess(model: BaseModle<String>?, e: Throwable)
}
