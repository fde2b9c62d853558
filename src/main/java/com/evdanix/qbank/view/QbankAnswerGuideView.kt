package com.evdanix.qbank.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * The answer screen's one-time guide: a dimmed layer over the page telling how the page type at
 * hand is used; a tap on it closes it (the answer screen handles the tap).
 */
class QbankAnswerGuideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        const val MODEL_DANXUAN = 1
        const val MODEL_DANXUAN_2 = 2
        const val MODEL_CAILIAO = 3
        const val MODEL_CAILIAO_2 = 4
        const val MODEL_PANFEN = 5
        const val MODEL_ZIPING = 6
        const val MODEL_FINAL_PAGE = 7
        const val MODEL_ERROR_PAGE = 8
    }

    init {
        setBackgroundColor(Color.argb(0xB3, 0, 0, 0))
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
    }

    fun setViewModel(model: Int) {
        text = when (model) {
            MODEL_DANXUAN, MODEL_DANXUAN_2 -> "点击选项作答，左右滑动切换题目"
            MODEL_CAILIAO, MODEL_CAILIAO_2 -> "先阅读上方材料，再左右滑动作答下方小题"
            MODEL_PANFEN -> "作答后请根据参考答案为自己评分"
            MODEL_ZIPING -> "作答后请对照参考答案自我评价"
            MODEL_FINAL_PAGE -> "已是最后一题，点击交卷提交答案"
            MODEL_ERROR_PAGE -> "点击移除可将已掌握的错题移出错题本"
            else -> ""
        }
    }
}
