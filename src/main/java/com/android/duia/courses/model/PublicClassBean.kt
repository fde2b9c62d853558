package com.android.duia.courses.model

/**
 * A free public (open) live class: states 0 upcoming, 1 live, 2 replay; state 1 when the user subscribed.
 * Header rows of the dated list are beans with isGroup set and only startDate (a day, epoch ms).
 */
class PublicClassBean {
    var id: Long = 0
    var title: String? = null
    var teacherName: String? = null
    var teacherOriImg: String? = null
    var startDate: Long = 0
    var startTime: String? = null
    var endTime: String? = null
    var states: Int = 0
    var state: Int = 0
    var subscribeNum: Int = 0
    var redpackNotice: Int = 0
    var skuId: Long = 0
    var liveId: String? = null
    var ccliveId: String? = null
    var recordRoomId: String? = null
    var ccPlaybackId: String? = null
    var operatorCompany: Int = 0
    var authorityUserId: String? = null
    var appointment: Boolean = false
    var isGroup: Boolean = false
}
