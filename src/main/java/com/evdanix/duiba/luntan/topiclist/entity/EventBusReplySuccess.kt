package com.evdanix.duiba.luntan.topiclist.entity

/**
 * EventBus event: A reply to the topic was posted.
 */
class EventBusReplySuccess(val topicId: Long)
