/*
 * Logs whatever string value it receives, labelled as the result of the pause-time audio-stop
 * evaluateJavascript call, and does nothing else.
 */
package com.evdanix.duiba.luntan.topicdetail.view

import com.tencent.mars.xlog.Log
import com.tencent.smtt.sdk.ValueCallback

class AudioStopCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        Log.e(
            "TopicDetailActivity",
            "onPause 需要暂停正在播放的语音 evaluateJavascript detailDiantaiAudioStopClickJs() $value"
        )
    }
}
