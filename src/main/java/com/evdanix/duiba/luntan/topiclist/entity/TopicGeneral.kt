package com.evdanix.duiba.luntan.topiclist.entity

/**
 * A general (user-posted) topic; type tells radio (1), activity (2), material (3) or a plain post.
 */
open class TopicGeneral : TopicPublic() {
    var type: Int = 0
}
