/*
 * Dims the row to 70% opacity on a touch down and restores it on up or cancel, telling the
 * optional listener at each change; the event then still goes to the default LinearLayout
 * handling.
 */
package com.evdanix.qbank.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

/** An option row that tells a listener when it is pressed (true) and released (false), and dims while pressed. */
class PressLinerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    private var pressListener: ((Boolean) -> Unit)? = null

    fun setPressListener(listener: (Boolean) -> Unit) {
        pressListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                alpha = 0.7f
                pressListener?.invoke(true)
            }
            // Cancel is handled as well, so the row does not stay dimmed when a parent takes over
            // the gesture, such as a scroll.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                alpha = 1f
                pressListener?.invoke(false)
            }
        }
        // The up or cancel reaches this view only if the default handling claims the down, which
        // it does when the row is clickable.
        return super.onTouchEvent(event)
    }
}
