/*
 * Logs whatever string value it receives, labelled as the result of the replyList()
 * evaluateJavascript call.
 */
package com.evdanix.duiba.luntan.topicdetail.view

import com.tencent.mars.xlog.Log
import com.tencent.smtt.sdk.ValueCallback

class ReplyListCallback : ValueCallback<String> {

    override fun onReceiveValue(value: String?) {
        Log.e("TopicDetailActivity", "evaluateJavascript replyList() $value")
    }

}
