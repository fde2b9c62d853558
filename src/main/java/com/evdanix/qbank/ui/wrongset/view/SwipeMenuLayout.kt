/*
 * Lays its children side by side in one row, with the first stretched to the row's width, and
 * slides the row by scrollX between 0 and the summed menu width. onInterceptTouchEvent takes the
 * gesture once a move passes the touch slop, or at once when a down lands on the content while the
 * menu is open. onTouchEvent then follows the finger and, on release, snaps the row open or shut.
 */
package com.evdanix.qbank.ui.wrongset.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout

/**
 * A row whose first child fills the width and whose other children (the menu, e.g. "remove") sit
 * to its right: swiping left shows the menu, swiping right or a tap on the content hides it again.
 * With setSwipeEnable(false) the row does not move.
 */
class SwipeMenuLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    private var swipeEnable = true
    private var downX = 0f
    private var startScroll = 0
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    init {
        orientation = HORIZONTAL
    }

    fun setSwipeEnable(enable: Boolean) {
        swipeEnable = enable
        // Disabling also snaps the row shut, so no menu stays showing.
        if (!enable) scrollTo(0, 0)
    }

    private fun menuWidth(): Int {
        var w = 0
        for (i in 1 until childCount) w += getChildAt(i).measuredWidth
        return w
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (childCount > 0) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            // The first child is re-measured to exactly the given width and the row's height,
            // which pushes the menu children past the right edge.
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY))
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var x = 0
        for (i in 0 until childCount) {
            val child: View = getChildAt(i)
            // Children are placed edge to edge from 0, ignoring margins and gravity. With 360 px
            // of content and a 120 px menu, the menu spans 360 to 480 and is fully shown at
            // scrollX 120.
            child.layout(x, 0, x + child.measuredWidth, child.measuredHeight)
            x += child.measuredWidth
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!swipeEnable) return false
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                startScroll = scrollX
                // With the menu open, a down at x 100 and scrollX 120 lands on content at 220,
                // which is under 360, so the row takes the gesture and the content gets no click.
                if (scrollX > 0 && ev.x + scrollX < getChildAt(0).width) return true
            }
            MotionEvent.ACTION_MOVE -> return Math.abs(ev.x - downX) > touchSlop
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!swipeEnable) return super.onTouchEvent(ev)
        when (ev.action) {
            // The row follows the finger from the scroll it had at the down, clamped to 0 through
            // the menu width; from closed, a 50 px drag left gives scrollX 50.
            MotionEvent.ACTION_MOVE -> scrollTo((startScroll + downX - ev.x).toInt().coerceIn(0, menuWidth()), 0)
            // The row opens if more than half the menu shows. An UP that moved within the slop
            // after a down with the menu open always closes it. A cancel checks only the half.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> scrollTo(if (scrollX > menuWidth() / 2 && !(ev.action == MotionEvent.ACTION_UP && startScroll > 0 && Math.abs(ev.x - downX) <= touchSlop)) menuWidth() else 0, 0)
        }
        return true
    }
}
