package com.example.duia_customerService.model

import java.io.Serializable

/**
 * A reply of the chatbot; isCsMsg 1 is said before the options, 0 after a WeChat card.
 */
data class ReplyMsgs(val id: Int, val replyMsg: String, val sortNum: Int, val isCsMsg: Int) : Serializable
