package com.evdanix.duiba.luntan.topicdetail.entity

/**
 * What the topic detail screen keeps of a topic, as texts: author, title, text, counts, the reader's praise,
 * collection and joining ("1" done), whether replying is open (replyStatus "1") and the activity's state.
 */
class TopicDetailAllContent {
    var topicCreator: String = ""
    var title: String = ""
    var topicContent: String = ""
    var upNum: String = ""
    var replyNum: String = ""
    var viewNum: String = ""
    var replyStatus: String = ""
    var praise: String = ""
    var collect: String = ""
    var join: String = ""
    var activityStatus: Int = 0

    /** The same state as praise, under the name the screen reads it by. */
    var isPraise: String
        get() = praise
        @JvmName("setIsPraise") set(value) {
            praise = value
        }

    var isCollect: String
        get() = collect
        @JvmName("setIsCollect") set(value) {
            collect = value
        }

    var isJoin: String
        get() = join
        @JvmName("setIsJoin") set(value) {
            join = value
        }
}
