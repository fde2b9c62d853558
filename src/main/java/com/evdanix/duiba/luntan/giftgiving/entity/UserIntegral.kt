package com.evdanix.duiba.luntan.giftgiving.entity

/**
 * A user's forum profile with the points balance (money) and whether the user is a VIP (vip = 1).
 */
class UserIntegral {
    var id: Long = 0
    var username: String? = null
    var picUrl: String? = null
    /** The background picture of the user's page. */
    var personBkg: String? = null
    var vip: Int = 0
    var money: Int = 0
}
