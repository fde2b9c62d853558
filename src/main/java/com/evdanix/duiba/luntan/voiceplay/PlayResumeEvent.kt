package com.evdanix.duiba.luntan.voiceplay

/**
 * EventBus event: the radio player resumed playing.
 */
class PlayResumeEvent
