package com.evdanix.duiba.luntan.topiclist.entity

/**
 * EventBus event: A radio topic was listened to; dianTaiVideoLessonNum is its listen count now.
 */
class EventBusDianTaiLessonedSuccess(val dianTaiVideoLessonNum: Int, val topicId: Long)
