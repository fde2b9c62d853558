package com.evdanix.qbank.view.videoview

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The play bar laid over the analysis video: a play/pause button and the position of total time.
 * It drives whatever MediaControl it is given; show(timeout) keeps it visible (timeout in ms, 0 =
 * default 3 s; a long time keeps it up while paused).
 */
class QbankMediaController(context: Context) : LinearLayout(context) {

    interface MediaControl {
        fun start()
        fun pause()
        fun getBufferPercentage(): Int
        fun getDuration(): Int
        fun getCurrentPosition(): Int
        fun seekTo(pos: Int)
        fun isPlaying(): Boolean
        fun canPause(): Boolean
        fun canSeekBackward(): Boolean
        fun canSeekForward(): Boolean
        fun isFullScreen(): Boolean
        fun toggleFullScreen()
    }

    companion object {
        /** Duration of the video last prepared, in ms. */
        var mduration = 0
    }

    private var player: MediaControl? = null
    private val playButton = TextView(context)
    private val timeView = TextView(context)
    private val hider = Runnable { hide() }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(playButton)
        addView(timeView)
        playButton.setOnClickListener { doPauseResume() }
    }

    fun setMediaPlayer(player: MediaControl) {
        this.player = player
        mduration = player.getDuration()
        update()
    }

    fun setAnchorView(anchor: ViewGroup) {
        (parent as? ViewGroup)?.removeView(this)
        anchor.addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }

    fun show() {
        show(3000)
    }

    fun show(timeout: Int) {
        visibility = VISIBLE
        update()
        removeCallbacks(hider)
        val t = if (timeout == 0) 3000 else timeout
        if (t > 0 && t != Int.MAX_VALUE) postDelayed(hider, t.toLong())
    }

    fun hide() {
        visibility = GONE
    }

    fun doPauseResume() {
        val p = player ?: return
        if (p.isPlaying()) {
            if (p.canPause()) p.pause()
        } else {
            p.start()
        }
        update()
    }

    /** The video played to its end: the bar stays up with the play button, at the full time. */
    fun setEnd() {
        show(Int.MAX_VALUE)
        playButton.text = "播放"
        timeView.text = format(mduration) + "/" + format(mduration)
    }

    private fun update() {
        val p = player ?: return
        playButton.text = if (p.isPlaying()) "暂停" else "播放"
        timeView.text = format(p.getCurrentPosition()) + "/" + format(p.getDuration())
    }

    private fun format(ms: Int): String {
        val s = ms / 1000
        return String.format("%02d:%02d", s / 60, s % 60)
    }
}
