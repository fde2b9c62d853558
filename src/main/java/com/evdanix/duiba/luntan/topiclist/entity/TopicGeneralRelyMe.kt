package com.evdanix.duiba.luntan.topiclist.entity

/**
 * A reply of the user (or to the user) in a general topic, as the my-replies list shows it.
 */
open class TopicGeneralRelyMe {
    var id: Long = 0
    var topicId: Long = 0
    var topicTitle: String? = null
    var content: String? = null
    var userId: Long = 0
    var username: String? = null
    var createTime: Long = 0
    /** The text of the reply made to the user. */
    var replyContent: String? = null
    /** 0 until the user has opened the reply. */
    var isRead: Int = 0

    /** When the reply was made, as the forum shows it. */
    val duiaTopicTime: String
        get() = TopicPublic().also { it.createTime = createTime }.duiaTopicTime
}
