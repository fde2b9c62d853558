package com.evdanix.duiba.luntan.sendtopic.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

/**
 * The reply screen's input bar. While a recording runs the screen shades it (isShade(true)): its children then get no
 * touches until the shade is lifted.
 */
class ShadeLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var shaded = false

    fun isShade(shade: Boolean) {
        shaded = shade
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = shaded || super.onInterceptTouchEvent(ev)
}
