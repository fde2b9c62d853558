/*
 * Shows a two-level list for the current subject: a first-level list is loaded when the view model
 * is set up, and when the adapter reports a click, second-level entries are requested and handed
 * to that same adapter. Two LiveData streams drive it: the first one replaces the adapter, and the
 * second one feeds children into it using the stored selected position. Arguments must be in place
 * before initView runs, because that method reads the listener, the VIP flag and the showTitle
 * flag from them.
 */
package com.evdanix.qbank.ui.special.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.special.QbankSpecialOneAdapter
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.special.SpecialListEntity
import com.evdanix.qbank.listener.OneItemClickListener
import com.evdanix.qbank.listener.QbankHomeNotDataListener
import com.evdanix.qbank.ui.special.viewmodel.QbankSpecialViewModel

class QbankSpecialListFragment : QbankBaseFragment() {

    lateinit var qbankTestChapterViewModel: QbankSpecialViewModel
    lateinit var ll_special_layout: LinearLayout
    lateinit var qbank_gv_vip: ImageView
    private lateinit var rv: RecyclerView
    private lateinit var specialLl: LinearLayout
    var modelVipState: Boolean = false
    var homeNotDataListener: QbankHomeNotDataListener? = null

    var twoId: Long = 0
    var selPosition: Int = 0

    var isPage = true

    var oneData = arrayListOf<SpecialListEntity>()
    /**
     * This is a placeholder with an empty list and no click listener, and it is replaced on the
     * first non-empty first-level result.
     */
    var oneAdapter = QbankSpecialOneAdapter(arrayListOf(), null, modelVipState, fragmentManager)
    private val oneDataObserver by lazy {
        object : Observer<java.util.ArrayList<SpecialListEntity>> {
            override fun onChanged(t: java.util.ArrayList<SpecialListEntity>?) {
                if (t != null) {
                    oneData = t
                    // An empty list hides the container and notifies the listener, but the
                    // empty-state view is shown only when isPage is false.
                    if (t.size == 0) {
                        if (!isPage) {
                            qbankTestChapterViewModel.showEmptyView()
                        }
                        specialLl.visibility = View.GONE
                        homeNotDataListener?.noData()
                    } else {
                        qbankTestChapterViewModel.showContentView()
                        specialLl.visibility = View.VISIBLE
                        // A fresh adapter is built on every non-empty result, so any children
                        // added before are dropped.
                        oneAdapter = QbankSpecialOneAdapter(t, clickListener, modelVipState, fragmentManager)
                        rv.adapter = oneAdapter
                    }
                } else {
                    // A null value takes the network-error path, with the same isPage rule as the
                    // empty case.
                    if (!isPage) {
                        qbankTestChapterViewModel.showNetErrorView()
                    }
                    specialLl.visibility = View.GONE
                    homeNotDataListener?.noData()
                }
            }
        }
    }

    var clickListener: OneItemClickListener = object : OneItemClickListener {
        override fun OneItemClick(id: Long, sel: Int) {
            // The id and position are kept so that twoDataObserver knows which item gets the
            // children, and so that onResume can request them again.
            twoId = id
            selPosition = sel
            qbankTestChapterViewModel.requestData(QbankConfig.subjectId, id, 2)
        }
    }

    private val twoDataObserver by lazy {
        object : Observer<java.util.ArrayList<SpecialListEntity>> {
            override fun onChanged(t: java.util.ArrayList<SpecialListEntity>?) {
                try {
                    if (t != null) {
                        if (t.size > 0) {
                            // If the index is out of range, for example selPosition 3 with only 2
                            // items, or if accuracy is null, an exception is thrown and caught
                            // below, and the adapter is left unchanged.
                            val chatperEntity = oneData[selPosition]
                            oneAdapter.setTwoData(t, chatperEntity?.accuracy!!.toInt())
                            oneAdapter.notifyDataSetChanged()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onRetry() {
        super.onRetry()
        // A retry reloads only the first level, using id 0 and level 1.
        qbankTestChapterViewModel.requestData(QbankConfig.subjectId, 0, 1)
    }

    override fun getLayoutId(): Int {
        return R.layout.nqbank_fragment_list_special
    }

    override fun initViewModel(): QbankBaseViewModel {
        qbankTestChapterViewModel = ViewModelProviders.of(this).get(QbankSpecialViewModel::class.java)
        // Both observers are registered before the first request is made.
        qbankTestChapterViewModel.qbankRequestLivaData.observe(this, oneDataObserver)
        qbankTestChapterViewModel.qbankRequestTwoLivaData.observe(this, twoDataObserver)
        qbankTestChapterViewModel.requestData(QbankConfig.subjectId, 0, 1)
        return qbankTestChapterViewModel
    }

    override fun initView(view: View) {
        ll_special_layout = view.findViewById(R.id.ll_special_layout)
        qbank_gv_vip = view.findViewById(R.id.qbank_gv_vip)

        try {
            if (arguments != null) {
                // A missing listener throws here and jumps to the catch, so modelVipState is never
                // read and stays false.
                homeNotDataListener = arguments!!.getParcelable("flistener")
                        ?: throw TypeCastException("null cannot be cast to non-null type com.evdanix.qbank.listener.QbankHomeNotDataListener")
                modelVipState = arguments!!.getBoolean("model_vip_state", false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // isPage defaults to true when there are no arguments or the key is absent.
        isPage = arguments?.getBoolean("showTitle", true) ?: true
        if (isPage) {
            ll_special_layout.visibility = View.VISIBLE
        } else {
            ll_special_layout.visibility = View.GONE
        }
        if (modelVipState) {
            qbank_gv_vip.visibility = View.VISIBLE
        } else {
            qbank_gv_vip.visibility = View.GONE
        }
        rv = view.findViewById(R.id.qbank_fragment_list_special_rv)
        specialLl = view.findViewById(R.id.qbank_fragment_special_ll)
        rv.layoutManager = LinearLayoutManager(activity)
        statusManager.setTransY(150f)
    }

    override fun initListener() {
    }

    override fun initAfterView() {
    }

    override fun initBeforeView(savedInstanceState: Bundle?) {
    }

    override fun onResume() {
        super.onResume()
        // Each resume requests the second level again for the last clicked id; before any click,
        // this sends id 0.
        qbankTestChapterViewModel.requestData(QbankConfig.subjectId, twoId, 2)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This is a member function, so an existing instance is needed to call it, and it returns a
     * new fragment that holds the given bundle.
     */
    fun getInstance(bundle: Bundle): QbankSpecialListFragment {
        val fragment = QbankSpecialListFragment()
        fragment.arguments = bundle
        return fragment
    }
}
