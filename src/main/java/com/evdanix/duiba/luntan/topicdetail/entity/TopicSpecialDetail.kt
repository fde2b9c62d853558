package com.evdanix.duiba.luntan.topicdetail.entity

import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral

/**
 * A special topic (radio, activity, material) as its detail page shows it.
 */
class TopicSpecialDetail : TopicGeneral() {
    @set:JvmName("setIsPraise")
    var isPraise: Int = 0
    var isCollect: Int = 0
    /** The author's user id. */
    var creator: Long = 0
    /** 1 while the topic takes replies. */
    var replyStatus: Int = 1
    var isJoin: Int = 0
}
