/*
 * Fills each row of the knowledge-point mastery list in a score-analysis report. Items are typed
 * Any, and convert casts each one to ReportEntity.PointInfoForAi before bindPointInfo writes it
 * into the cached views of ReportGraspViewHolder. Each row gets a point name, a mood icon, the
 * current and next difficulty texts, a progress bar and a status label. Depending on the data,
 * that label shows either a mastered badge or a "stage/portion" fraction colored by
 * spannableStrColor.
 */
package com.evdanix.qbank.adpater.report

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.report.ReportEntity

/**
 * 报告，成绩分析-知识点掌握程度
 */
class QbankReportGraspAdapter : BaseQuickAdapter<Any, QbankReportGraspAdapter.ReportGraspViewHolder>(R.layout.nqbank_item_report_grasp) {

    public override fun convert(helper: ReportGraspViewHolder, item: Any) {
        // Any item that is not a PointInfoForAi makes this cast throw ClassCastException.
        bindPointInfo(helper, item as ReportEntity.PointInfoForAi)
    }

    //绑定PointInfo数据
    @SuppressLint("SetTextI18n")
    protected fun bindPointInfo(helper: ReportGraspViewHolder, item: ReportEntity.PointInfoForAi) {
        //知识点名称
        helper.qbank_tv_grasp_name?.text = item.pointName
        // A smilingFace value other than -1, 0 or 1 touches nothing, so the icon keeps whatever
        // state the recycled holder last had.
        when (item.smilingFace) {
            //-1，不开心；0，不显示表情
            -1 -> {
                helper.qbank_iv_grasp_brow?.visibility = View.VISIBLE
                helper.qbank_iv_grasp_brow?.setImageResource(R.drawable.nqbank_report_ku)
            }
            // INVISIBLE hides the icon but keeps its space, so the row layout does not shift.
            0 -> helper.qbank_iv_grasp_brow?.visibility = View.INVISIBLE
        //1，开心
            1 -> {
                helper.qbank_iv_grasp_brow?.visibility = View.VISIBLE
                helper.qbank_iv_grasp_brow?.setImageResource(R.drawable.nqbank_report_xiao)
            }
        }
        //试题难度
        helper.qbank_tv_grasp_diff1?.text = getDifficultyText(item.difficulty)
        helper.qbank_tv_grasp_diff2?.text = getDifficultyText(item.nextDifficulty)
        //进度条
        if (item.portion > 0) {
            // The portion > 0 guard avoids dividing by zero. For example, stage 3 of portion 4
            // gives 75. When portion is 0, progress is set to 0.
            val num: Float = (item.stage.toFloat() / item.portion) * 100
            // toInt truncates, so stage 2 of portion 3 gives 66.67 and sets 66.
            helper.qbank_pb_grasp_progress?.progress = num.toInt()
        } else {
            helper.qbank_pb_grasp_progress?.progress = 0
        }
        //全部掌握
        if (item.isAllMaster) {
            // Background, text and color are all reset in both branches so a recycled row never
            // mixes the two styles.
            helper.qbank_tv_grasp?.background = mContext.resources.getDrawable(R.drawable.nqbank_btn_bg_blue_11)
            helper.qbank_tv_grasp?.text = "已掌握"
            helper.qbank_tv_grasp?.setTextColor(mContext.resources.getColor(R.color.qbank_daynight_report_13))
        } else {
            helper.qbank_tv_grasp?.background = mContext.resources.getDrawable(R.drawable.nqbank_btn_bg_gray_11)
            helper.qbank_tv_grasp?.setTextColor(mContext.resources.getColor(R.color.qbank_c_303133))
            // Stage is passed as the first argument, and that is the part that gets colored. For
            // example, stage 2 and portion 5 show "2/5" with "2" highlighted.
            helper.qbank_tv_grasp?.text = spannableStrColor(item.stage.toString(),item.portion.toString())
        }
    }

    //获取试题难度变化文本
    fun getDifficultyText(difficulty: Int): String {
        // A difficulty outside 0 to 2 yields an empty string, which blanks the text view.
        return when (difficulty) {
            0 -> mContext.getString(R.string.qbank_report_grasp_easy)
            1 -> mContext.getString(R.string.qbank_report_grasp_medium)
            2 -> mContext.getString(R.string.qbank_report_grasp_hard)
            else -> ""
        }
    }

    /**
     * Each view is looked up once when the holder is created. The non-null casts require
     * nqbank_item_report_grasp to contain every one of these ids.
     */
    class ReportGraspViewHolder(view: View) : BaseViewHolder(view) {
        //知识点名称
        var qbank_tv_grasp_name: TextView = view.findViewById(R.id.qbank_tv_grasp_name) as TextView
        //表情
        var qbank_iv_grasp_brow: ImageView = view.findViewById(R.id.qbank_iv_grasp_brow) as ImageView
        //试题难度
        var qbank_tv_grasp_diff1: TextView = view.findViewById(R.id.qbank_tv_grasp_diff1) as TextView
        //进度条
        var qbank_pb_grasp_progress: ProgressBar = view.findViewById(R.id.qbank_pb_grasp_progress) as ProgressBar
        //接下来的试题难度
        var qbank_tv_grasp_diff2: TextView = view.findViewById(R.id.qbank_tv_grasp_diff2) as TextView
        //全部掌握/进度
        var qbank_tv_grasp: TextView = view.findViewById(R.id.qbank_tv_grasp) as TextView
    }

    /**
     *功  能：设置字体颜色
     */
     fun spannableStrColor(portion: String, stage: String): SpannableStringBuilder {
        // The text is the first argument, a slash, then the second argument, for example "2" and
        // "5" give "2/5".
        val content = portion + "/" + stage
        val style = SpannableStringBuilder(content)
        // The color covers only the characters of the first argument, from 0 up to its length, so
        // the slash and the second number keep the view's text color.
        style.setSpan(ForegroundColorSpan(mContext.resources.getColor(R.color.qbank_daynight_report_13)), 0, portion.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return style
    }
}
