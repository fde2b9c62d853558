package com.evdanix.duiba.luntan.topiclist.entity

/**
 * EventBus event: a topic was posted, so the lists reload.
 */
class SendTopicNotify
