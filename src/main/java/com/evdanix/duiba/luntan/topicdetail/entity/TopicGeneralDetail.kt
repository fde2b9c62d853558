package com.evdanix.duiba.luntan.topicdetail.entity

import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral

/**
 * A general topic as its detail page shows it, with whether the reader praised or collected it.
 */
class TopicGeneralDetail : TopicGeneral() {
    var isPraise: Int = 0
    var isCollect: Int = 0
}
