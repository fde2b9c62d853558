package com.evdanix.duiba.luntan.topicdetail.entity

/**
 * One reply of a topic as its detail shows it.
 */
class TopicReplyDetailObject {
    var id: Long = 0
    var topicId: Long = 0
    var userId: Long = 0
    var username: String? = null
    var content: String? = null
    var createTime: Long = 0
}
