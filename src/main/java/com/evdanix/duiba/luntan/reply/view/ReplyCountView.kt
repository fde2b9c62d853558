/*
 * Callback through which the user's reply count arrives as a string.
 */
package com.evdanix.duiba.luntan.reply.view

interface ReplyCountView {

    /**
     * 获取我对其他人的回帖数
     */
    fun getMyReplyCount(count: String)
}
