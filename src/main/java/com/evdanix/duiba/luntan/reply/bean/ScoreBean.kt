package com.evdanix.duiba.luntan.reply.bean

/**
 * The user's points tasks of the day: how many points are done (curSum) out of how many can be had (sum).
 */
class ScoreBean {
    var curSum: Int = 0
    var sum: String? = null
}
