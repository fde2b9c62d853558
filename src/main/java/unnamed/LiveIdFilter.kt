/*
 * Picks the live id from an OpenLive by operatorCompany: 1 uses ccliveId, 2 uses liveId, and any
 * other value returns an empty string.
 */
package unnamed

import com.evdanix.openlive.bean.OpenLive

object LiveIdFilter {

    // 直播类型
    val OPRATOR_COMPANY_CC = 1
    val OPRATOR_COMPANY_ZHANSHI = 2 // 展视直播

    /**
     * 根据运营公司不同，获取对应直播ID
     */
    fun filterLiveId(vedioList: OpenLive): String {
        var liveId = ""
        if (vedioList.operatorCompany == OPRATOR_COMPANY_CC) {
            liveId = vedioList.ccliveId
        } else if (vedioList.operatorCompany == OPRATOR_COMPANY_ZHANSHI) {
            liveId = vedioList.liveId
        }
        return liveId
    }

}
