/*
 * Binds each exam paper row from a PaperVoBean: its name, a score area and an action button whose
 * label depends on lastDoStatus. The button opens the answer screen through QbankAnswerLauncher
 * with the paper's id and last user paper id.
 */
package com.evdanix.qbank.adpater.chapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankAnswerLauncher
import com.evdanix.qbank.bean.chapter.TestChapterEntity

/**
 * 真题二级
 */
class QbankChapterTestLv2Adapter :
    BaseQuickAdapter<TestChapterEntity.PaperVoBean, BaseViewHolder>(R.layout.nqbank_item_real_questions) {
    override fun convert(holder: BaseViewHolder, o: TestChapterEntity.PaperVoBean?) {
        convertPaper(holder, o)
    }

    protected fun convertPaper(helper: BaseViewHolder, b: TestChapterEntity.PaperVoBean?) {
        helper.setText(R.id.qbank_tv_test_paper_name, b?.name)
        helper.setText(R.id.qbank_tv_1, "%")
        val centerContent: RelativeLayout = helper.getView<RelativeLayout>(R.id.rl_center_cntent)!!
        val paperTightNext: TextView = helper.getView(R.id.tv_tight)
        paperTightNext.visibility = View.VISIBLE
        // A null bean or a null lastDoStatus throws here, before any status branch runs.
        val lastDoStatus = b?.lastDoStatus!!

        when (lastDoStatus) {
            // Only status 100 shows lastAccuracy, followed by the percent sign set above, with a
            // "view report" label. Every other status hides the score area.
            100 -> {

                helper.setText(R.id.qbank_tv_grade, b?.lastAccuracy.toString())
                helper.setText(R.id.qbank_tv_begin_btn, "查看报告")
                centerContent.visibility = View.VISIBLE
            }

            // Status 2, and any value other than 100 and -1, gets the "continue exam" label.
            // Status -1 gets "start exam".
            2-> {
                helper.setText(R.id.qbank_tv_begin_btn, "继续考试")
                centerContent.visibility = View.INVISIBLE
            }
            -1-> {
                helper.setText(R.id.qbank_tv_begin_btn, "开始考试")
                centerContent.visibility = View.INVISIBLE
            }
            else -> {
                helper.setText(R.id.qbank_tv_begin_btn, "继续考试")
                centerContent.visibility = View.INVISIBLE
            }
        }
        val tvBeginBtn: TextView? = helper.getView(R.id.qbank_tv_begin_btn)
        // lastDoStatus and id are read again when the button is tapped, so the launcher gets the
        // bean's values at that time. The constant 2 is passed the same way for every paper.
        tvBeginBtn?.setOnClickListener {

            QbankAnswerLauncher(mContext, 2, b?.lastDoStatus!!)
                .setId("${b?.id!!}")
                .setUserPaperId(b?.lastDoUserPaperId)
                .goToAnswer()

        }
    }
}
