/*
 * Shared playback fields; the player turns PLAYING_ID into a number when reporting lessons.
 */
package com.evdanix.duiba.luntan.voiceplay

object PlayingInfo {
    var ISHAVAENABLENOTWIFI = false
        get() = field
        set(value) {
            field = value
        }
    var PLAYING_ID = "-1"
    var PLAYING_URL = "-1"
    var PLAYING_NAME = "电台播放"
}
