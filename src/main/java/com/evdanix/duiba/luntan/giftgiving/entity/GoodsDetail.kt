package com.evdanix.duiba.luntan.giftgiving.entity

/**
 * A gift (goods) that a user can give to a post's author for points.
 */
class GoodsDetail {
    var id: Long = 0
    var goodsName: String? = null
    var imgUrl: String? = null
    /** The points the gift costs. */
    var money: Int = 0
    /** 1 when the user owns this goods (a medal shown on the user's page). */
    var isBuy: Int = 0
}
