package com.evdanix.duiba.luntan.topicdetail.entity

import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral

/**
 * A special topic (radio, activity, material) as its detail page shows it.
 */
class TopicSpecialDetail : TopicGeneral() {
    var isPraise: Int = 0
    var isCollect: Int = 0
    var isJoin: Int = 0
}
