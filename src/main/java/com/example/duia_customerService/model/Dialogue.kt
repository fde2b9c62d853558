package com.example.duia_customerService.model

import java.io.Serializable

/**
 * One step of the chatbot's script: rid is its kind (2 ends in a login or person-service step), onceFlag how its
 * options show (the row type, 22-25 special cards), explain the replies said first, options the user's choices.
 */
data class Dialogue(val eid: Int, val rid: Int, val onceFlag: Int, val dialogueInfoVoList: List<Dialogue>?,
                    val explain: List<ReplyMsgs>?, val options: List<Options>?) : Serializable {
    val diaType: Int get() = rid
    val showType: Int get() = onceFlag
    val replyMsgs: List<ReplyMsgs>? get() = explain
}
