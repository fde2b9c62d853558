package com.evdanix.duiabang.mainpage.main

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * The banner pager's page transformer: the page in the middle shows at full size, its neighbours shrink towards
 * minScale the farther they are from the middle.
 */
class DuiaScaleTransformer(private val minScale: Float = 0.9f) : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val scale = Math.max(minScale, 1 - Math.abs(position) * (1 - minScale))
        page.scaleX = scale
        page.scaleY = scale
    }
}
