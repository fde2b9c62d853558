package com.evdanix.duiba.luntan.topiclist.entity

/**
 * EventBus event: The activity topic was joined; newHuoDongJoinNum is the number joined now.
 */
class EventBusJoinHuoDongSuccess(val newHuoDongJoinNum: Int, val topicId: Long)
