package com.evdanix.qbank.ui.answer

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evdanix.qbank.R
import com.evdanix.qbank.view.richtext.QbankRichTextView

/**
 * A material question (typeModel 4, or an option-split title 9): the material text stays on top,
 * and its child questions page below it, each a QbankAnswerFragment of this material. The child
 * in view is the paper's current child (setChildIndex), which collect and remove act on.
 */
class QbankAnswerCaiLiaoVPFragment : QbankBaseAnswerFragment() {

    companion object factory {
        fun newInstance(index: Int): QbankAnswerCaiLiaoVPFragment {
            val args = Bundle()
            args.putInt("index", index)
            val fragment = QbankAnswerCaiLiaoVPFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var index = 0
    private var desView: QbankRichTextView? = null
    private var childPager: ViewPager? = null

    override fun getLayoutId(): Int = R.layout.nqbank_fragment_answer_cailiao

    override fun initBeforeView(savedInstanceState: Bundle?) {
        index = arguments?.getInt("index") ?: 0
    }

    override fun initView(view: View) {
        desView = view.findViewById(R.id.qbank_rtv_cailiao_des)
        childPager = view.findViewById(R.id.qbank_vp_cailiao_child)
    }

    override fun initListener() {
        childPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                answerViewModle?.setChildIndex(position)
            }
        })
    }

    override fun initAfterView() {
        initTitleEntity(index)
        val title = titleEntity ?: return
        desView?.setTitleDes(title.des ?: "")
        val count = title.childTitles?.size ?: 0
        childPager?.adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment = QbankAnswerFragment.newInstance(position, index, 1)
            override fun getCount(): Int = count
        }
        answerViewModle?.setChildIndex(0)
    }
}
