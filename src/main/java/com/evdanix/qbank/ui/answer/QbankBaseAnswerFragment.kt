/*
 * Base class for answer-screen fragments. It makes a view model for the fragment itself and takes
 * the answer view model of the host activity, which other fragments in that activity also get. The
 * question and paper state are then read from that shared model. initViewModel must run before
 * initTitleEntity or any getter, because they all dereference answerViewModle with !!.
 */
package com.evdanix.qbank.ui.answer

import androidx.lifecycle.ViewModelProviders
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.ui.answer.viewmodel.QbankAnswerFragmentViewModel
import com.evdanix.qbank.ui.answer.viewmodel.QbankAnswerViewModel

abstract class QbankBaseAnswerFragment : QbankBaseFragment() {

    lateinit var mViewModle: QbankAnswerFragmentViewModel
    var titleEntity: TitleEntity? = null
    var answerViewModle: QbankAnswerViewModel? = null
    var childTitleCount: Int = 0

    override fun initViewModel(): QbankBaseViewModel {
        mViewModle = ViewModelProviders.of(this).get(QbankAnswerFragmentViewModel::class.java)
        // This model is scoped to the activity, so every fragment in it gets the same instance;
        // activity!! throws if the fragment is not attached.
        answerViewModle = ViewModelProviders.of(activity!!).get(QbankAnswerViewModel::class.java)
        return mViewModle
    }

    /*****
     *******
     *  初始化数据
     */
    fun initTitleEntity(index: Int, fatherIndex: Int = 0, typePage: Int = 0) {
        // When typePage is 1, index picks a child of the question at fatherIndex (for example,
        // fatherIndex 2 and index 0 give the first child of question 2), and childTitleCount takes
        // the size of that child list; otherwise index names a top-level question and
        // childTitleCount keeps its old value.
        if (1 == typePage) {
            titleEntity = answerViewModle!!.getTitle(fatherIndex).childTitles[index]
            childTitleCount = answerViewModle!!.getTitle(fatherIndex).childTitles.size
        } else {
            titleEntity = answerViewModle!!.getTitle(index)
        }
    }

    fun getPaperState(): Int {
        return answerViewModle!!.mPaperState
    }

    fun getPaperMode(): Int {
        return answerViewModle!!.mPaperMode
    }

    fun getPaper(): PaperEntity {
        return answerViewModle!!.mPaper!!
    }

    fun getPaperSource(): Int {
        return answerViewModle!!.mPaperSource
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
