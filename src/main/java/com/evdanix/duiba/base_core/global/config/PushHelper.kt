package com.evdanix.duiba.base_core.global.config

/**
 * Push switches and the push tags the forum subscribes to.
 */
object PushHelper {

    /** Whether likes and replies to the user's posts are pushed; the message settings screen flips it. */
    @JvmField
    var IS_RECEIVER_TOPIC_REPLY_PUSH: Boolean = true

    /** Tag of the featured-post push of the current SKU group. */
    val qualityTopicJpushTag: List<String>
        get() = listOf("QUALITY_TOPIC_${SkuHelper.GROUP_ID}")

    /** Tag of the score push of the current SKU group. */
    val scoreJpushTag: List<String>
        get() = listOf("SCORE_${SkuHelper.GROUP_ID}")

    /** Tag of the pushes about replies to the logged-in user's posts. */
    @JvmStatic
    fun getTopicReplyJPushTags(): List<String> = listOf("TOPIC_REPLY_${UserHelper.USERID}")
}
