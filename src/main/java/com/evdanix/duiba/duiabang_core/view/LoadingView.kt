package com.evdanix.duiba.duiabang_core.view

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * The page-wide loading layer of BaseOuterLayer: a spinning progress in the middle of the page.
 */
class LoadingView(context: Context) : FrameLayout(context) {

    private val progress = ProgressBar(context)

    init {
        isClickable = true
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        progress.visibility = GONE
    }

    fun startLoading() {
        visibility = VISIBLE
        progress.visibility = VISIBLE
    }
}
