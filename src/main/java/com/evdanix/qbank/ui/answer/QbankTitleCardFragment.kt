/*
 * Shows the paper's answer card inside the answer screen and shares QbankAnswerViewModel with the
 * hosting activity. The card is rebuilt from the view model's paper and state after the view is
 * set up and again each time the fragment becomes visible to the user. A tap on a card item asks
 * the host QbankAnswerActivity to jump to that item's titleId. A tap on submit calls the view
 * model's submitBefore.
 */
package com.evdanix.qbank.ui.answer

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.ui.answer.viewmodel.QbankAnswerViewModel
import com.evdanix.qbank.view.answercard.QbankAnswerCardView
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

class QbankTitleCardFragment : QbankBaseFragment() {
    lateinit var mViewModel: QbankAnswerViewModel
    private var titleLayout: RelativeLayout? = null
    private var answerCard: QbankAnswerCardView? = null
    private var submitView: TextView? = null

    companion object Factory {
        fun newInstance(): QbankTitleCardFragment {
            val args = Bundle()
            val fragment = QbankTitleCardFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.nqbank_fragment_title_card

    override fun initBeforeView(savedInstanceState: Bundle?) {
    }

    override fun initViewModel(): QbankBaseViewModel? {
        // Scoped to the activity, so this fragment reads the same paper and state as the activity
        // and its other pages; activity!! throws if the fragment is not attached.
        mViewModel = ViewModelProviders.of(this.activity!!).get(QbankAnswerViewModel::class.java)
        return mViewModel
    }

    override fun initView(view: View) {
        titleLayout = view.findViewById(R.id.qbank_tika_rl_title)
        answerCard = view.findViewById(R.id.qbank_tika_acv_card)
        submitView = view.findViewById(R.id.qbank_tika_tv_submit)
    }

    override fun initListener() {
        // throttleFirst passes only the first click in each 2-second window, so a quick double tap
        // calls submitBefore once.
        RxView.clicks(submitView!!)
            .throttleFirst(2, TimeUnit.SECONDS)
            .subscribe {
                mViewModel.submitBefore()
            }
    }

    override fun initAfterView() {
        // This page never shows the title bar, so it is hidden before the first render.
        titleLayout!!.visibility = View.GONE
        showTiKa()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Rendering again on each show picks up answers or state changes made on other pages since
        // the last render.
        if (isVisibleToUser) {
            showTiKa()
        }
    }

    /**
     * The card type is 0 by default; when mPaperState equals 100 the submit button is hidden and
     * type 1 is used. Each call replaces the item click listener.
     */
    private fun showTiKa() {
        var type = 0
        if (mViewModel.mPaperState == 100) {
            submitView!!.visibility = View.GONE
            type = 1
        }
        answerCard!!.setAnswerCardTitleType(type)
        answerCard!!.setCardDataTitle(mViewModel.mPaper?.titleTypes)
        answerCard!!.setPaperStatus(mViewModel.mPaperState)
        answerCard!!.setOnItemClickListener(object : QbankAnswerCardView.OnCardItemClickListener {
            override fun onItemClick(view: View, position: Int, entity: TitleEntity?) {
                // Null entities are ignored; the cast assumes the host is QbankAnswerActivity and
                // throws otherwise.
                if (entity != null) {
                    (activity as QbankAnswerActivity).jumpPage(entity.titleId)
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
