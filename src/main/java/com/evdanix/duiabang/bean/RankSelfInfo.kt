package com.evdanix.duiabang.bean

/**
 * The signed-in user's own result in a daily practice's ranking: the place, the accuracy in percent and the time
 * taken in seconds.
 */
class RankSelfInfo {
    var rank: Int = 0
    var rightRate: Int = 0
    var useTime: Long = 0
}
