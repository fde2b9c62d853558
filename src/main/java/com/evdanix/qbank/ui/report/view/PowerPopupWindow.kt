/*
 * Builds a focusable popup whose content is the inflated nqbank_power_pop layout, which closes on
 * outside touches and spans the app screen width minus 28dp, with wrap-content height.
 */
package com.evdanix.qbank.ui.report.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.qbank.R

class PowerPopupWindow(context: Context?) : PopupWindow(context) {
    var mContext: Context? = null
    var view: View? = null

    init {
        mContext = context
        init()
    }

    @SuppressLint("InflateParams")
    fun init() {
        view = LayoutInflater.from(mContext).inflate(R.layout.nqbank_power_pop, null)
        setContentView(view)
        isFocusable = true
        isOutsideTouchable = true
        // A background drawable is set, here fully transparent, so that outside touches can
        // dismiss the popup.
        val colorDrawable = ColorDrawable(0x00000000)
        setBackgroundDrawable(colorDrawable)
        // For example, on a 1080px-wide screen at density 3 this gives 1080 - 84 = 996px.
        width=ScreenUtils.getAppScreenWidth()-SizeUtils.dp2px(28f)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
