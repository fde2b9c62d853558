package com.evdanix.duiba.luntan.topiclist.entity

/**
 * A reply in a special topic (radio, activity, material), as the my-replies list shows it.
 */
class TopicSpecialRelyMe : TopicGeneralRelyMe() {
    var type: Int = 0
}
