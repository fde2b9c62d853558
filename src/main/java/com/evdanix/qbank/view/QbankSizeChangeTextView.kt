package com.evdanix.qbank.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.SPUtils

/**
 * A label of the analysis that follows the reader's font-size setting ("QBANK_FONT_SIZE" in
 * qbank-setting: 1 small 0.8x, 2 normal, 3 large 1.2x), as the question text does.
 */
class QbankSizeChangeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        val scale = when (SPUtils.getInstance("qbank-setting").getInt("QBANK_FONT_SIZE", 2)) {
            1 -> 0.8f
            3 -> 1.2f
            else -> 1f
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * scale)
    }
}
