package com.evdanix.duiba.luntan.topicdetail.entity

/**
 * The praise and collection states of a topic's detail (1 done, 0 not) and how they read.
 */
class TopicDetailObject {

    companion object {
        const val IS_PRAISE_ALREADY_PRAISE = 1
        const val IS_PRAISE_NO_PRAISE = 0
        const val IS_COLLECT_ALREADY_COLLECT = 1
        const val IS_COLLECT_NO_COLLECT = 0

        /** Whether the reader praised the topic; only 1 counts. */
        fun isPraiseWithIsPraise(isPraise: Int): Boolean = isPraise == IS_PRAISE_ALREADY_PRAISE

        /** Whether the reader collected the topic; only 1 counts. */
        fun isCollectWithIsCollect(isCollect: Int): Boolean = isCollect == IS_COLLECT_ALREADY_COLLECT
    }
}
