/*
 * Shows the user's collected test points as a three-level list and lets them delete entries at any
 * level. initView calls requestData, which asks the activity-scoped view model for the collect
 * data; oneObserver receives the top-level list and builds the adapter with a listener. That
 * listener's close callbacks record which row was tapped and call closeCollectData with level 1, 2
 * or 3. The matching close observer reloads the list on success or shows a toast on failure. Every
 * delete call passes the type, mId and info values read from the host activity's intent extras.
 */
package com.evdanix.qbank.ui.wrongset.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.wrongset.QbankWrongTopicSetOneAdapter
import com.evdanix.qbank.adpater.wrongset.QbankWrongTopicSetThreeAdapter
import com.evdanix.qbank.adpater.wrongset.QbankWrongTopicSetTwoAdapter
import com.evdanix.qbank.api.QbankAnswerLauncher
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.livedata.ListLiveDataManager
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.listener.CollectSetListener
import com.evdanix.qbank.ui.wrongset.QbankCollectSetActivity
import com.evdanix.qbank.ui.wrongset.viewmodel.QbankWrongTopicSetViewModel
import java.util.ArrayList
import java.util.HashMap

class QbankCollectSetFragment : QbankBaseFragment() {


    lateinit var rv: RecyclerView
    lateinit var notData: View
    lateinit var netError: View
    lateinit var retry: TextView
    lateinit var qbankWrongTopicSetViewModel: QbankWrongTopicSetViewModel
    lateinit var adapter: QbankWrongTopicSetOneAdapter

    /**
     * Defaults used when the intent has no extras or reading them fails; initBeforeView overwrites
     * them.
     */
    var type = 0
    var mId = QbankConfig.subjectId
    var info = HashMap<String, Any>()

    //收藏删除三个级别

    var data3 = arrayListOf<TestingPointsEntity>()
    /**
     * The list and position of the most recent delete request at each level, written by the close
     * callbacks; -1 means no request yet at that level.
     */
    var data2 = arrayListOf<TestingPointsEntity>()
    var data = arrayListOf<TestingPointsEntity>()
    var index2 = -1//位子
    var index1 = -1//位子
    var index3 = -1//位子
    /**
     * Set by oneUnfoldClick when a top-level row is expanded.
     */
    lateinit var twoReyclerView: RecyclerView
    lateinit var listener: CollectSetListener


    override fun getLayoutId(): Int {
        return R.layout.nqbank_fragment_wrong_topic_set
    }

    override fun initViewModel(): QbankBaseViewModel? {
        // The view model is scoped to the activity, so it is shared with the activity, while each
        // observer is tied to this fragment's lifecycle; activity!! throws if the fragment is not
        // attached.
        qbankWrongTopicSetViewModel = ViewModelProviders.of(activity!!).get(QbankWrongTopicSetViewModel::class.java)
        qbankWrongTopicSetViewModel.qbankCollectSetOneLiveData.observe(
            this,
            oneObserver
        )

        //收藏彻底删除
        qbankWrongTopicSetViewModel.qbankCollectAllCloseLiveData.observe(this, allCloseObserver)

        //收藏一级删除
        qbankWrongTopicSetViewModel.qbankCollectOneCloseLiveData.observe(this, oneCloseObserver)

        //收藏二必删除
        qbankWrongTopicSetViewModel.qbankCollectTwoCloseLiveData.observe(this, twoCloseObserver)

        //收藏三级删除
        qbankWrongTopicSetViewModel.qbankCollectThreeCloseLiveData.observe(this, threeCloseObserver)


        return qbankWrongTopicSetViewModel
    }

    /**
     * 收藏首页一级目录
     */
    private val oneObserver =
        Observer<ArrayList<TestingPointsEntity>> { t ->
            if (t != null && t.size > 0) {
                (activity as QbankCollectSetActivity).refreshView()
                // Records that the lateinit adapter now exists, so the empty branch can notify it
                // without touching an uninitialized property.
                rvInit = true
                notData.visibility = View.GONE
                rv.visibility = View.VISIBLE
                // The adapter is built on the very list the LiveData emitted, so clearing data
                // later also empties what the adapter shows.
                data = t
                adapter = QbankWrongTopicSetOneAdapter(data,
                    object : CollectSetListener{
                        override fun oneCloseClick(
                            index: Int,
                            data: ArrayList<TestingPointsEntity>,
                            adapter: QbankWrongTopicSetOneAdapter
                        ) {
                            index1 = index
                            // Inside these callbacks data is the adapter's parameter, not the
                            // fragment field, so data[index].id is the tapped row's id. Level 1
                            // here, 2 and 3 below.
                            qbankWrongTopicSetViewModel.closeCollectData(mId, data[index].id, 1, 0,type,info)
                        }

                        override fun oneUnfoldClick(pointId: Long, rv: RecyclerView) {
                            twoReyclerView=rv
                            // Keeps a reference to this anonymous listener for later use.
                            listener=this
                        }

                        override fun oneItemClick(pointId: Long) {
                            toAnswer(pointId)
                        }

                        override fun twoItemClick(pointId: Long) {
                            toAnswer(pointId)
                        }

                        override fun threeItemClick(pointId: Long) {
                            toAnswer(pointId)
                        }

                        override fun twoCloseClick(index: Int, data: ArrayList<TestingPointsEntity>, adapter: QbankWrongTopicSetTwoAdapter) {

                            // Example: deleting the second row of a level-two list sets index2 = 1
                            // and data2 to that list, then sends data[1].id with level 2. On a
                            // success message, twoCloseObserver calls requestData, and oneObserver
                            // rebuilds the adapter from the fresh list.
                            index2 = index
                            data2 = data
                            qbankWrongTopicSetViewModel.closeCollectData(mId, data[index].id, 2, 0,type,info)
                        }

                        override fun threeCloseClick(index: Int, data: ArrayList<TestingPointsEntity>, adapter: QbankWrongTopicSetThreeAdapter) {
                            data3 = data
                            index3 = index
                            qbankWrongTopicSetViewModel.closeCollectData(mId, data[index].id, 3, 0,type,info)
                        }
                    }
                ) { _, _ -> }
                rv.adapter = adapter

            } else{
                // A null or empty list lands here: the old rows are cleared and the no-data view
                // is shown. rv's own visibility is left unchanged.
                data.clear()
                if (rvInit)
                    try {
                        adapter?.notifyDataSetChanged()
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                netError.visibility = View.GONE
                notData.visibility = View.VISIBLE
            }
        }

    //收藏彻底删除
    private val allCloseObserver = Observer<String> { t ->
        if (t == "删除成功") {
            // Only the exact success string counts as success; any other value, including null,
            // shows the failure toast.
            data.clear()
            try {
                adapter?.notifyDataSetChanged()
            }catch (e:Exception){
                e.printStackTrace()
            }
            rv.visibility = View.GONE
            netError.visibility = View.GONE
            notData.visibility = View.VISIBLE
        } else {
            showToast("删除失败")
        }
    }

    //收藏一级删除
    private val oneCloseObserver = Observer<String> { t ->
        if (t == "删除成功") {
            // A partial delete does not edit the list in place; the whole list is fetched again
            // and replaced through oneObserver.
            requestData()
        } else {
            showToast("删除失败")
        }
    }
    //收藏二级删除
    private val twoCloseObserver = Observer<String> { t ->
        if (t == "删除成功") {
            requestData()
        } else {
            showToast("删除失败")
        }
    }
    //收藏三级删除
    private val threeCloseObserver = Observer<String> { t ->
        if (t == "删除成功") {
            requestData()
        } else {
            showToast("删除失败")
        }
    }
    override fun initBeforeView(savedInstanceState: Bundle?) {
        try {
            // Any failure here, such as a cast error, is caught and printed, so the defaults stay
            // in place.
            val extras = activity!!.intent.extras
            if (extras != null) {
                type = extras.getInt("type", 0)
                mId = extras.getLong("mId", QbankConfig.subjectId)
                if (extras.getSerializable("info") != null)
                    // The cast is unchecked, so a serializable of another map type is only
                    // detected later, when it is used.
                    info = extras.getSerializable("info") as HashMap<String, Any>
            }
        }catch (e:Exception){
            e.printStackTrace()
        }


    }

    override fun initView(view: View) {
        rv = view.findViewById(R.id.qbank_list_wrong_rv)
        rv.layoutManager = LinearLayoutManager(activity)
        notData = view.findViewById(R.id.qbank_not_data_wrong_set)
        netError = view.findViewById(R.id.qbank_net_error_wrong_set)
        retry = view.findViewById(R.id.qbank_status_retry)
        requestData()
    }

    /**
     * Uses the view model and views, so it must run after initViewModel and after the views are
     * found.
     */
    fun requestData() {
        if (NetworkUtils.isConnected()) {
            netError.visibility = View.GONE

            // The fetch is made with QbankConfig.subjectId and two zero arguments; results arrive
            // through oneObserver.
            qbankWrongTopicSetViewModel.getCollectSetData(QbankConfig.subjectId, 0, 0)
        } else {
            // When offline, only the error view is shown; the retry button calls this method
            // again.
            netError.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetches again on return to the screen when the shared manager reports a change; the flag
        // is not reset here.
        if (ListLiveDataManager.getInstance().isChange) {
            requestData()
        }
    }
    override fun initListener() {
        retry.setOnClickListener { requestData() }
    }

    override fun initAfterView() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun toAnswer(pointId: Long){
        // Opens the answer screen for one point, using the hosting activity as the context.
        QbankAnswerLauncher(activity as Context,-101,-1).setId(QbankConfig.subjectId.toString())
                .setPointId(pointId).setType(0).goToAnswer()
    }
    /**
     * Stays false until the first non-empty list arrives.
     */
    var rvInit : Boolean= false

}
