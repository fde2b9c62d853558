package com.evdanix.duiba.duiabang_core.bean

/**
 * An advertisement (banner) with its picture and where a tap leads (adType with adVal).
 */
class HottestAdvertiseInfo {
    var id: Long = 0
    var title: String? = null
    var slogan: String? = null
    var adImgUrl: String? = null
    var adType: Int = 0
    var adVal: String? = null
    var originalId: Long = 0
    var contentParam: String? = null
}
