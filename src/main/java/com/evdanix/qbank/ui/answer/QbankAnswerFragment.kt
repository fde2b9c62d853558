/*
 * Shows one question taken from the shared answer view model and writes the user's answer back
 * into that question's entity. initAfterView finds the question through initTitleEntity with the
 * arguments from newInstance, then bind fills every view from the entity and the paper's state,
 * mode and source. Option taps go through choose, which rebuilds the answer list, scores it and
 * calls bind again. Typed text changes the entity directly without a rebind.
 */
package com.evdanix.qbank.ui.answer

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.QbankSelectOptionAdapter
import com.evdanix.qbank.utils.AnswerJudge
import com.evdanix.qbank.view.QbankAnalyzeView
import com.evdanix.qbank.view.richtext.QbankRichTextView

/**
 * One question of the paper: its type and number, the question text, and the way to answer it
 * (options for choice types 1 single, 2 multiple, 3 true/false; the blanks of the text for
 * fill-in types 7 and 8; typed text for short answers 6 and 10). The answer is written into the
 * shared paper's title, whose status then reads 1 right or 0 wrong for choices and 2 answered for
 * the others (-1 when the answer is taken back). The analysis shows on a finished paper, in the
 * wrong/collected/browse modes, and in practice modes 1 and 2 right after a single choice; in exam
 * mode 3 a single choice moves on to the next question.
 * typePage 1 shows child index of the material at fatherIndex.
 */
class QbankAnswerFragment : QbankBaseAnswerFragment() {

    companion object FACTORY {
        /**
         * The defaults give a top-level question. The material pager calls this with typePage 1
         * and the material's own index as fatherIndex.
         */
        fun newInstance(index: Int, fatherIndex: Int = 0, typePage: Int = 0): QbankAnswerFragment {
            val args = Bundle()
            args.putInt("index", index)
            args.putInt("fatherIndex", fatherIndex)
            args.putInt("typePage", typePage)
            val fragment = QbankAnswerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var index = 0
    private var fatherIndex = 0
    private var typePage = 0
    private var typeView: TextView? = null
    private var numberView: TextView? = null
    private var desView: QbankRichTextView? = null
    private var optionsView: RecyclerView? = null
    private var inputView: EditText? = null
    private var analyzeView: QbankAnalyzeView? = null
    /**
     * One adapter serves the fragment for its whole life. bind sets its fields before setNewData
     * so the rows draw with the current answers.
     */
    private val optionAdapter = QbankSelectOptionAdapter()

    override fun getLayoutId(): Int = R.layout.nqbank_fragment_answer

    override fun initBeforeView(savedInstanceState: Bundle?) {
        index = arguments?.getInt("index") ?: 0
        fatherIndex = arguments?.getInt("fatherIndex") ?: 0
        typePage = arguments?.getInt("typePage") ?: 0
    }

    override fun initView(view: View) {
        typeView = view.findViewById(R.id.qbank_tv_answer_type)
        numberView = view.findViewById(R.id.qbank_tv_answer_number)
        desView = view.findViewById(R.id.qbank_rtv_answer_des)
        optionsView = view.findViewById(R.id.qbank_rv_answer_options)
        inputView = view.findViewById(R.id.qbank_et_answer_input)
        analyzeView = view.findViewById(R.id.qbank_av_answer_analyze)
        optionsView?.layoutManager = LinearLayoutManager(context)
        optionsView?.adapter = optionAdapter
    }

    override fun initListener() {
        optionAdapter.setonOptionItemClickLis { _, option -> choose(option.sortStr) }
        inputView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val title = titleEntity ?: return
                // Whitespace alone counts as no answer: userAnswers empties and status returns to
                // -1. Typed answers are not scored, so any text gives 2. This also fires when bind
                // restores text with setText, writing the same answer back.
                val text = s?.toString()?.trim() ?: ""
                title.userAnswers = if (text.isEmpty()) arrayListOf() else arrayListOf(text)
                title.status = if (text.isEmpty()) -1 else 2
            }
        })
    }

    override fun initAfterView() {
        initTitleEntity(index, fatherIndex, typePage)
        bind()
    }

    private fun isChoice(typeModel: Int) = typeModel == 1 || typeModel == 2 || typeModel == 3

    private fun isAnalysing(): Boolean {
        val title = titleEntity ?: return false
        val mode = getPaperMode()
        // In modes 1 and 2 the analysis opens once a single-choice or true/false question has an
        // answer. For example, mode 2 with typeModel 3 and status 0 gives true, while typeModel 2
        // gives false, so multiple choice stays open for more taps.
        return getPaperState() == 100 || mode == 4 || mode == 5 || mode == 6
                || ((mode == 1 || mode == 2) && (title.typeModel == 1 || title.typeModel == 3) && title.status != -1)
    }

    private fun bind() {
        val title = titleEntity ?: return
        val analysing = isAnalysing()
        typeView?.text = title.typeName
        // Reads position over total from the view model, for example 3/20, locating the question
        // by titleId.
        numberView?.text = "${answerViewModle!!.getTitleIndex(title.titleId)}/${answerViewModle!!.getTitleSum()}"
        // A null list is replaced by an empty one stored on the entity, so the rich text, the
        // option adapter and choose all start from that one list.
        if (title.userAnswers == null) title.userAnswers = arrayListOf()
        desView?.setTitleDes(title.des ?: "", title.options, title.answers, title.userAnswers, title.typeModel, analysing)
        if (isChoice(title.typeModel)) {
            optionsView?.visibility = View.VISIBLE
            optionAdapter.answerType = title.typeModel
            optionAdapter.answers = title.answers
            optionAdapter.userAnswer = title.userAnswers
            optionAdapter.ananlyzeState = analysing
            optionAdapter.setNewData(ArrayList<Any>(title.options ?: emptyList()))
        } else {
            optionsView?.visibility = View.GONE
        }
        if (title.typeModel == 6 || title.typeModel == 10) {
            inputView?.visibility = View.VISIBLE
            inputView?.isEnabled = !analysing
            // Text is filled only while the box is empty, so a rebind does not overwrite what the
            // user is typing.
            if (inputView?.text.isNullOrEmpty()) inputView?.setText(title.userAnswers?.firstOrNull() ?: "")
        } else {
            inputView?.visibility = View.GONE
        }
        if (analysing) {
            analyzeView?.visibility = View.VISIBLE
            analyzeView?.setAnalyzeData(title, getPaperState(), getPaperMode(), getPaperSource())
        } else {
            analyzeView?.visibility = View.GONE
        }
    }

    private fun choose(sortStr: String) {
        val title = titleEntity ?: return
        // Works on a copy, then stores it. For types 1 and 3 a tap replaces the answer. For other
        // types a tap toggles the option and keeps the list sorted: [A, C] plus B gives [A, B, C],
        // and tapping C again gives [A, B].
        val chosen = ArrayList(title.userAnswers ?: emptyList<String>())
        if (title.typeModel == 1 || title.typeModel == 3) {
            chosen.clear()
            chosen.add(sortStr)
        } else if (!chosen.remove(sortStr)) {
            chosen.add(sortStr)
            chosen.sort()
        }
        title.userAnswers = chosen
        // An emptied choice returns to -1. Otherwise AnswerJudge.JudgeToDanXuan compares the
        // answers with the choice, giving 1 for true and 0 for false.
        title.status = if (chosen.isEmpty()) -1 else if (AnswerJudge.JudgeToDanXuan(title.answers ?: emptyList(), chosen)) 1 else 0
        bind()
        // Exam mode advances only for single-choice and true/false questions outside a material.
        // With typePage 1, the outer pager is not moved.
        if (getPaperMode() == 3 && (title.typeModel == 1 || title.typeModel == 3) && typePage == 0) {
            (activity as? QbankAnswerActivity)?.nextPage()
        }
    }
}
