package com.evdanix.duiba.luntan.topicdetail.entity

import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral

/**
 * A general topic as its detail page shows it, with whether the reader praised or collected it.
 */
class TopicGeneralDetail : TopicGeneral() {
    @set:JvmName("setIsPraise")
    var isPraise: Int = 0
    var isCollect: Int = 0
    /** The author's user id. */
    var creator: Long = 0
    /** 1 while the topic takes replies. */
    var replyStatus: Int = 1
    var isJoin: Int = 0
}
