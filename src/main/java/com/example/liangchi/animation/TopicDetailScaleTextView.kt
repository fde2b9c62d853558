package com.example.liangchi.animation

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The comment bar of the topic detail screen: it shows a short text while packed up (for instance "写评论12") and a
 * long one once expanded (for instance "已有12条评论"); the screen switches between the two as the page scrolls.
 */
class TopicDetailScaleTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        const val SCALE_TEXT_VIEW_PACKA_UP = 0
        const val SCALE_TEXT_VIEW_EXPAND = 1
    }

    var mCurrentState = SCALE_TEXT_VIEW_PACKA_UP
    private var packUpText: String = ""
    private var expandText: String = ""

    fun initScaleTextView(packUpText: String, expandText: String) {
        this.packUpText = packUpText
        this.expandText = expandText
        text = if (mCurrentState == SCALE_TEXT_VIEW_EXPAND) expandText else packUpText
    }

    fun changePackUpOrExpandStatus(state: Int) {
        mCurrentState = state
        text = if (state == SCALE_TEXT_VIEW_EXPAND) expandText else packUpText
    }
}
