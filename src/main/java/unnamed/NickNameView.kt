/*
 * Screen callback that receives the nickname-change result, plus LoadingView's indicator and
 * placeholder methods.
 */
package unnamed

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.duiabang_core.LoadingView

interface NickNameView : LoadingView {
    fun modifyNickName(t: BaseModle<List<String>>)

}
