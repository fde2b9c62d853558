/*
 * setValue stores the score and full mark and asks for a redraw. onMeasure makes the view half as
 * tall as it is wide. onDraw then draws a grey half ring, a green arc over it for the share
 * scored, and the raw score as text.
 */
package com.evdanix.qbank.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** The mock report's score dial: an arc filled by the share of the full mark scored, the score in the middle. */
class QbankDashboardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    private var value = 0.0
    private var full = 0.0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** value: the score got; full: the paper's full mark. */
    fun setValue(value: Double, full: Double) {
        this.value = value
        this.full = full
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        // The height spec is ignored: half the width is just enough for the upper half of a
        // circle.
        setMeasuredDimension(w, w / 2)
    }

    override fun onDraw(canvas: Canvas) {
        // The circle's diameter is the smaller of the width and twice the height; a 400 by 200
        // view gives 400.
        val size = minOf(width.toFloat(), height * 2f)
        val stroke = size / 12
        // Inset by one stroke width so the thick line stays inside the view; for size 400 the
        // stroke is about 33 and the box runs from 33 to 367.
        val box = RectF(stroke, stroke, size - stroke, size - stroke)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke
        paint.color = Color.LTGRAY
        canvas.drawArc(box, 180f, 180f, false, paint)
        paint.color = Color.rgb(0x2E, 0x9B, 0x5A)
        // Clamped to 0..1, and 0 when the full mark is not positive; 75 of 100 gives 0.75, a 135
        // degree sweep from the left end.
        val share = if (full > 0) (value / full).coerceIn(0.0, 1.0) else 0.0
        canvas.drawArc(box, 180f, (180 * share).toFloat(), false, paint)
        paint.style = Paint.Style.FILL
        paint.textSize = size / 8
        paint.textAlign = Paint.Align.CENTER
        paint.color = Color.DKGRAY
        // The baseline sits at the circle's centre, the view's bottom edge; the Double prints as,
        // for example, "75.0".
        canvas.drawText(value.toString(), size / 2, size / 2, paint)
    }
}
