package com.evdanix.duiba.luntan.topicdetail.entity

/**
 * What the topic detail screen keeps of a topic, as texts: author, title, text, counts, the reader's praise,
 * collection and joining ("1" done), whether replying is open (replyStatus "1") and the activity's state.
 */
class TopicDetailAllContent {
    var topicCreator: String? = null
    var title: String? = null
    var topicContent: String? = null
    var upNum: String? = null
    var replyNum: String? = null
    var viewNum: String? = null
    var replyStatus: String? = null
    var praise: String? = null
    var collect: String? = null
    var join: String? = null
    var activityStatus: Int = 0

    /** The same state as praise, under the name the screen reads it by. */
    var isPraise: String?
        get() = praise
        @JvmName("setIsPraise") set(value) {
            praise = value
        }

    var isCollect: String?
        get() = collect
        @JvmName("setIsCollect") set(value) {
            collect = value
        }

    var isJoin: String?
        get() = join
        @JvmName("setIsJoin") set(value) {
            join = value
        }
}
