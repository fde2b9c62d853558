package com.evdanix.duiba.duiabang_core.view.navigationtip

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * The tab strip over a ViewPager: one title per page, the current one bold; a tap turns the pager to that page, and
 * the listener hears when a tab starts and ends being selected.
 */
class NavigationTabStrip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface OnTabStripSelectedIndexListener {
        fun onStartTabSelected(title: String?, index: Int)
        fun onEndTabSelected(title: String?, index: Int)
    }

    /** The tab titles, one tab each; read and set by the screens (setting them rebuilds the tabs). */
    @set:JvmName("assignTitles")
    var titles: Array<out String> = emptyArray()
        set(value) {
            field = value
            removeAllViews()
            value.forEachIndexed { i, t ->
                addView(TextView(context).apply {
                    text = t
                    gravity = Gravity.CENTER
                    setOnClickListener { select(i) }
                }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            }
            mark()
        }
    private var pager: ViewPager? = null
    private var listener: OnTabStripSelectedIndexListener? = null
    var tabIndex = 0
        private set

    init {
        orientation = HORIZONTAL
    }

    @JvmName("setTitleArray")
    fun setTitles(titles: Array<String>) = setTitles(*titles)

    fun setTitles(vararg titles: String) {
        this.titles = titles
    }

    fun setViewPager(viewPager: ViewPager?) {
        pager = viewPager ?: return
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (position != tabIndex) select(position)
            }
        })
    }

    /** The page changes of the pager the strip is bound to reach listener too (set after setViewPager). */
    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        pager?.addOnPageChangeListener(listener)
    }

    fun setOnTabStripSelectedIndexListener(listener: OnTabStripSelectedIndexListener) {
        this.listener = listener
    }

    private fun select(index: Int) {
        val title = titles.getOrNull(index)
        listener?.onStartTabSelected(title, index)
        tabIndex = index
        mark()
        pager?.let { if (it.currentItem != index) it.currentItem = index }
        listener?.onEndTabSelected(title, index)
    }

    private fun mark() {
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).setTypeface(null, if (i == tabIndex) Typeface.BOLD else Typeface.NORMAL)
        }
    }
}
