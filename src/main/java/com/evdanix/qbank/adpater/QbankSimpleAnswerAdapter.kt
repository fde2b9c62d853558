/*
 * Each bind builds a fresh option list adapter from the TitleEntity, and a tap goes through
 * choose, which writes the new answers and status back onto that same TitleEntity. The entity is
 * therefore the only state that survives row recycling: a rebind shows what was chosen.
 */
package com.evdanix.qbank.adpater

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.utils.AnswerJudge
import com.evdanix.qbank.view.richtext.QbankRichTextView

/**
 * The short paper on one page: each question with its options. A tap answers it (single choice
 * and true/false keep one option, other types toggle), and its status becomes 1 right or 0 wrong
 * against the key, -1 again when nothing stays chosen.
 */
class QbankSimpleAnswerAdapter : BaseQuickAdapter<TitleEntity, BaseViewHolder>(R.layout.nqbank_item_simple_answer) {

    override fun convert(helper: BaseViewHolder, item: TitleEntity?) {
        // A null item leaves the recycled row unchanged.
        val title = item ?: return
        // Positions start at 0, so the first row reads "1. " followed by the type name.
        helper.setText(R.id.qbank_tv_simple_index, "${helper.adapterPosition + 1}. ${title.typeName ?: ""}")
        helper.getView<QbankRichTextView>(R.id.qbank_rtv_simple_des).setTitleDes(title.des ?: "")
        val options = helper.getView<RecyclerView>(R.id.qbank_rv_simple_options)
        // A new adapter for every bind, so recycled rows carry no option state from earlier
        // questions.
        val optionAdapter = QbankSelectOptionAdapter()
        optionAdapter.answerType = title.typeModel
        optionAdapter.userAnswer = title.userAnswers
        optionAdapter.answers = title.answers
        optionAdapter.setonOptionItemClickLis { _, option -> choose(title, option.sortStr, optionAdapter) }
        options.layoutManager = LinearLayoutManager(mContext)
        options.adapter = optionAdapter
        optionAdapter.setNewData(ArrayList<Any>(title.options ?: emptyList()))
    }

    private fun choose(title: TitleEntity, sortStr: String, optionAdapter: QbankSelectOptionAdapter) {
        // Works on a copy, then replaces the entity's list as a whole.
        val chosen = ArrayList(title.userAnswers ?: emptyList<String>())
        if (title.typeModel == 1 || title.typeModel == 3) {
            chosen.clear()
            chosen.add(sortStr)
        } else if (!chosen.remove(sortStr)) {
            chosen.add(sortStr)
            chosen.sort()
        }
        title.userAnswers = chosen
        // An empty choice resets the status to -1, so removing the last option unanswers the
        // question.
        title.status = if (chosen.isEmpty()) -1 else if (AnswerJudge.JudgeToDanXuan(title.answers ?: emptyList(), chosen)) 1 else 0
        // Only the option list is redrawn; the outer row is not notified.
        optionAdapter.refreshData(chosen)
    }
}
