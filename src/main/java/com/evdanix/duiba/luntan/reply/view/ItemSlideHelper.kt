package com.evdanix.duiba.luntan.reply.view

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets a row of a list slide left by a horizontal drag, to show the button behind it (as far as the callback's
 * horizontal range); on release the row stays open past half of that range, else closes. Opening another row, or
 * touching elsewhere, closes the open one.
 */
class ItemSlideHelper(context: Context?, private val callback: Callback) : RecyclerView.OnItemTouchListener {

    interface Callback {
        fun getChildViewHolder(childView: View): RecyclerView.ViewHolder?
        fun findTargetView(x: Float, y: Float): View?
        fun getHorizontalRange(holder: RecyclerView.ViewHolder): Int
    }

    private val touchSlop = context?.let { ViewConfiguration.get(it).scaledTouchSlop } ?: 8
    private var target: View? = null
    private var range = 0
    private var downX = 0f
    private var downY = 0f
    private var startScroll = 0
    private var dragging = false

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                dragging = false
                val view = callback.findTargetView(e.x, e.y)
                if (view !== target) target?.scrollTo(0, 0)
                target = view
                range = view?.let { v -> callback.getChildViewHolder(v)?.let { callback.getHorizontalRange(it) } } ?: 0
                startScroll = view?.scrollX ?: 0
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = downX - e.x
                if (!dragging && target != null && range > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.y - downY)) {
                    dragging = true
                }
            }
        }
        return dragging
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        val view = target ?: return
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> view.scrollTo((startScroll + (downX - e.x).toInt()).coerceIn(0, range), 0)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                view.scrollTo(if (view.scrollX > range / 2) range else 0, 0)
                dragging = false
            }
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
