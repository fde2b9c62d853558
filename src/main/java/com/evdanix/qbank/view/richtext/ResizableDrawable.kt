/*
 * Keeps one Drawable object whose content can be swapped, so a span holding it can show a
 * placeholder first and the loaded image later.
 */
package com.evdanix.qbank.view.richtext

import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class ResizableDrawable(defaultDraw: Drawable, private val width: Int, private val height: Int, private val color: Int) : BitmapDrawable() {
    private var drawable: Drawable? = null

    init {
        setDrawable(defaultDraw)
    }

    fun setDrawable(drawable: Drawable) {
        this.drawable = drawable
        // With its callback cleared, the inner drawable's own invalidation reaches no view;
        // callers invalidate the wrapper instead.
        this.drawable!!.callback = null
        this.drawable!!
            .apply {
                // Inner drawable and wrapper get the same bounds, and a 0 dimension takes the
                // inner drawable's intrinsic size: width 200 and height 0 on a 400x300 image give
                // 200x300.
                setBounds(0, 0, if (width == 0) intrinsicWidth else width, if (height == 0) intrinsicHeight else height)
                this@ResizableDrawable.setBounds(0, 0, if (width == 0) intrinsicWidth else width, if (height == 0) intrinsicHeight else height)
                if (color != 0) {
                    colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                }
            }
    }

    override fun draw(canvas: Canvas) {
        // Drawing failures of the wrapped drawable are ignored
        try {
            drawable!!.draw(canvas)
        } catch (e: Exception) {
        }

    }
}
