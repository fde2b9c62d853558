/*
 * Draws a centered row of dots sized from the view's height, one dot per page; setCount and
 * setCurrent store state and invalidate so that onDraw repaints.
 */
package com.android.duia.courses.customize.banner.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** One dot a banner page, the current page's dot filled dark, the others light. */
class CircleIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var count = 0
    private var current = 0

    fun setCount(count: Int) {
        this.count = count
        invalidate()
    }

    fun setCurrent(current: Int) {
        this.current = current
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // One page or none draws nothing.
        if (count <= 1) return
        val r = height / 2f
        val gap = r * 3
        // Dot centers are three radii apart. For example, width 100, height 10 and count 3 give
        // r=5 and gap=15; x starts at (100-30)/2=35, so the dots sit at 35, 50 and 65.
        var x = (width - (count - 1) * gap) / 2
        for (i in 0 until count) {
            paint.color = if (i == current) Color.DKGRAY else Color.LTGRAY
            canvas.drawCircle(x, r, r, paint)
            x += gap
        }
    }
}
