package com.android.duia.flash.model

/**
 * A recent purchase: the buyer's picture, the commodity (id, title, type "book"/"system"/"thematic") and when
 * it was bought (epoch milliseconds).
 */
data class CommodityBuyRecordBean(
    val comId: Long = 0,
    val commodityTitle: String? = null,
    val type: String? = null,
    val picUrl: String? = null,
    val buyTime: Long = 0
)
