/*
 * Renders multi-pair matching options as text chips and styles each one by the user's picks. In
 * analysis mode it also styles by whether a pick equals the first answer. refreshUserAnswer sets
 * both lists and redraws. ananlyzeState switches between an interactive mode, which reports taps
 * through onOptionClickLis, and a read-only review mode.
 */
package com.evdanix.qbank.adpater

import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R

/**
 * 描述：多项配对
 */
class QbankDlppAdapter :
    BaseQuickAdapter<Any,BaseViewHolder>(R.layout.nqbank_item_dlpp) {
    var onOptionClickLis: ((String) -> Unit)? = null
    var userAnswer: List<String>? = null
    var answers: List<String>? = null
    var ananlyzeState = false

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Every item is cast to String, so the data list must hold only strings or binding throws.
        bindOption(holder,item as String)
    }

    fun setOnOptionClickListner(lis: (String) -> Unit) {
        onOptionClickLis = lis
    }

    protected fun bindOption(helper: BaseViewHolder, option: String) {
        val view1 = helper.getView<TextView>(R.id.tv_option)
        view1.setText(option)
        // Each bind first resets the background and text color to normal, because a recycled view
        // keeps the style of the option it showed before.
        view1.setBackgroundResource(R.drawable.nqbank_shape_dlpp_item_normal_bg)
        view1.setTextColor(mContext.getResources().getColor(R.color.nqbank_daynight_group30))

        // In analysis mode options are not clickable, and options the user picked get the
        // right style if equal to answers[0], the error style otherwise; others stay normal.
        if (ananlyzeState) {
            view1.setClickable(false)

            //选中样式
            if (userAnswer!= null && userAnswer!!.isNotEmpty() && !TextUtils.isEmpty(userAnswer!![0])) {
                if(userAnswer!!.contains(option)){
                    if (option == answers!![0]) {
                        view1.setBackgroundResource(R.drawable.nqbank_shape_dlpp_item_right_bg)
                        view1.setTextColor(mContext.getResources().getColor(R.color.qbank_c_ffffff))
                    } else {
                        view1.setBackgroundResource(R.drawable.nqbank_shape_dlpp_item_error_bg)
                        view1.setTextColor(mContext.getResources().getColor(R.color.qbank_c_ffffff))
                    }
                }
            }
        } else {
            view1.setClickable(true)
            // A tap reports the option text. The adapter does not change userAnswer itself, so the
            // caller updates it through refreshUserAnswer.
            view1.setOnClickListener { onOptionClickLis?.invoke(option) }

            //选中样式
            if (userAnswer != null && userAnswer!!.isNotEmpty()) {
                if (userAnswer!!.contains(option)) {
                    view1.setBackgroundResource(R.drawable.nqbank_shape_dlpp_item_select_bg)
                    view1.setTextColor(mContext.getResources().getColor(R.color.qbank_c_ffffff))
                } else {
                    view1.setBackgroundResource(R.drawable.nqbank_shape_dlpp_item_normal_bg)
                    view1.setTextColor(mContext.getResources().getColor(R.color.nqbank_daynight_group30))
                }
            }
        }
    }

    fun refreshUserAnswer(userAnswer: List<String>,answers: List<String>) {
        this.userAnswer = userAnswer
        this.answers = answers
        notifyDataSetChanged()
    }
}
