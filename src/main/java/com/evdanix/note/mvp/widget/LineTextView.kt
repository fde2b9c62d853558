/*
 * Draws an EditText with a 1dp line in bang_color9 across its full width, on top of its normal
 * drawing. onSizeChanged stores the measured size in mWidth and mheight, and onDraw reads them.
 * The notNull delegates throw if onDraw runs before the first size change.
 */
package com.evdanix.note.mvp.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.EditText
import com.evdanix.note.R
import unnamed.dp2px
import kotlin.properties.Delegates

class LineTextView : EditText {

    var mheight by Delegates.notNull<Float>()
    var mWidth by Delegates.notNull<Float>()

    val color by lazy {
        resources.getColor(R.color.bang_color9)
    }

    val paint by lazy {
        Paint()
    }

    constructor(context: Context) : this(context, null)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.color = color
        paint.strokeWidth = dp2px(1).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The y value equals the view height, so the line sits on the bottom edge. For example, a
        // view 48px tall draws at y=48.
        canvas.drawLine(0f, mheight, mWidth, mheight, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = measuredWidth.toFloat()
        mheight = measuredHeight.toFloat()

    }
}
