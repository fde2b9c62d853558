package com.evdanix.qbank.view.videoview

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/** The analysis video's player view; destroy stops playback and lets the player go. */
class QbankVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    VideoView(context, attrs, defStyleAttr) {

    fun destroy() {
        stopPlayback()
    }
}
