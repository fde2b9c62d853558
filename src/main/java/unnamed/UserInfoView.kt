/*
 * Screen callback that receives the saved user-info result, with LoadingView's indicator and
 * placeholder methods.
 */
package unnamed

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.duiabang_core.LoadingView

interface UserInfoView : LoadingView {
    fun modifyUserInfo(t: BaseModle<String>)
}
