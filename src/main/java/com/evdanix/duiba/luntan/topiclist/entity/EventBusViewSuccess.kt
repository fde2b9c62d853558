package com.evdanix.duiba.luntan.topiclist.entity

/**
 * EventBus event: The topic's detail was read; newViewNum is its view count now.
 */
class EventBusViewSuccess(val newViewNum: Int, val topicId: Long)
