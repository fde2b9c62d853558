package com.android.duia.flash.model

/**
 * The running flash sale of a sku: its id, today's order count, its end (epoch milliseconds) and its goods.
 */
data class FlashBean(
    val flashId: Int = 0,
    val orderNum: Int = 0,
    val endTime: Long = 0,
    val bookShopFlashs: List<FlashGoodsBean> = emptyList()
)
