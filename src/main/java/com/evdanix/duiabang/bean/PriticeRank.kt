package com.evdanix.duiabang.bean

/**
 * One place of a daily practice's ranking: the place, the user, when they handed in (createTime), their accuracy in
 * percent and the time they took.
 */
class PriticeRank {
    var rank: Int = 0
    var user: User? = null
    var createTime: Long? = null
    var rightRate: Int = 0
    var useTime: Int = 0
}
