/*
 * Static page that shows a paper name, a question-type name and that type's rules text.
 * newInstance stores the three strings in the argument Bundle, and initBeforeView reads them back
 * into fields. initView finds the three TextViews, and initAfterView copies the strings into them.
 * The page has no view model and no listeners.
 */
package com.evdanix.qbank.ui.answer

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel

class QbankTitleTypeFragment : QbankBaseFragment() {
    private var paperNameView: TextView? = null
    private var typeNameView: TextView? = null
    private var rulesView: TextView? = null

    private var paperName: String? = null
    private var typeName: String? = null
    private var tiJudge: String? = null

    companion object Factory {
        fun newInstance(
            paperName: String?,
            typeName: String,
            tiJudge: String
        ): QbankTitleTypeFragment {
            val args = Bundle()
            // These keys must match the ones read in initBeforeView; paperName may be null, which
            // leaves that view without text.
            args.putString("paperName", paperName)
            args.putString("typeName", typeName)
            args.putString("tiJudge", tiJudge)
            val fragment = QbankTitleTypeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.nqbank_fragment_title_type

    override fun initBeforeView(savedInstanceState: Bundle?) {
        // Reading from arguments rather than constructor fields keeps the values after the system
        // recreates the fragment.
        paperName = arguments?.getString("paperName")
        typeName = arguments?.getString("typeName")
        tiJudge = arguments?.getString("tiJudge")
    }

    override fun initViewModel(): QbankBaseViewModel? {
        // A null return tells the base class that this page uses no view model.
        return null
    }

    override fun initView(view: View) {
        paperNameView = view.findViewById(R.id.qbank_tv_paper_name)
        typeNameView = view.findViewById(R.id.qbank_tv_title_name)
        rulesView = view.findViewById(R.id.qbank_tv_title_rules)
    }

    override fun initListener() {
    }

    override fun initAfterView() {
        // A view id missing from the layout leaves its field null, and that line is then skipped.
        paperNameView?.text = paperName
        typeNameView?.text = typeName
        rulesView?.text = tiJudge
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
