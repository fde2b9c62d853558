package com.example.duia_customerService.model

import java.io.Serializable

/**
 * One entry of the chat list: type picks its row (0 reply, 1 user, 2/3 person service, 11-13 options, 22/23 h5 and
 * join cards, 24 WeChat contact, 30 reply without icon, 31 teacher's WeChat card, -1 a pause), dada is what the row
 * shows. runFirst is true until the row has been drawn once, so its typing animation and click bindings run once.
 */
data class ChatInfo<T>(val type: Int, val fromHistory: Boolean, val dada: T?) : Serializable {
    var runFirst: Boolean = !fromHistory
}
