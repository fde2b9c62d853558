/*
 * Screen callback that receives the avatar-upload result, with LoadingView's indicator and
 * placeholder methods.
 */
package unnamed

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.duiabang_core.LoadingView

interface UserHeadView : LoadingView {
    fun uploadUserHead(t: BaseModle<String>)
}
