package com.evdanix.qbank.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridView

/** A grid that takes the height of all its rows, so a list item can hold the whole answer-card group. */
class ExpandableGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    GridView(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST))
    }
}
