/*
 * Carries an integer audio event type; init copies it into a private previous-type field.
 */
package com.evdanix.duiba.luntan

/**
 * 声音相关事件
 */
class AudioEvent//构造方法

(//事件类型
        var eventType: Int) {
    //上一次类型
    private var previousEventType: Int = -1

    companion object {

        var CLOSE_AUDIO = 101//关闭声音

    }

    init {
        previousEventType = eventType
    }
}
