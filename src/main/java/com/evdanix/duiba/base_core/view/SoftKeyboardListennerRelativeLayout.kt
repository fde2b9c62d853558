package com.evdanix.duiba.base_core.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * A root layout that tells its listener when the soft keyboard shows (with its height) or hides, from the part of
 * the window that stays visible each time it is laid out.
 */
class SoftKeyboardListennerRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    interface OnKeyBoardSwitchListener {
        fun onShow(keyboardHeight: Int)
        fun onHide()
    }

    private var listener: OnKeyBoardSwitchListener? = null
    private var shown = false

    fun setOnKeyBoardSwitchListener(listener: OnKeyBoardSwitchListener) {
        this.listener = listener
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val visible = Rect()
        getWindowVisibleDisplayFrame(visible)
        val keyboardHeight = rootView.height - visible.bottom
        val nowShown = keyboardHeight > resources.displayMetrics.density * 100
        if (nowShown != shown) {
            shown = nowShown
            if (nowShown) listener?.onShow(keyboardHeight) else listener?.onHide()
        }
    }
}
