package com.example.ad_banner

import java.io.Serializable

/**
 * One ad of a page's ad position: its picture, what a tap opens (type and typeContent) and its place
 * (position, order) for a subject.
 */
class ADBanner : Serializable {
    var id: Long = 0
    var skuId: Int = 0
    var position: Int = 0
    var order: Int = 0
    var vip: Int = 0
    var title: String? = null
    var image: String? = null
    var type: Int = 0
    var typeContent: String = ""
    var contentParam: String? = null
    var creator: Long = 0
    var publishTime: Long = 0
    var originalId: String? = null

    override fun toString(): String = "ADBanner(id=$id, position=$position, order=$order, title=$title)"
}
