/*
 * Shows a list of recite entries under a header that holds collect and remember counts.
 * initBeforeView reads point ids from the intent, or falls back to a fixed list. Those ids are
 * forwarded to the collect and remember screens and sent to the presenter on every onResume. The
 * presenter answers through getAiExampointListSuceess, which refreshes the header counts and
 * replaces the list. Tapping an entry hands its detail list over through ReciteCache rather than
 * the intent.
 */
package com.evdanix.qbank.ui.recite

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.recite.AiExampointListVo
import com.evdanix.qbank.bean.recite.ReciteEntryListVo
import com.evdanix.qbank.ui.recite.adapter.QbankReciteListAdapter

import unnamed.AiExampointContract
import unnamed.AiExampointPresenter
import unnamed.ReciteCache

/**
 * 描述：短期速记列表页，aiPointIds 通过 intent 传入，未传时使用默认值
 */
class QbankReciteActivity : QbankBaseActivity(), AiExampointContract.View {
    lateinit var qbank_back_iv: ImageView
    lateinit var rc_recite_list: RecyclerView
    lateinit var headView: View
    lateinit var tv_collect_num:TextView
    lateinit var tv_remember_num:TextView
    lateinit var rl_recite_collect:RelativeLayout
    lateinit var rl_recite_rember:RelativeLayout

    /**
     * The activity passes itself as the View, so presenter results come back through the
     * AiExampointContract.View overrides below.
     */
    val presenter=AiExampointPresenter(this)
    /**
     * getStringExtra can return null here, and the isEmpty check replaces both null and empty with
     * the default list, which keeps the !! in onResume from throwing.
     */
    var aiPointIds:String?=""

    lateinit var reciteAdapter: QbankReciteListAdapter
    override fun initBeforeView(savedInstanceState: Bundle?) {
        aiPointIds=intent.getStringExtra("QBANK_AI_POINT_IDS")
        if(TextUtils.isEmpty(aiPointIds)){
            aiPointIds="414,415,418,421,424,425,426"
        }

    }
    override fun getLayoutId() = R.layout.nqbank_activity_recite

    override fun initView(view: View?) {
        qbank_back_iv=findViewById(R.id.qbank_back_iv)

        // The header is inflated without a parent, so its child views are looked up on headView
        // rather than on the activity.
        headView=layoutInflater.inflate(R.layout.nqbank_item_recite_head,null)
        tv_collect_num=headView.findViewById(R.id.tv_collect_num)
        tv_remember_num=headView.findViewById(R.id.tv_remember_num)
        rl_recite_collect=headView.findViewById(R.id.rl_recite_collect)
        rl_recite_rember=headView.findViewById(R.id.rl_recite_rember)
        rc_recite_list=findViewById(R.id.rc_recite_list)
        reciteAdapter=QbankReciteListAdapter()
        val linearLayoutManager=LinearLayoutManager(this)
        rc_recite_list.layoutManager=linearLayoutManager
        rc_recite_list.adapter=reciteAdapter
        reciteAdapter.addHeaderView(headView)


    }

    override fun initListener() {
        qbank_back_iv.setOnClickListener{finish()}
        // The collect and remember handlers open the same activity and differ only in the list
        // type extra; both forward the current aiPointIds.
        rl_recite_collect.setOnClickListener {
            val intent=Intent(this,QbankReciteCollectActivity::class.java)
            intent.putExtra(QbankReciteCollectActivity.KEY_RECITE_LIST_TYPE,QbankReciteCollectActivity.COLLECT_TYPE)
            intent.putExtra("QBANK_AI_POINT_IDS",aiPointIds)
            startActivity(intent)
        }
        rl_recite_rember.setOnClickListener {
            val intent=Intent(this,QbankReciteCollectActivity::class.java)
            intent.putExtra(QbankReciteCollectActivity.KEY_RECITE_LIST_TYPE,QbankReciteCollectActivity.REMBER_TYPE)
            intent.putExtra("QBANK_AI_POINT_IDS",aiPointIds)
            startActivity(intent)
        }

        // The entry's reciteDetailList is stored in the ReciteCache singleton before the page
        // starts, so only the page type 3 travels as an intent extra.
        reciteAdapter.onItemClickListener=BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val bean=adapter.data[position] as ReciteEntryListVo
            ReciteCache.getInstance().setRecites(bean.reciteDetailList)
            val intent=Intent(this@QbankReciteActivity, QbankRecitePageActivity::class.java)
            intent.putExtra("QBANK_RECITE_PAGE_TYPE",3)
            startActivity(intent)
        }
    }

    /**
     * The data for this screen comes from the presenter, so a plain base view model is enough.
     */
    override fun initViewModel() = QbankBaseViewModel()


    override fun initAfterView() {
    }

    /**
     * Requesting here rather than in initAfterView repeats the load each time the activity
     * resumes, including after returning from the screens opened above.
     */
    override fun onResume() {
        super.onResume()
        val map= hashMapOf<String,Any>()
        map["aiPointIds"]=aiPointIds!!
        presenter.getAiExampointList(this@QbankReciteActivity,map)
    }
    override fun getAiExampointListSuceess(t: AiExampointListVo?) {
        tv_collect_num.text=t?.reciteCollectNum.toString()
        tv_remember_num.text=t?.reciteRemberNum.toString()
        // setNewData replaces the adapter contents instead of appending, so each response fully
        // redraws the list.
        reciteAdapter.setNewData(t?.reciteEntryList as MutableList<ReciteEntryListVo>?)
    }




    /**
     * Only a toast is shown, and the list and counts from the last successful load stay on screen.
     */
    override fun noNetwork() {
        showToast(getString(R.string.qbank_nonetwork_toast))
    }
}
