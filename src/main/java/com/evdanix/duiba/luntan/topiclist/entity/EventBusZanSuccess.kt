package com.evdanix.duiba.luntan.topiclist.entity

/**
 * EventBus event: The topic was praised; newUpNum is its praise count now.
 */
class EventBusZanSuccess(val newUpNum: Int, val topicId: Long)
