/*
 * Lists the chapters of the current subject and loads a chapter's second level when one of its
 * items is clicked. initViewModel observes the view model's two LiveData streams and requests
 * level 1 with parent id 0. dataObserver builds QbankChapterOneAdapter from the level-one list or
 * falls back to a status view, and twoDataObserver pushes level-two papers into that adapter.
 * Clicking an item stores its id and requests level 2, and onResume repeats that request.
 * Arguments decide whether the title layout and VIP image show, and supply the no-data listener.
 */
package com.evdanix.qbank.ui.chapter

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.chapter.QbankChapterOneAdapter
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.chapter.TestChapterEntity
import com.evdanix.qbank.listener.OneItemClickListener
import com.evdanix.qbank.listener.QbankHomeNotDataListener
import com.evdanix.qbank.ui.chapter.viewmodel.QbankTestChapterViewModel

class QbankTestChapterFragment : QbankBaseFragment() {
    lateinit var qbankTestChapterViewModel: QbankTestChapterViewModel
    lateinit var chapterCl: ConstraintLayout
    private lateinit var rv: RecyclerView
    var homeNotDataListener: QbankHomeNotDataListener? = null
    var modelVipState: Boolean = false
    lateinit var oneAdapter: QbankChapterOneAdapter
    /**
     * Both an empty list and null call noData and hide chapterCl. They differ only in the status
     * view, which is shown only when isPage is false.
     */
    private var dataObserver =
        Observer<ArrayList<TestChapterEntity>?> { t ->
            if (t != null) {
                if (t.size == 0) {
                    homeNotDataListener?.noData()
                    if (!isPage) {
                        qbankTestChapterViewModel.showEmptyView()
                    }
                    chapterCl.visibility = View.GONE
                } else {
                    qbankTestChapterViewModel.showContentView()

                    chapterCl.visibility = View.VISIBLE
                    // Each non-empty result creates a new adapter, so level-two data set on the
                    // previous adapter is not carried over.
                    oneAdapter =
                        QbankChapterOneAdapter(t, clickListener, modelVipState, fragmentManager)
                    rv.adapter = oneAdapter
                }
            } else {
                homeNotDataListener?.noData()
                if (!isPage) {
                    qbankTestChapterViewModel.showNetErrorView()
                }
                chapterCl.visibility = View.GONE
            }
        }
    var clickListener: OneItemClickListener = object : OneItemClickListener {
        override fun OneItemClick(l: Long, position: Int) {
            // Saving the id lets onResume repeat this level-two request, whose result reaches
            // twoDataObserver.
            twoId = l
            qbankTestChapterViewModel.requestData(QbankConfig.subjectId, l, 2)
        }
    }
    /**
     * Stays 0 until an item is clicked, so a resume before any click requests level 2 with parent
     * id 0.
     */
    var twoId: Long = 0


    /**
     * True shows ll_chapter_layout and keeps dataObserver from showing the empty or error status
     * views.
     */
    var isPage = true
    override fun initBeforeView(savedInstanceState: Bundle?) {
    }


    lateinit var ll_chapter_layout: LinearLayout
    lateinit var qbank_gv_vip: ImageView
    override fun initView(view: View) {
        ll_chapter_layout = view.findViewById(R.id.ll_chapter_layout)
        qbank_gv_vip = view.findViewById(R.id.qbank_gv_vip)
        // A null or wrongly typed "flistener" leaves homeNotDataListener null. Any other
        // exception is only printed, and modelVipState then stays false.
        try {
            if (arguments != null) {
                homeNotDataListener =
                    arguments?.getParcelable<Parcelable>("flistener") as? QbankHomeNotDataListener
                modelVipState = arguments!!.getBoolean("model_vip_state", false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Missing arguments or a missing "showTitle" key both leave isPage true.
        isPage = arguments?.getBoolean("showTitle", true) ?: true
        if (isPage) {
            ll_chapter_layout.visibility = View.VISIBLE
        } else {
            ll_chapter_layout.visibility = View.GONE
        }
        if (modelVipState) {
            qbank_gv_vip.visibility = View.VISIBLE
        } else {
            qbank_gv_vip.visibility = View.GONE
        }
        rv = view.findViewById(R.id.qbank_fragment_list_chapter_rv)
        chapterCl = view.findViewById(R.id.qbank_fragment_list_chapter_cl)
        rv.layoutManager = LinearLayoutManager(getActivity())
        statusManager.setTransY(150f)
    }

    override fun initListener() {}
    override fun initAfterView() {}

    override fun getLayoutId(): Int {
        return R.layout.nqbank_fragment_list_chapter
    }

    /**
     * Called on an existing instance, it returns a new fragment. initView reads the bundle's
     * "flistener", "model_vip_state" and "showTitle" keys.
     */
    fun getInstance(bundle: Bundle): QbankTestChapterFragment {
        val fragment = QbankTestChapterFragment()
        fragment.arguments = bundle
        return fragment
    }

    override fun initViewModel(): QbankBaseViewModel {
        qbankTestChapterViewModel =
            ViewModelProviders.of(this).get(QbankTestChapterViewModel::class.java)
        // The observers are registered before the first request, and both follow this fragment's
        // lifecycle.
        qbankTestChapterViewModel.qbankRequestLivaData.observe(this, dataObserver)
        qbankTestChapterViewModel
            .qbankRequestTwoLivaData
            .observe(this, twoDataObserver)
        qbankTestChapterViewModel.requestData(QbankConfig.subjectId, 0, 1)
        return qbankTestChapterViewModel
    }

    override fun onRetry() {
        super.onRetry()
        // A retry repeats only the level-one request; the last clicked chapter is requested again
        // on the next resume.
        qbankTestChapterViewModel.requestData(QbankConfig.subjectId, 0, 1)
    }

    private var twoDataObserver =
        Observer<ArrayList<TestChapterEntity>?> { t ->
            try {
                // This throws if the level-two result arrives before any non-empty level-one
                // result has set oneAdapter, or if the result is null or empty. The catch only
                // prints the exception, so the list stays unchanged.
                oneAdapter.setTwoData(t!![0].paperList)
                oneAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    override fun onResume() {
        super.onResume()
        // Until a chapter is clicked, twoId is 0, so this asks for level 2 of parent 0.
        qbankTestChapterViewModel.requestData(QbankConfig.subjectId, twoId, 2)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
