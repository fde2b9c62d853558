/*
 * Renders the options of one question in one of two modes, chosen by ananlyzeState. Items arrive
 * as Any and are cast to TitleEntity.OptionEntity, and each option is matched against userAnswer
 * and answers by its sortStr. In answering mode, a tap on the option row goes to
 * onOptionItemClickListener with the row position, and refreshData stores a new selection and
 * redraws every row. In analysis mode, rows are not clickable, and chosen options are marked right
 * or wrong for answerType 1, 3 or 10.
 */
package com.evdanix.qbank.adpater

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.view.PressLinerLayout
import com.evdanix.qbank.view.richtext.QbankRichTextView

class QbankSelectOptionAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.nqbank_item_select_option) {


    /**
     * Must be set through setonOptionItemClickLis before any tap in answering mode, because
     * reading an unset lateinit in the click handler throws.
     */
    lateinit var onOptionItemClickListener: (Int, TitleEntity.OptionEntity) -> Unit
    var ananlyzeState = false

    /**
     * 用户选择的选项集合
     */
    var userAnswer: List<String>? = null
    /**
     * Correct option labels. The analysis branch for types 1, 3 and 10 compares only the first
     * entry for the right mark, but checks the whole list for the wrong mark.
     */
    var answers: List<String>? = null

    /**
     * Types 1, 3 and 10 use circle backgrounds. Every other value, including the default -1, goes
     * through showDuoXuanUserAnswer.
     */
    var answerType = -1


    //是否允许点击
    var clickAble = true

    fun setonOptionItemClickLis(lis: (Int, TitleEntity.OptionEntity) -> Unit) {
        this.onOptionItemClickListener = lis
    }

    override fun convert(holder: BaseViewHolder, item: Any?) {
        bindOption(holder,item as TitleEntity.OptionEntity?)
    }

    protected fun bindOption(helper: BaseViewHolder, item: TitleEntity.OptionEntity?) {
        var rl_select_bg: PressLinerLayout? = helper.getView(R.id.rl_select_bg)
        var tv_select_option_content: QbankRichTextView? = helper.getView(R.id.tv_select_option_content)
        var tv_select: TextView? = helper.getView(R.id.tv_select)
        tv_select_option_content?.banClick()
        tv_select?.setText(item?.sortStr)
        // optionContent is forced non-null here, so a null item throws before any later item!! is
        // reached.
        tv_select_option_content?.setTitleDes(item?.optionContent!!)

        if (ananlyzeState) {
            rl_select_bg?.setClickable(false)
            // With no user answer, nothing below runs, so an unanswered question in analysis mode
            // shows only labels and content.
            if (!userAnswer.isNullOrEmpty()) {
                when (answerType) {
                    1, 3, 10 ->{
                        //如果是单/判/多选 则设置正确/错误的背景
                        if (answers != null && item?.sortStr.equals(answers!![0],false)) {
                            rl_select_bg?.setBackgroundResource(R.drawable.nqbank_selector_option_right_bg)
                            tv_select?.setText("")
                            tv_select?.setBackgroundResource(R.drawable.nqbank_right_day_daynighht)
                            tv_select_option_content?.setTextColor(this.mContext.resources.getColor(R.color.nqbank_daynight_group13))
                        }
                        // An option the user chose that is not among the correct answers gets the
                        // error background. A chosen right option is styled only by the check
                        // above.
                        if (userAnswer!!.contains(item!!.sortStr)) {
                            if (answers != null && !answers!!.contains(item!!.sortStr)) {
                                tv_select?.text = ""
                                rl_select_bg?.setBackgroundResource(R.drawable.nqbank_selector_option_error_bg)
                                tv_select?.setBackgroundResource(R.drawable.nqbank_wrong_day_daynighht)
                                tv_select_option_content?.setTextColor(this.mContext.resources.getColor(R.color.nqbank_daynight_group19))

                            }

                        }
                    }


                    else -> showDuoXuanUserAnswer(item, tv_select_option_content, tv_select)
                }
            }

        } else {
             if (clickAble){
                 rl_select_bg?.setClickable(true)
                 // Reports the holder's adapterPosition at tap time, not a position captured at
                 // bind time.
                 rl_select_bg?.setOnClickListener {
                                    onOptionItemClickListener.invoke(helper.adapterPosition, item!!)
                                }
             }else{
                 rl_select_bg?.setClickable(false)
             }
            when (answerType) {
                1, 3, 10 -> {

                    // A null list, an empty list and a list without this option all fall to the
                    // unselected circle. Only a chosen option gets the selected circle.
                    if (userAnswer != null) {
                        if (userAnswer!!.size > 0) {
                            if (userAnswer!!.contains(item!!.sortStr)) {
                                changeItemToSelect(tv_select_option_content, tv_select, R.drawable.nqbank_shape_select_option_circle_selected_bg)
                            } else {
                                changeItemToUnselect(tv_select_option_content, tv_select, R.drawable.nqbank_shape_select_option_circle_unselect_bg)
                            }
                        } else {
                            changeItemToUnselect(tv_select_option_content, tv_select, R.drawable.nqbank_shape_select_option_circle_unselect_bg)
                        }
                    } else {
                        changeItemToUnselect(tv_select_option_content, tv_select, R.drawable.nqbank_shape_select_option_circle_unselect_bg)
                    }
                }
                else ->
                    showDuoXuanUserAnswer(item, tv_select_option_content, tv_select)
            }
        }
        rl_select_bg?.setPressListener { }
    }


    //显示多选题目用户选择的结果
    private fun showDuoXuanUserAnswer(item: TitleEntity.OptionEntity?, tv_select_option_content: TextView?, tv_select: TextView?) {
        // Uses the same three-way test as the circle branch, but a chosen option gets the
        // rectangle background. In analysis mode this is the only marking these types get; there
        // is no right or wrong styling.
        if (userAnswer != null) {
            if (userAnswer!!.size > 0) {
                if (userAnswer!!.contains(item!!.sortStr)) {
                    changeItemToSelect(tv_select_option_content, tv_select, R.drawable.nqbank_shape_select_option_rectangle_bg)
                } else {
                    changeItemToUnselect(tv_select_option_content, tv_select, R.drawable.nqbank_shape_select_option_circle_unselect_bg)
                }
            } else {
                changeItemToUnselect(tv_select_option_content, tv_select, R.drawable.nqbank_shape_select_option_circle_unselect_bg)
            }
        } else {
            changeItemToUnselect(tv_select_option_content, tv_select, R.drawable.nqbank_shape_select_option_circle_unselect_bg)
        }

    }

    //切换到没有选中的状态
    private fun changeItemToUnselect(tv_select_option_content: TextView?, tv_select: TextView?, itemBgResid: Int) {
        // Gives content and label the same neutral colour and applies the given background.
        tv_select_option_content?.setTextColor(mContext.resources.getColor(R.color.qbank_c_687078))
        tv_select?.setTextColor(mContext.resources.getColor(R.color.qbank_c_687078))
        tv_select?.setBackgroundResource(itemBgResid)

    }

    //切换到选中的状态
    private fun changeItemToSelect(tv_select_option_content: TextView?, tv_select: TextView?, itemBgResid: Int) {
        tv_select_option_content?.setTextColor(mContext.resources.getColor(R.color.nqbank_daynight_group9))
        tv_select?.setTextColor(mContext.resources.getColor(R.color.nqbank_daynight_group10))
        tv_select?.setBackgroundResource(itemBgResid)
    }

    /**
     * Replaces the whole selection list and rebinds every row, since any option's selected state
     * may change.
     */
    fun refreshData(userAnswer: List<String>) {
        this.userAnswer = userAnswer
        notifyDataSetChanged()
    }



}
