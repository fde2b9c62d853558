/*
 * Callbacks, beyond LoadingView, for daily practice info, the user's own rank and failure; both
 * payloads may be null.
 */
package unnamed

import com.evdanix.duiabang.bean.RankSelfInfo
import com.evdanix.duiba.duiabang_core.LoadingView
import com.evdanix.duiba.duiabang_core.bean.HottestEverydayPriceInfo

interface SelfRankView : LoadingView {
    fun FailData()

    fun SuccessEvery(everyData: HottestEverydayPriceInfo?)

    fun SuccessRankSelf(everyData: RankSelfInfo?)
}
