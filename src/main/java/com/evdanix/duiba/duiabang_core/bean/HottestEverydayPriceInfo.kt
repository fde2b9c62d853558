package com.evdanix.duiba.duiabang_core.bean

/**
 * One day's daily practice ("practice/g-cr", "practice/g-m-list"): its paper, the day (beginDate), when it opens
 * (beginTime) and when the answers are published (reportTime), all in epoch milliseconds; mon is the points reward,
 * topicId the forum topic where it is discussed (0 when there is none yet). data is the user's own attempt, null when
 * the user has none.
 */
class HottestEverydayPriceInfo {
    var id: Long = 0
    var groupId: Long = 0
    var paperId: Long = 0
    var title: String? = null
    var beginDate: Long = 0
    var beginTime: Long = 0
    var reportTime: Long = 0
    var mon: Int = 0
    var topicId: Long = 0
    var data: EverydayPriceTikuInfo? = null
}
