package com.example.duia_customerService.model

import java.io.Serializable

/**
 * The person-service offer: type 1 is shown once after the first options, type 2 after a login; its button opens
 * a dialogue of showType with replyMsgs and the option in optionsValue, the side button says buttonSideReplyMsgs.
 */
data class PersonConfigs(val type: Int, val showType: Int, val optionsValue: String, val replyMsgs: List<ReplyMsgs>?,
                         val buttonSideMsg: String?, val buttonSideReplyMsgs: List<String>) : Serializable
