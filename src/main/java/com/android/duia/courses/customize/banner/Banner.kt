/*
 * Turns a horizontal RecyclerView that snaps one page at a time into an auto-advancing carousel.
 * After start(), a main-thread Handler runs the turn runnable every DELAY ms, and each run moves
 * current forward with wraparound. When a user swipe settles, the page it landed on is read back,
 * so timer turns and swipes both keep current and the indicator in step. setAdapter resets to page
 * 0, and detaching from the window stops the timer.
 */
package com.android.duia.courses.customize.banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.courses.customize.banner.indicator.CircleIndicator

/**
 * A row of pages that turns to the next page every few seconds once started, and tells its indicator which
 * page shows.
 */
class Banner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val pager = RecyclerView(context)
    private val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    private val handler = Handler(Looper.getMainLooper())
    private var indicator: CircleIndicator? = null
    private var current = 0
    /**
     * The runnable reposts itself on each run, so it keeps ticking until stop(); with zero or one
     * page it only reschedules. For example, with 3 pages at current 2, (2+1)%3 = 0 wraps back to
     * the first page.
     */
    private val turn = object : Runnable {
        override fun run() {
            val count = pager.adapter?.itemCount ?: 0
            if (count > 1) show((current + 1) % count)
            handler.postDelayed(this, DELAY)
        }
    }

    init {
        pager.layoutManager = layoutManager
        // PagerSnapHelper makes flings settle on a single page, which is what lets the idle check
        // below find a fully visible item.
        PagerSnapHelper().attachToRecyclerView(pager)
        pager.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // This returns -1 when no item is fully visible, for example on an empty list,
                    // hence the guard.
                    val first = layoutManager.findFirstCompletelyVisibleItemPosition()
                    if (first >= 0) {
                        current = first
                        indicator?.setCurrent(first)
                    }
                }
            }
        })
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** attachToBanner: the indicator sits in the banner's own layout rather than somewhere else on screen. */
    fun setIndicator(indicator: CircleIndicator, attachToBanner: Boolean) {
        this.indicator = indicator
        if (attachToBanner && indicator.parent == null) addView(indicator)
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        pager.adapter = adapter
        current = 0
        indicator?.setCount(adapter.itemCount)
        indicator?.setCurrent(0)
    }

    fun start() {
        // Removing first keeps repeated start() calls from queuing parallel timers that would turn
        // pages faster.
        handler.removeCallbacks(turn)
        handler.postDelayed(turn, DELAY)
    }

    fun stop() {
        handler.removeCallbacks(turn)
    }

    private fun show(position: Int) {
        current = position
        pager.smoothScrollToPosition(position)
        indicator?.setCurrent(position)
    }

    override fun onDetachedFromWindow() {
        // Drops the pending runnable so the Handler stops posting turns for a view that is no
        // longer in a window.
        stop()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val DELAY = 3000L
    }
}
