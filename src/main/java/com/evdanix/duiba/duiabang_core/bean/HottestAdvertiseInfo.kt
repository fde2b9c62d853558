package com.evdanix.duiba.duiabang_core.bean

/**
 * An advertisement (banner) with its picture and where a tap leads (adType with adVal); originalId is the mini
 * program that some ad types open.
 */
class HottestAdvertiseInfo() {
    var id: Long = 0
    var groupId: Int = 0
    var title: String? = null
    var slogan: String? = null
    var adImgUrl: String? = null
    var adType: Int = 0
    var adVal: String? = null
    var sort: String? = null
    var originalId: String? = null
    var contentParam: String? = null

    /**
     * An ad of another shape (the bang banners and ads, an ad-banner slot) as the main screen hands it on to the ad
     * jumps; creator, time and source name where it came from and are not kept.
     */
    constructor(id: Number, groupId: Int, adType: Int, adImgUrl: String?, adVal: String?, slogan: String?, sort: String?,
                creator: String?, createTime: String?, source: String?, originalId: String?, title: String?,
                contentParam: String? = null) : this() {
        this.id = id.toLong()
        this.groupId = groupId
        this.adType = adType
        this.adImgUrl = adImgUrl
        this.adVal = adVal
        this.slogan = slogan
        this.sort = sort
        this.originalId = originalId
        this.title = title
        this.contentParam = contentParam
    }
}
