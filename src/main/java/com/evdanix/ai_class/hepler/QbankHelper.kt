package com.evdanix.ai_class.hepler

import android.content.Context
import com.evdanix.qbank_transfer.QbankTransferHelper

/** Opens the question bank from the AI-class screens. */
object QbankHelper {

    /**
     * Answers a list of questions: a class's wrong or collected questions (source), the paper id (or
     * the placeholder id the AI lists use) and the list type; classInfo is the class the AI lists
     * belong to.
     */
    fun goListAnswer(context: Context, source: Int, state: Int, id: String?, type: Int, classInfo: HashMap<String, Any?>?) {
        QbankTransferHelper.toAnswerPage(hashMapOf("source" to source, "state" to state, "id" to id,
            "type" to type, "classInfo" to classInfo))
    }
}
