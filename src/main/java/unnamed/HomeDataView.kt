/*
 * Callbacks a home screen implements on top of LoadingView: a failure hook, single-section success
 * hooks for daily practice and textbook area, and SuccessData carrying every section together.
 */
package unnamed

import com.evdanix.duiabang.bean.PriticeRank
import com.evdanix.duiabang.bean.qbank.QbankASList
import com.evdanix.duiabang.bean.qbank.QbankSubject
import com.evdanix.duiba.duiabang_core.LoadingView
import com.evdanix.duiba.duiabang_core.bean.CourseList
import com.evdanix.duiba.duiabang_core.bean.HottestAdvertiseInfo
import com.evdanix.duiba.duiabang_core.bean.HottestEverydayPriceInfo
import com.evdanix.duiba.duiabang_core.bean.TextbookAreaInfo

interface HomeDataView : LoadingView {

    fun FailData()

    fun SuccessEveryPrace(everyData: HottestEverydayPriceInfo?)



    fun SuccessBookArea(textbookAreaInfo: TextbookAreaInfo?)

    /**
     * Any section may arrive null, so implementations must handle partial data.
     */
    fun SuccessData(heavyBodyData: QbankASList<QbankSubject>?, videoData: List<CourseList>?,
                    everyData: HottestEverydayPriceInfo?, rankData: List<PriticeRank>?, bookAreaData: TextbookAreaInfo?,
                    hottestAdvertiseInfo: HottestAdvertiseInfo?)
}
