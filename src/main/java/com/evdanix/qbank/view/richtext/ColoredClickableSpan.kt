/*
 * Base for clickable spans that paint their text in one fixed color, underlined, at a size read
 * from the stored font-size setting each time the draw state is updated; subclasses supply
 * onClick.
 */
package com.evdanix.qbank.view.richtext

import android.text.TextPaint
import android.text.style.ClickableSpan
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils

abstract class ColoredClickableSpan(private val color: Int) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.setUnderlineText(true)
        ds.isUnderlineText
        ds.textSize = getSize()
    }

    // Scales the 14sp base size by the stored font-size setting
    private fun getSize(): Float {
        // A missing key counts as 2, and values other than 1, 2 or 3 also give the base size; e.g.
        // 3 gives 14sp in pixels times 1.2, about 16.8sp.
        val size = SPUtils.getInstance("qbank-setting").getInt("QBANK_FONT_SIZE", 2)
        return when (size) {
            1 -> {
                SizeUtils.sp2px(14f)*0.8f
            }
            2 -> {
                SizeUtils.sp2px(14f).toFloat()
            }
            3 -> {
                SizeUtils.sp2px(14f)*1.2f
            }
            else -> {
                SizeUtils.sp2px(14f).toFloat()
            }
        }
    }
}
