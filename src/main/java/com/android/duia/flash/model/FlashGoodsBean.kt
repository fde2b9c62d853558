package com.android.duia.flash.model

/**
 * One goods item of a flash sale; saleProgress is the sold share as text such as "45%", sellOutStatus 1 is sold out.
 */
data class FlashGoodsBean(
    val commodityId: Int = 0,
    val name: String? = null,
    val coverUrl: String? = null,
    val costPrice: Double = 0.0,
    val originalPrice: Double = 0.0,
    val saleProgress: String? = null,
    val sellOutStatus: Int = 0
)
