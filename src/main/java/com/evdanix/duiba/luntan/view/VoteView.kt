package com.evdanix.duiba.luntan.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A topic's vote: one row per option (its text and its share in percent as a bar). Once an option is selected the
 * result shows, the chosen row in bold, the bars growing over the animation rate (milliseconds; 0 at once).
 */
class VoteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var listener: VoteListener? = null
    private var animationRate = 0
    private var selectedIndex = -1
    private var resultShown = false
    private val shares = ArrayList<Int>()

    init {
        orientation = VERTICAL
    }

    fun initVote(options: LinkedHashMap<String, Int>) {
        removeAllViews()
        shares.clear()
        selectedIndex = -1
        resultShown = false
        options.entries.forEachIndexed { i, (text, percentage) ->
            shares.add(percentage)
            val row = LinearLayout(context).apply { orientation = VERTICAL }
            row.addView(TextView(context).apply { this.text = text })
            row.addView(ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100; progress = 0 })
            row.setOnClickListener {
                val finished = resultShown
                if (listener?.onItemClick(row, i, finished) == true) notifySelectedView(i)
            }
            addView(row)
        }
    }

    fun setAnimationRate(rate: Int) {
        animationRate = rate
    }

    fun setVoteListener(listener: VoteListener) {
        this.listener = listener
    }

    /** Shows the result, with option index chosen (-1: none). */
    fun notifySelectedView(index: Int) {
        selectedIndex = index
        resultShown = true
        for (i in 0 until childCount) {
            val row = getChildAt(i) as LinearLayout
            (row.getChildAt(0) as TextView).setTypeface(null, if (i == index) Typeface.BOLD else Typeface.NORMAL)
            val bar = row.getChildAt(1) as ProgressBar
            val share = shares.getOrElse(i) { 0 }
            if (animationRate > 0) {
                android.animation.ObjectAnimator.ofInt(bar, "progress", 0, share).setDuration(animationRate.toLong()).start()
            } else {
                bar.progress = share
            }
        }
    }
}
