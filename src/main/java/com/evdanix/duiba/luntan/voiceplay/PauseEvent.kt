package com.evdanix.duiba.luntan.voiceplay

/**
 * EventBus event: the radio player paused (a headset was unplugged, a live class started...).
 */
class PauseEvent
