/*
 * Holds four guide images inflated from nqbank_view_reportguid. It lets a caller set each image's
 * picture and move it vertically to line up with another view's on-screen position. The type
 * constants pick the image in both setImageResource and setPositionY, and an unknown type does
 * nothing. Every constructor runs init, so the image fields are set before either method is
 * called.
 */
package com.evdanix.qbank.ui.report.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.qbank.R

class QbankReportGuidView : FrameLayout {
    lateinit var rateRightImg: ImageView
    lateinit var rateCenterImg: ImageView
    lateinit var rightImg: ImageView
    lateinit var centerImg: ImageView
    lateinit var view: View
    lateinit var mContext: Context

    /**
     * These are the type codes shared by setImageResource and setPositionY. The RATE and plain
     * variants place their images the same way and differ only in which image they change.
     */
    companion object {
        val QBANK_TYPE_RATE_RIGHT = 0
        val QBANK_TYPE_RATE_CENTER = 1
        val QBANK_TYPE_RIGHT = 2
        val QBANK_TYPE_CENTER = 3
    }

    constructor(context: Context) : super(context) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context
        init()
    }

    fun init() {
        // The layout is inflated with no parent, so its root layout params are ignored and addView
        // gives it default ones.
        view = LayoutInflater.from(mContext).inflate(R.layout.nqbank_view_reportguid, null)
        rateRightImg = view!!.findViewById(R.id.qbank_report_guid_rate_right)
        rateCenterImg = view!!.findViewById(R.id.qbank_report_guid_rate_center)
        rightImg = view!!.findViewById(R.id.qbank_report_guid_right)
        centerImg = view!!.findViewById(R.id.qbank_report_guid_center)
        addView(view)
    }

    fun setImageResource(type: Int, resId: Int) {
        when (type) {
            QBANK_TYPE_RATE_RIGHT -> rateRightImg.setImageResource(resId)
            QBANK_TYPE_RATE_CENTER -> rateCenterImg.setImageResource(resId)
            QBANK_TYPE_RIGHT -> rightImg.setImageResource(resId)
            QBANK_TYPE_CENTER -> centerImg.setImageResource(resId)
        }
    }

    /**
     *type 0正确率右对齐 1正确率居中 2右对齐 3居中
     */
    fun setPositionY(view: View, type: Int) {
        // location[1] is the target view's top edge in screen pixels and is the base for the
        // image's top margin.
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,ConstraintLayout.LayoutParams.WRAP_CONTENT)
        when (type) {
            QBANK_TYPE_RATE_RIGHT -> {
                params.rightToRight = R.id.qbank_fl_guid
                params.topToTop = R.id.qbank_fl_guid
                // The image sits 37dp above the target with a 26dp right margin. For example, a
                // target top of 600px at density 3 gives 600 - 111 = 489px. The margin counts from
                // the top of qbank_fl_guid, so the image lines up only if that view starts at the
                // screen top.
                params.setMargins(0, location[1] - SizeUtils.dp2px(37f), SizeUtils.dp2px(26f), 0)
                rateRightImg.visibility=View.VISIBLE
                rateRightImg.layoutParams=params
            }
            QBANK_TYPE_RATE_CENTER -> {
                params.rightToRight = R.id.qbank_fl_guid
                params.topToTop = R.id.qbank_fl_guid
                params.leftToLeft = R.id.qbank_fl_guid
                // Constraining both left and right to qbank_fl_guid centers the image
                // horizontally, so only the top margin is set.
                params.setMargins(0, location[1] - SizeUtils.dp2px(37f), 0, 0)
                rateCenterImg.visibility=View.VISIBLE
                rateCenterImg.layoutParams=params
            }
            QBANK_TYPE_RIGHT -> {
                params.rightToRight = R.id.qbank_fl_guid
                params.topToTop = R.id.qbank_fl_guid
                params.setMargins(0, location[1] - SizeUtils.dp2px(37f), SizeUtils.dp2px(26f), 0)
                rightImg.visibility=View.VISIBLE
                rightImg.layoutParams=params
            }
            QBANK_TYPE_CENTER -> {
                params.rightToRight = R.id.qbank_fl_guid
                params.topToTop = R.id.qbank_fl_guid
                params.leftToLeft = R.id.qbank_fl_guid
                params.setMargins(0, location[1] - SizeUtils.dp2px(37f), 0, 0)
                centerImg.visibility=View.VISIBLE
                centerImg.layoutParams=params
            }
        }
    }
}
