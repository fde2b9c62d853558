/*
 * Shows one recite entry, read from the shared ReciteCache at the index passed in the fragment
 * arguments. It lets the user flip the entry's remembered flag, and on page type 3 toggle between
 * two display states of its text. initBeforeView reads the arguments and builds the presenter and
 * dialogs. initView binds the views and styles them from pageType, whetherRember and isBtnState.
 * onClick sends taps either to parseStudyClick or, directly or through a dialog, to
 * parseRemberClick; the presenter answers through updataRemberStateSuccess or noNetwork, and the
 * entry object taken from the cache is changed in place.
 */
package com.evdanix.qbank.ui.recite

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.recite.ReciteDetailVo
import com.evdanix.qbank.view.richtext.QbankRichTextView

import unnamed.MessageDialog
import unnamed.RememberContract
import unnamed.RememberPresenter
import unnamed.ReciteCache

class QbankRecitePageDetailFragment : QbankBaseFragment(), RememberContract.RememberView, View.OnClickListener {

    override fun initViewModel(): QbankBaseViewModel = QbankBaseViewModel()

    override fun initListener() {
        reciteBtnText!!.setOnClickListener(this)
        remberBtn!!.setOnClickListener(this)
    }

    override fun getLayoutId(): Int = R.layout.nqbank_fragment_recite_answer

    override fun initBeforeView(savedInstanceState: Bundle?) {
        presenter = RememberPresenter(this)
        // Missing keys fall back to index 0 and page type 3; arguments must be set, or the !!
        // throws.
        titleIndex = arguments!!.getInt("QBANK_TITLE_INDEX", 0)
        pageType = arguments!!.getInt("QBANK_RECITE_PAGE_TYPE", 3)
        // An element that isn't a ReciteDetailVo fails this cast and throws.
        reciteDetail = ReciteCache.getInstance().recites[titleIndex] as ReciteDetailVo
        remberDialog = MessageDialog(context)
        cancelRemberDialog = MessageDialog(context)
    }

    override fun initView(view: View?) {
        questionStems = view!!.findViewById<View>(R.id.tv_questions_stems) as QbankRichTextView?
        questionStems?.banClick()
        reciteBtnText = view.findViewById(R.id.tv_recite_btn_text) as TextView?
        remberBtn = view.findViewById(R.id.tv_rember_btn) as TextView?
        describeText = view.findViewById(R.id.rv_btn_describe) as TextView?
        if(reciteDetail!!.whetherRember == 0){
            // whetherRember 0 gets the gray look and any other value the green one; on page types
            // 1 and 2 the button is hidden anyway.
            remberBtn?.setTextColor(resources.getColor(R.color.qbank_c_666666))
            remberBtn?.setBackgroundResource(R.drawable.qbank_shape_recite_rember_btn_gray_bg)
        }else{
            remberBtn?.setTextColor(resources.getColor(R.color.qbank_c_47c88a))
            remberBtn?.setBackgroundResource(R.drawable.qbank_shape_recite_rember_btn_bg)
        }
        // Only page types 1, 2 and 3 are handled; any other value leaves the views as inflated and
        // the listeners do nothing for the recite button.
        if (pageType == 2) {
            remberBtn?.visibility = View.GONE
            describeText?.visibility = View.INVISIBLE
            // On page type 2 the recite button itself toggles remembering, so its label and
            // background follow whetherRember while remberBtn is hidden.
            questionStems?.setTitleDes(reciteDetail!!.entryInfo, null, reciteDetail!!.filInfo, reciteDetail!!.filInfo, -100, true)
            if (1 == reciteDetail!!.whetherRember) {
                reciteBtnText?.setText(R.string.qbank_recite_cancel_rember)
                reciteBtnText?.setBackgroundResource(R.drawable.qbank_recite_btn_gray)
            } else {
                reciteBtnText?.setText(R.string.qbank_recite_rember)
                reciteBtnText?.setBackgroundResource(R.drawable.qbank_recite_btn)
            }
        } else if (pageType == 1) {
            // Page type 1 is read-only: every button is hidden and onClick ignores the recite
            // button.
            questionStems?.setTitleDes(reciteDetail!!.entryInfo, null, reciteDetail!!.filInfo, reciteDetail!!.filInfo, -100, true)
            reciteBtnText?.visibility = View.GONE
            remberBtn?.visibility = View.GONE
            describeText?.visibility = View.GONE

        } else if (pageType == 3) {
            reciteBtnText?.setText(R.string.qbank_recite_memorization)
            reciteBtnText?.setBackgroundResource(R.drawable.qbank_recite_btn)
            // isBtnState lives on the cached entry, so the view comes back in the state last set
            // by parseStudyClick.
            if (reciteDetail!!.isBtnState) {
                questionStems?.setTitleDes(reciteDetail!!.entryInfo, null, reciteDetail!!.filInfo, null, -100, false)
                changeRemberBtn2Check()
            } else {
                questionStems?.setTitleDes(reciteDetail!!.entryInfo, null, reciteDetail!!.filInfo, reciteDetail!!.filInfo, -100, true)
                changeRemberBtn2Memorization()
            }
        }
        remberDialog!!.setTitle("是否确认记牢？")
        remberDialog!!.setNegativeButton("否", null)
        // Both dialogs end in parseRemberClick, which picks the direction from whetherRember at
        // the moment of the click, not from which dialog was shown.
        remberDialog!!.setPositiveButton("是") { di -> parseRemberClick() }

        //取消记牢提示框
        cancelRemberDialog!!.setTitle("是否取消记牢？")
        cancelRemberDialog!!.setNegativeButton("否", null)
        cancelRemberDialog!!.setPositiveButton("是") { di -> parseRemberClick() }
    }

    override fun initAfterView() {

    }

    override fun updataRemberStateSuccess(type: Int) {
        // type echoes what parseRemberClick sent: 0 clears the flag and 1 sets it. The flag
        // changes only here, after the presenter reports success; on page type 1 only the field
        // changes.
        if (type == 0) {
            if (pageType == 2) {
                reciteBtnText!!.setText(R.string.qbank_recite_rember)
                reciteBtnText!!.setBackgroundResource(R.drawable.qbank_recite_btn)
            } else if (pageType == 3) {
                remberBtn!!.setTextColor(resources.getColor(R.color.qbank_c_666666))
                remberBtn!!.setBackgroundResource(R.drawable.qbank_shape_recite_rember_btn_gray_bg)
            }
            reciteDetail!!.whetherRember = 0
        } else if (type == 1) {
            if (pageType == 2) {
                reciteBtnText!!.setText(R.string.qbank_recite_cancel_rember)
                reciteBtnText!!.setBackgroundResource(R.drawable.qbank_recite_btn_gray)
            } else if (pageType == 3) {
                remberBtn!!.setTextColor(resources.getColor(R.color.qbank_c_47c88a))
                remberBtn!!.setBackgroundResource(R.drawable.qbank_shape_recite_rember_btn_bg)
            }
            reciteDetail!!.whetherRember = 1
        } else {
            showToast("异常状态")
        }
    }

    override fun noNetwork() {
        showToast(getString(R.string.qbank_nonetwork_toast))
    }

    /**
     * Before the text is revealed: the recite button is labeled for memorizing and remberBtn is
     * hidden.
     */
    private fun changeRemberBtn2Memorization() {
        reciteBtnText!!.setText(R.string.qbank_recite_memorization)
        remberBtn!!.visibility = View.GONE
        describeText!!.text = "点击按钮，开始默记"
    }

    /**
     * After the text is revealed: remberBtn becomes visible so the entry can be marked.
     */
    private fun changeRemberBtn2Check() {
        reciteBtnText!!.setText(R.string.qbank_recite_check)
        remberBtn!!.visibility = View.VISIBLE
        describeText!!.text = "点击按钮，查看答案"
    }


    private fun parseRemberClick() {
        val map = HashMap<String, Any?>()
        map["lemmaId"] = reciteDetail!!.entryId
        map["aiPointId"] = reciteDetail!!.examPointId
        // Asks for the opposite of the current flag. For example, whetherRember 1 sends type 0,
        // which on success returns as updataRemberStateSuccess(0) and sets the flag to 0.
        if (1 == reciteDetail!!.whetherRember) {
            map["type"] = 0
        } else {
            map["type"] = 1
        }
        presenter!!.updataRemberState(this, map)
    }

    override fun onClick(v: View?) {
        val id = v!!.id
        if (id == R.id.tv_recite_btn_text) {
            // On page type 2 a tap changes the remembered flag at once, without a dialog.
            if (pageType == 2) {
                parseRemberClick()
            } else if (pageType == 1) {
                return
            } else if (pageType == 3) {
                parseStudyClick()
            }
        } else if (id == R.id.tv_rember_btn) {
            // remberBtn is visible only on page type 3, where it asks for confirmation first; the
            // dialog shown depends on the current flag.
            if (1 == reciteDetail!!.whetherRember) {
                remberDialog!!.setTitle("是否取消记牢？")
                cancelRemberDialog!!.show()
            } else {
                remberDialog!!.setTitle("是否确认记牢？")
                remberDialog!!.show()
            }
        }
    }

    private fun parseStudyClick() {
        // Flips isBtnState and redraws the text. Leaving the check state passes filInfo as the
        // fourth argument with true; entering it passes null with false, matching initView's two
        // page type 3 branches.
        if (reciteDetail!!.isBtnState) {
            changeRemberBtn2Memorization()
            reciteDetail!!.isBtnState = false
            questionStems?.setTitleDes(reciteDetail!!.entryInfo, null, reciteDetail!!.filInfo, reciteDetail!!.filInfo, -100, true)
        } else {
            changeRemberBtn2Check()
            reciteDetail!!.isBtnState = true
            questionStems?.setTitleDes(reciteDetail!!.entryInfo, null, reciteDetail!!.filInfo, null, -100, false)
        }
    }

    /**
     * Views, dialogs, presenter and entry stay null until initBeforeView and initView run, so
     * every !! use elsewhere depends on that order.
     */
    private var pageType = 0
    private var titleIndex = 0
    private var questionStems: QbankRichTextView? = null
    private var reciteBtnText: TextView? = null
    private var remberBtn: TextView? = null
    private var describeText: TextView? = null
    private var presenter: RememberPresenter? = null
    private var remberDialog: MessageDialog? = null
    private var cancelRemberDialog: MessageDialog? = null
    /**
     * The entry object read from the cache; whetherRember and isBtnState are written back to it.
     */
    private var reciteDetail: ReciteDetailVo? = null
}
