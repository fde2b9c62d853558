package com.evdanix.duiba.luntan.topiclist.entity

/**
 * What every topic of a list has: id, title, text, author, pictures and counts.
 */
open class TopicPublic {
    var id: Long = 0
    var title: String? = null
    var content: String? = null
    var userId: Long = 0
    var username: String? = null
    var picUrl: String? = null
    var createTime: Long = 0
    var imgs: List<String>? = null
    var upNum: Int = 0
    var replyNum: Int = 0
    var viewNum: Int = 0

    /** The picture a list shows for the topic: its first picture, or null without one. */
    open fun getTopicCoverUrl(): String? = imgs?.firstOrNull()
}
