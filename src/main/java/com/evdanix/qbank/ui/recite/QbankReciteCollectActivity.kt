/*
 * Lists either the user's collected recite items or the ones marked as remembered, picking the
 * mode from an intent extra that defaults to collected. The list is requested from the presenter
 * on every onResume, and the presenter answers through getCollectSuccess, getCollectFail or
 * noNetwork. Tapping a row opens QbankRecitePageActivity with page type 1 for collected or 2 for
 * remembered, plus the row's threePointId.
 */
package com.evdanix.qbank.ui.recite

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.recite.AiCollectListVo
import com.evdanix.qbank.bean.recite.ReciteCollectListItemVo
import com.evdanix.qbank.ui.recite.adapter.QbankReciteCollectListAdapter

import unnamed.ReciteCollectContract
import unnamed.ReciteCollectPresenter

class QbankReciteCollectActivity : QbankBaseActivity(), ReciteCollectContract.View2, View.OnClickListener {

    /**
     * Codes for the list mode and the intent key that carries it; only COLLECT_TYPE is compared
     * against, so any other value falls into the remembered branch.
     */
    companion object CollectCompanion {
        val COLLECT_TYPE = 1
        val REMBER_TYPE = 2
        val KEY_RECITE_LIST_TYPE = "recite_list_type"
    }

    lateinit var qbank_back_iv: ImageView
    lateinit var qbank_title_tv: TextView
    lateinit var rc_recitec_collect_list: RecyclerView
    lateinit var reciteCollectAdapter: QbankReciteCollectListAdapter
    private val presenter = ReciteCollectPresenter(this)
    /**
     * Starts as COLLECT_TYPE and is overwritten in initBeforeView before any view or request uses
     * it.
     */
    var pageType = 1
    lateinit var aiPointIds: String

    override fun initBeforeView(savedInstanceState: Bundle?) {
        pageType = intent.getIntExtra(KEY_RECITE_LIST_TYPE, 1)
        // Passed through unchanged as "aiPointIds" in the request map built in onResume.
        aiPointIds = intent.getStringExtra("QBANK_AI_POINT_IDS")
    }

    override fun getLayoutId(): Int {
        return R.layout.nqbank_activity_recite_collect
    }

    override fun initView(view: View?) {
        qbank_back_iv = findViewById(R.id.qbank_back_iv)
        qbank_title_tv = findViewById(R.id.qbank_title_tv)
        if (pageType == COLLECT_TYPE) {
            qbank_title_tv.text = "收藏列表"
        } else {
            qbank_title_tv.text = "已牢记"
        }
        rc_recitec_collect_list = findViewById(R.id.rc_recitec_collect_list)
        rc_recitec_collect_list.layoutManager = LinearLayoutManager(this)
        reciteCollectAdapter = QbankReciteCollectListAdapter()
        rc_recitec_collect_list.adapter = reciteCollectAdapter
    }

    override fun initListener() {
        qbank_back_iv.setOnClickListener {
            finish()
        }
        // The page type sent here matches QbankRecitePageActivity's codes, where 1 loads collected
        // and 2 loads remembered entries for the given point id.
        reciteCollectAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this, QbankRecitePageActivity::class.java)
            if (pageType == COLLECT_TYPE) {
                intent.putExtra("QBANK_RECITE_PAGE_TYPE", 1)
            } else {
                intent.putExtra("QBANK_RECITE_PAGE_TYPE", 2)
            }
            // The cast assumes every adapter row is a ReciteCollectListItemVo, as delivered
            // through getCollectSuccess.
            val threePointId = (adapter.data[position] as ReciteCollectListItemVo).threePointId
            intent.putExtra("QBANK_AI_POINT_ID", threePointId)
            startActivity(intent)
        }
    }

    override fun initViewModel(): QbankBaseViewModel {
        return QbankBaseViewModel()
    }

    override fun initAfterView() {

    }

    /**
     * Reloading on every resume refreshes the list after returning from the page screen, where an
     * item's collect state may have been toggled.
     */
    override fun onResume() {
        super.onResume()
        var map = HashMap<String, Any>()
        map.put("aiPointIds", aiPointIds)
        if (pageType == COLLECT_TYPE) {
            presenter.getCollectList(this, map)
        } else {
            presenter.getRemberList(this, map)
        }
    }

    override fun onClick(v: View?) {

    }


    /**
     * A list with at least one element replaces the adapter data; a null result, a null list or an
     * empty list shows the empty layout and clears the rows.
     */
    override fun getCollectSuccess(t: AiCollectListVo?) {
        if (t?.reciteCollectList != null && t!!.reciteCollectList!!.size > 0) {
            reciteCollectAdapter.setNewData(t?.reciteCollectList)
        } else {
            // The empty view is inflated into the RecyclerView's parent layout.
            reciteCollectAdapter.setEmptyView(R.layout.nqbank_list_empty_view, rc_recitec_collect_list.parent as ViewGroup)
            reciteCollectAdapter.setNewData(null)
        }
    }


    /**
     * A failed request is shown exactly like an empty result.
     */
    override fun getCollectFail() {
        reciteCollectAdapter.setEmptyView(R.layout.nqbank_list_empty_view, rc_recitec_collect_list.parent as ViewGroup)
        reciteCollectAdapter.setNewData(null)
    }

    /**
     * Only a toast is shown; rows already displayed stay in place.
     */
    override fun noNetwork() {
        showToast(getString(R.string.qbank_nonetwork_toast))
    }
}
