package com.evdanix.duiba.luntan.topiclist.entity

/**
 * One of the pinned topics at the top of the forum home.
 */
class TopicGeneralTop3 : TopicGeneral()
