/*
 * Extends LoadingView with the callback that receives the everyday price list wrapped in
 * BaseModle.
 */
package unnamed

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.duiabang_core.LoadingView
import com.evdanix.duiba.duiabang_core.bean.HottestEverydayPriceInfo

interface EverydayPriceView: LoadingView {

    fun getEverydaypriseList(everydaypriselist: BaseModle<List<HottestEverydayPriceInfo>>)
}
