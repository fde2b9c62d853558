/*
 * Requests the bold PingFang font from AiClassFrameHelper on first use only, then hands that same
 * Typeface to every later caller.
 */
package com.evdanix.ai_class.ui.aiclass.other

import android.graphics.Typeface

import com.evdanix.ai_class.frame.AiClassFrameHelper

object BaoxianTypefaceHolder {
    private val baoxianTypefaceLazy = lazy { getFontStyle() }

    private fun getFontStyle(): Typeface {
        return AiClassFrameHelper.getInstance().getFontStyle("assets/fonts/PingFangBold.ttf", "baoxian")
    }

    fun getBaoxianTypeface(): Typeface {
        return baoxianTypefaceLazy.value
    }
}
