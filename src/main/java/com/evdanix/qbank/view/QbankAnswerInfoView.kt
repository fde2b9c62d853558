package com.evdanix.qbank.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The answering record under an analysis: time spent on the question, and how often it was done and got wrong. */
class QbankAnswerInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    fun setDataInfo(useTime: Int, errorCount: Int, doCount: Int) {
        text = "本题用时${useTime}秒，共做${doCount}次，做错${errorCount}次"
    }
}
