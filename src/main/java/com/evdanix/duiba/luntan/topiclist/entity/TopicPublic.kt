package com.evdanix.duiba.luntan.topiclist.entity

import com.evdanix.duiba.luntan.formateDate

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
    /** The name of the group (subject) the topic was posted in. */
    var groupName: String? = null

    /** The picture a list shows for the topic: its first picture, or null without one. */
    open fun getTopicCoverUrl(): String? = imgs?.firstOrNull()

    /** When the topic was posted, as the forum shows it: "刚刚", minutes or hours ago, else the date. */
    fun getDuiaTopicTime(): String {
        val ago = System.currentTimeMillis() - createTime
        return when {
            ago < MINUTE -> "刚刚"
            ago < HOUR -> "${ago / MINUTE}分钟前"
            ago < DAY -> "${ago / HOUR}小时前"
            else -> createTime.formateDate("yyyy-MM-dd")
        }
    }

    private companion object {
        const val MINUTE = 60_000L
        const val HOUR = 60 * MINUTE
        const val DAY = 24 * HOUR
    }
}
