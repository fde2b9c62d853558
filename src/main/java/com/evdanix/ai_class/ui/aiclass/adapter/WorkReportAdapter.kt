/*
 * Binds a RecyclerView list of knowledge-point rows from one of two sources: the point results
 * when any exist, otherwise the AI info entries. getItemCount and onBindViewHolder make the same
 * choice, so a position always indexes whichever list is active. Each bind fills the title, the
 * counts and a right-to-total progress bar. selDifficulty then resets and redraws the difficulty
 * widgets of the recycled holder. The context used for colors is captured in onCreateViewHolder,
 * which RecyclerView runs before any bind.
 */
package com.evdanix.ai_class.ui.aiclass.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ai_class.R
import com.evdanix.qbank_transfer.bean.AiInfoEntity
import com.evdanix.qbank_transfer.bean.ReportPopEntity

class WorkReportAdapter(var pointInfos: List<ReportPopEntity.PointInfos>?,
                        var aiInfoEntity: List<AiInfoEntity>?) : RecyclerView.Adapter<WorkReportAdapter.WorkReportVH>() {
    /**
     * Set from the parent in onCreateViewHolder. While it is still null, binds skip the difficulty
     * drawing entirely.
     */
    var context: Context? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkReportVH {
        context = parent.context
        return WorkReportVH(LayoutInflater.from(parent.context).inflate(R.layout.ai_class_item_work_report, parent, false))
    }

    override fun onBindViewHolder(holder: WorkReportVH, position: Int) {
        // The bound list matches getItemCount: pointInfos whenever it is non-empty.
        if (!pointInfos.isNullOrEmpty()) {
            holder.tv?.text = pointInfos?.get(position)?.pointName
            holder.topNumTv2?.text = pointInfos?.get(position)?.hasNumberMap?.totleCount.toString()
            holder.topNumTv4?.text = pointInfos?.get(position)?.hasNumberMap?.rightCount.toString()
            // Both counts must be non-null here, or the !! throws. By that point the two count
            // text views have already been filled.
            val right = pointInfos?.get(position)?.hasNumberMap?.rightCount!!.toDouble()
            val total = pointInfos?.get(position)?.hasNumberMap?.totleCount!!.toDouble()
            // The percentage right is truncated, so 3 right out of 4 gives 0.75 * 100 = 75. With 0
            // out of 0 the division is NaN, which toInt turns into 0.
            val progress = ((right / total) * 100).toInt()
            holder.progressBar?.progress = progress
            context?.let {
                pointInfos?.get(position)?.run {
                    // Difficulty is shifted up by one so that 0..2 lands on the filled cases 1..3
                    // of selDifficulty. Level 0 is left for the AI-info rows below.
                    selDifficulty(it, this.difficulty + 1, pointInfos?.get(position)?.nextDifficulty, holder)
                }
            }
        } else {
            holder.tv?.text = aiInfoEntity?.get(position)?.pointName
            context?.let {
                // AI-info rows carry no results, so curDif 0 selects the placeholder state.
                selDifficulty(it, 0, 0, holder)
            }
        }

    }

    override fun getItemCount(): Int {
        // Falls back to aiInfoEntity only when pointInfos is null or empty. When both are empty,
        // the list has 0 rows.
        if (pointInfos.isNullOrEmpty()) {
            if (aiInfoEntity.isNullOrEmpty()) {
                return 0
            }
            return aiInfoEntity?.size ?: 0
        }
        return pointInfos?.size ?: 0
    }

    /**
     * Looks up every child view once per holder, so each bind reuses the same references.
     */
    class WorkReportVH(view: View) : RecyclerView.ViewHolder(view) {
        var tv = view.findViewById<AppCompatTextView>(R.id.work_report_item_title)
        var difficultyTv = view.findViewById<AppCompatTextView>(R.id.work_report_item_difficulty_tv)
        var topNumTv2 = view.findViewById<AppCompatTextView>(R.id.work_report_item_topic_num_tv2)
        var topNumTv4 = view.findViewById<AppCompatTextView>(R.id.work_report_item_topic_num_tv4)
        var targetDiffTv = view.findViewById<AppCompatTextView>(R.id.work_report_target_diff_tv)
        var topicNumTv = view.findViewById<AppCompatTextView>(R.id.work_report_topic_num_tv)
        var topicNumCl = view.findViewById<ConstraintLayout>(R.id.work_report_topic_num_cl)
        var progressBar = view.findViewById<ProgressBar>(R.id.work_report_item_progress)
        var curDifficultIv0 = view.findViewById<AppCompatImageView>(R.id.work_report_cur_difficult_iv0)
        var curDifficultIv1 = view.findViewById<AppCompatImageView>(R.id.work_report_cur_difficult_iv1)
        var curDifficultIv2 = view.findViewById<AppCompatImageView>(R.id.work_report_cur_difficult_iv2)
        var curDifficultIv3 = view.findViewById<AppCompatImageView>(R.id.work_report_cur_difficult_iv3)
        var view1 = view.findViewById<View>(R.id.work_report_item_view1)
        var view2 = view.findViewById<View>(R.id.work_report_item_view2)
        var view3 = view.findViewById<View>(R.id.work_report_item_view3)
    }

    private fun <T> T.isNull(): Boolean {
        return this == null
    }

    /**
     * Resets every difficulty widget first because holders are recycled. Without the reset, icons
     * and bar colors from an earlier row would stay visible. It then sets the target label and
     * colors bars view1 up to the current level. A curDif outside 0..3 leaves only the reset
     * state.
     */
    fun selDifficulty(context: Context, curDif: Int, nextDif: Int?, holder: WorkReportVH) {
        holder.curDifficultIv0?.visibility = View.GONE
        holder.curDifficultIv1?.visibility = View.GONE
        holder.curDifficultIv2?.visibility = View.GONE
        holder.curDifficultIv3?.visibility = View.GONE
        holder.view1?.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_f1F0EE))
        holder.view2?.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_f1F0EE))
        holder.view3?.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_f1F0EE))
        holder.topicNumTv?.visibility = View.GONE
        holder.topicNumCl?.visibility = View.GONE
        // Null, or any value other than 0 and 1, maps to 难; a missing nextDifficulty is one
        // example.
        val nextDifStr = when (nextDif) {
            0 -> {
                "易"
            }
            1 -> {
                "中"

            }
            else -> {
                "难"
            }
        }
        // Case 0 below overwrites this target label with a fixed message.
        holder.targetDiffTv?.text = "目标难度：${nextDifStr}，当前难度："
        when (curDif) {
            0 -> {
                holder.topicNumTv?.visibility = View.VISIBLE
                holder.curDifficultIv0?.visibility = View.VISIBLE
                holder.targetDiffTv?.text = "提交试卷后，即可查看"
                holder.difficultyTv?.text = ""
                holder.topicNumTv?.visibility = View.VISIBLE
            }
            // Levels fill the bars cumulatively: level 1 colors view1, level 2 colors view1 and
            // view2, and level 3 colors all three.
            1 -> {
                holder.curDifficultIv1?.visibility = View.VISIBLE
                holder.view1?.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_E2BC66))
                holder.topicNumCl?.visibility = View.VISIBLE
                holder.difficultyTv?.text = "易"
            }
            2 -> {
                holder.curDifficultIv2?.visibility = View.VISIBLE
                holder.view2?.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_E2BC66))
                holder.view1?.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_E2BC66))
                holder.topicNumCl?.visibility = View.VISIBLE
                holder.difficultyTv?.text = "中"
            }
            3 -> {
                holder.curDifficultIv3?.visibility = View.VISIBLE
                holder.view3?.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_E2BC66))
                holder.view2?.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_E2BC66))
                holder.view1?.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_E2BC66))
                holder.topicNumCl?.visibility = View.VISIBLE
                holder.difficultyTv?.text = "难"
            }
        }
    }
}
