package com.evdanix.duiba.luntan.topiclist.entity

/**
 * EventBus event: A topic was taken out of the collection.
 */
class EventBusCancelCollectSuccess(val topicId: Long)
