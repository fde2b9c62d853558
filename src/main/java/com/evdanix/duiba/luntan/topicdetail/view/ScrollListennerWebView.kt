package com.evdanix.duiba.luntan.topicdetail.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import com.tencent.smtt.sdk.WebView

/**
 * The topic detail's web view that tells its listener of every scroll, and of reaching the top or the end of the page.
 */
class ScrollListennerWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    interface OnScrollChangeListener {
        fun onPageEnd(scrollX: Int, scrollY: Int, oldScrollUX: Int, oldScrollY: Int)
        fun onPageTop(scrollX: Int, scrollY: Int, oldScrollUX: Int, oldScrollY: Int)
        fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollUX: Int, oldScrollY: Int)
    }

    private var listener: OnScrollChangeListener? = null
    private var mIsBanTouchScreen = false

    /** While banned (a reply is being sent), touches do not reach the page. */
    fun setmIsBanTouchScreen(ban: Boolean) {
        mIsBanTouchScreen = ban
    }

    fun isBanTouchiTouchEvent(): Boolean = mIsBanTouchScreen

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean = mIsBanTouchScreen || super.dispatchTouchEvent(ev)

    fun setOnScrollChangeListener(listener: OnScrollChangeListener) {
        this.listener = listener
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view?.setOnScrollChangeListener { _, x, y, oldX, oldY -> onWebScroll(x, y, oldX, oldY) }
        }
    }

    private fun onWebScroll(x: Int, y: Int, oldX: Int, oldY: Int) {
        val l = listener ?: return
        when {
            y + computeVerticalScrollExtent() >= computeVerticalScrollRange() -> l.onPageEnd(x, y, oldX, oldY)
            y == 0 -> l.onPageTop(x, y, oldX, oldY)
            else -> l.onScrollChanged(x, y, oldX, oldY)
        }
    }
}
