/*
 * Shows a subject's wrong-question list in tiers and lets the user delete rows or switch into a
 * mode for choosing questions to export as a PDF. The fragment asks the view model for data with
 * getWrongSetData. Each result reaches WrongTopicListObserver, which builds a fresh
 * QbankWrongTopicSetOneAdapter wired to WrongTopicItemListener. Delete taps at any tier go to
 * closeWrongTopicData, and the close observers reload the list when the reply is the success text.
 * A Boolean from qbankExportedPdflivaData flips isFlutter and reloads. The submit button sends the
 * chosen items to exportPdf, and the result is handed to ExportPdfHelper. The views and the view
 * model are lateinit, so requestData works only after initViewModel and initView have run.
 */
package com.evdanix.qbank.ui.wrongset.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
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
import com.evdanix.qbank.bean.ExportPdfVo
import com.evdanix.qbank.bean.livedata.ListLiveDataManager
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.listener.CollectSetListener
import com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity
import com.evdanix.qbank.ui.wrongset.viewmodel.QbankWrongTopicSetViewModel
import com.evdanix.qbank.utils.ExportPdfHelper
import com.evdanix.qbank.utils.TestingPointsUtils
import com.jakewharton.rxbinding2.view.RxView
import java.util.HashMap
import java.util.concurrent.TimeUnit

class QbankWrongTopicSetFragment : QbankBaseFragment() {
    //当前状态：0 为错题集，1 为导出错题
    var isFlutter:Int = 0
    //以下三项由 activity 的 intent 传入，删除错题时使用
    var type:Int = 0
    /**
     * Falls back to QbankConfig.subjectId when the intent has no mId. It is only passed to
     * closeWrongTopicData; loading, export and answering use QbankConfig.subjectId directly.
     */
    var mId: Long = QbankConfig.subjectId
    /**
     * Replaced by the intent's serializable info map when one is present, and forwarded unchanged
     * with each delete.
     */
    var info=HashMap<String, Any>()
    lateinit var rv: RecyclerView
    lateinit var notData: View
    lateinit var netError: View
    lateinit var retry: TextView
    lateinit var v_shadow: View
    lateinit var ll_export_btn_layout: LinearLayout
    lateinit var tv_choice_all: TextView
    lateinit var tv_submit_export: TextView
    /**
     * Tracks the select-all label: true means the button reads deselect all, so the next tap
     * clears every choice.
     */
    var choiceAllState=false

    /**
     * These two are set by oneUnfoldClick to the nested list and the listener of the level-one row
     * unfolded most recently.
     */
    lateinit var twoReyclerView: RecyclerView
    lateinit var listener: CollectSetListener


    /**
     * data3 and data2 hold the list in which the last level-three or level-two delete was tapped;
     * data is the top-level list given to the adapter.
     */
    var data3= ArrayList<TestingPointsEntity>()
    var data2= ArrayList<TestingPointsEntity>()
    var data = ArrayList<TestingPointsEntity>()

    /**
     * Position of the last delete tapped at each tier, -1 until a delete happens.
     */
    var index2 = -1
    var index1 = -1
    var index3 = -1

    /**
     * Becomes true once an adapter exists, and guards the lateinit adapter when an empty result
     * arrives.
     */
    var rvInit=false

    lateinit var qbankWrongTopicSetViewModel: QbankWrongTopicSetViewModel


    /**
     * Holds its fragment explicitly and passes itself to WrongTopicItemListener, so click handlers
     * reach fragment state through observer.fragment.
     */
    private class WrongTopicListObserver(val fragment:QbankWrongTopicSetFragment) : Observer<ArrayList<TestingPointsEntity>?> {
        override fun onChanged(t: ArrayList<TestingPointsEntity>?) {
            if (t!= null && t.size > 0) {
                (fragment.activity as QbankWrongTopicSetActivity).refreshView()
                fragment.rvInit = true

                fragment.notData.visibility = View.GONE
                fragment.rv.visibility = View.VISIBLE
                fragment.data = t
                // The mode argument is 2 in export mode and 1 otherwise, so isFlutter = 1 gives 2.
                // The callback runs on each choice change and rescans the whole list: if every
                // item is chosen, the label shows deselect all and choiceAllState becomes true,
                // otherwise select all and false.
                fragment.adapter = QbankWrongTopicSetOneAdapter(fragment.data, WrongTopicItemListener(this),if (fragment.isFlutter!=0) 2 else 1){ i: Int, b: Boolean ->
                    val whetherChoiceAll = TestingPointsUtils.iterationDataWhetherChoiceAll(fragment.adapter.data)
                    if (whetherChoiceAll){
                        fragment.tv_choice_all.text="取消全选"
                        fragment.choiceAllState=true
                    }else{
                        fragment.tv_choice_all.text="选中全部"
                        fragment.choiceAllState=false
                    }
                }
                fragment.rv.adapter = fragment.adapter
            }
            else {
                // A null or empty result clears the shown list. It redraws only if an adapter was
                // built before, because touching an unset lateinit adapter would throw.
                fragment.data.clear()
                if (fragment.rvInit)
                    fragment.adapter.notifyDataSetChanged()
                fragment.netError.visibility = View.GONE
                fragment.notData.visibility = View.VISIBLE
                // Tells the shared view model there is nothing to export, and in export mode the
                // export bar is hidden as well.
                fragment.qbankWrongTopicSetViewModel.noExportPdfDdata()
                if (fragment.isFlutter==1) fragment.ll_export_btn_layout.visibility = View.GONE
            }
        }

    }

    private val wrongSetObserver: Observer<ArrayList<TestingPointsEntity>?> = WrongTopicListObserver(this)

    /**
     * Routes every row action from the adapters back to the fragment; item taps at every tier open
     * the answer screen for that id.
     */
    private class WrongTopicItemListener(val observer: WrongTopicListObserver) :
            CollectSetListener {
        override fun threeCloseClick(
            index: Int,
            data: ArrayList<TestingPointsEntity>,
            adapter: QbankWrongTopicSetThreeAdapter
        ) {
            observer.fragment.data3= data
            observer.fragment.index3=index
            // The third argument is the row's tier: 3 here, and 1 and 2 in the other close
            // handlers.
            observer.fragment.qbankWrongTopicSetViewModel.closeWrongTopicData(
                observer.fragment.mId,
                data[index].id,
                3,
                0,
                observer.fragment.type,
                observer.fragment.info
            )

        }

        override fun threeItemClick(id: Long) {
            observer.fragment.toAnswer(id)
        }

        // Only records the unfolded row's list and this listener; no data is fetched here.
        override fun oneUnfoldClick(id: Long, rv: RecyclerView) {
            observer.fragment.twoReyclerView = rv
            observer.fragment.listener = this
        }

        override fun oneItemClick(id: Long) {
            observer.fragment.toAnswer(id)
        }

        override fun twoItemClick(id: Long) {
            observer.fragment.toAnswer(id)
        }

        override fun oneCloseClick(
            index: Int,
            data: ArrayList<TestingPointsEntity>,
            adapter: QbankWrongTopicSetOneAdapter
        ) {
            observer.fragment.index1 = index
            observer.fragment.qbankWrongTopicSetViewModel.closeWrongTopicData(
                observer.fragment.mId,
                data[index].id,
                1,
                0,
                observer.fragment.type,
                observer.fragment.info
            )

        }

        override fun twoCloseClick(
            index: Int,
            data: ArrayList<TestingPointsEntity>,
            adapter: QbankWrongTopicSetTwoAdapter
        ) {
            observer.fragment.index2 = index
            observer.fragment.data2= data
            observer.fragment.qbankWrongTopicSetViewModel.closeWrongTopicData(
                observer.fragment.mId,
                data[index].id,
                2,
                0,
                observer.fragment.type,
                observer.fragment.info
            )

        }

    }


    lateinit var adapter: QbankWrongTopicSetOneAdapter
    /**
     * Handles the bulk delete. The success text empties the list and shows the no-data view; any
     * other reply shows a delete-failed toast.
     */
    private val allCloseObserver: Observer<String> =Observer{ t ->

        if (t == "删除成功") {
            data.clear()
            // The adapter is lateinit and may never have been built if no data arrived, so the
            // resulting exception is caught and printed.
            try {
                adapter.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            rv.visibility = View.GONE
            netError.visibility = View.GONE
            notData.visibility = View.VISIBLE
        } else {
            showToast("删除失败")
        }
    }

    /**
     * On success the whole list is fetched again rather than removing the row locally.
     */
    private val oneCloseObserver: Observer<String>  = Observer { t->
        if (t == "删除成功") {
            requestData()
        } else {
            showToast("删除失败")
        }
    }


    /**
     * Same handling as the level-one delete, for level-two rows.
     */
    private val twoCloseObserver:Observer<String> =Observer{ t ->
        if (t == "删除成功") {
            requestData()
        } else {
            showToast("删除失败")
        }
    }

    /**
     * Same handling again, for level-three rows.
     */
    private val  threeCloseObserver: Observer<String> =Observer{ t ->
        if (t == "删除成功") {
            requestData()
        } else {
            showToast("删除失败")
        }
    }
    /**
     * flutterType 为 true 时进入导出错题，为 false 时回到错题集
     */
    private val exportedPdfObserver: Observer<Boolean> =Observer{ flutterType ->
        if (NetworkUtils.isConnected()){
            netError.visibility = View.GONE
            if (flutterType) {
                // Entering export mode always resets the select-all button to its select state.
                isFlutter=1
                ll_export_btn_layout.visibility = View.VISIBLE
                v_shadow.visibility = View.VISIBLE
                tv_choice_all.text ="选中全部"
                choiceAllState=false
            }else{
                isFlutter=0
                ll_export_btn_layout.visibility = View.GONE
                v_shadow.visibility = View.GONE
            }
            // Reload, since requestData sends isFlutter and the request changes with the mode.
            requestData()
        }else{
            // Offline, the toggle is dropped: isFlutter keeps its old value and only the net error
            // view shows.
            netError.visibility = View.VISIBLE
        }

    }

    /**
     * Passes the activity and the export result to ExportPdfHelper, with null as the third
     * argument.
     */
    private val exportPdfObserver: Observer<ExportPdfVo> =Observer{ exportPdfVo ->
        ExportPdfHelper.parseExportPdfResult(activity, exportPdfVo, null)
    }


    override fun getLayoutId(): Int = R.layout.nqbank_fragment_wrong_topic_set

    override fun initViewModel(): QbankBaseViewModel {
        // Scoped to the activity, so the host activity and this fragment share one view model and
        // its LiveData.
        qbankWrongTopicSetViewModel = ViewModelProviders.of(activity!!).get(QbankWrongTopicSetViewModel::class.java)

        // Every observer is bound to this fragment's lifecycle, so callbacks arrive only while it
        // is started and stop when it is destroyed.
        qbankWrongTopicSetViewModel.qbankWrongTopicSetOneLiveData.observe(this, wrongSetObserver)
        qbankWrongTopicSetViewModel.qbankWrongTopicSetAllCloseLiveData.observe(this,allCloseObserver)
        qbankWrongTopicSetViewModel.qbankWrongTopicSetOneCloseLiveData.observe(this,oneCloseObserver)
        qbankWrongTopicSetViewModel.qbankWrongTopicSetTwoCloseLiveData.observe(this,twoCloseObserver)
        qbankWrongTopicSetViewModel.qbankWrongTopicSetThreeCloseLiveData.observe(this,threeCloseObserver)
        qbankWrongTopicSetViewModel.qbankExportedPdflivaData.observe(this,exportedPdfObserver)
        qbankWrongTopicSetViewModel.exportPdfLiveData.observe(this,exportPdfObserver)

        return qbankWrongTopicSetViewModel
    }

    /**
     * Reads type, mId and info from the host activity's intent. Any exception is printed and the
     * defaults stay in place.
     */
    override fun initBeforeView(savedInstanceState: Bundle?) {
       try {
           val bundle=activity!!.intent.extras
           if (bundle!=null){
               type = bundle.getInt("type", 0)
               mId = bundle.getLong("mId", QbankConfig.subjectId)
               if (bundle.getSerializable("info")!=null)
                   // Unchecked cast: a value of another class throws and is caught below, leaving
                   // info as the empty map.
                   info = bundle.getSerializable("info") as HashMap<String, Any>
           }
       }catch (e:Exception){
           e.printStackTrace()
       }
    }

    /**
     * Requests data only while a network is connected; otherwise it shows the net error view, and
     * the retry button calls this method again.
     */
    fun requestData() {

        if (NetworkUtils.isConnected()){
            netError.visibility = View.GONE
            // The 0, 0 arguments are passed as they stand, and isFlutter carries the current mode.
            qbankWrongTopicSetViewModel.getWrongSetData(QbankConfig.subjectId,0,0,isFlutter)
        }else{
            netError.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on return only when the shared ListLiveDataManager reports a change, which
        // avoids a fetch on every resume.
        if (ListLiveDataManager.getInstance().isChange){
            requestData()
        }
    }
    override fun initView(rootView: View) {
        // Finds all views before requestData runs, because requestData sets netError's visibility.
        rv = rootView.findViewById(R.id.qbank_list_wrong_rv)
        rv.layoutManager = LinearLayoutManager(activity)
        notData = rootView.findViewById(R.id.qbank_not_data_wrong_set)
        netError = rootView.findViewById(R.id.qbank_net_error_wrong_set)

        retry = rootView.findViewById(R.id.qbank_status_retry)
        v_shadow = rootView.findViewById(R.id.v_shadow)
        ll_export_btn_layout = rootView.findViewById(R.id.ll_export_btn_layout)
        tv_choice_all      = rootView.findViewById(R.id.tv_choice_all)
        tv_submit_export      = rootView.findViewById(R.id.tv_submit_export)
        requestData()

    }

    override fun initListener() {
        retry.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requestData()
            }
        })
        tv_choice_all.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Does nothing until there is data. Each branch flips the label and state, marks
                // every item chosen or unchosen, then redraws the whole list.
                if (adapter.data!=null&&adapter.data.size>0){
                    if (choiceAllState){
                        tv_choice_all.text="选中全部"
                        choiceAllState=false
                        TestingPointsUtils.iterationDataToUnChoice(adapter.data)
                        adapter.notifyDataSetChanged() //刷新子视图
                    }else{
                        tv_choice_all.text="取消全选"
                        choiceAllState=true
                        TestingPointsUtils.iterationDataToChoice(adapter.data)
                        adapter.notifyDataSetChanged() //刷新子视图
                    }

                }
            }

        })

        // throttleFirst keeps only the first tap in each one-second window, so a double tap sends
        // one export request.
        RxView.clicks(tv_submit_export).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            val exportPdfParamString = TestingPointsUtils.getExportPdfParamString(adapter.data)
            // An empty parameter string means no item is chosen, so nothing is sent.
            if (TextUtils.isEmpty(exportPdfParamString)){
                showToast("请先选中要导出的题目！")
            }else{
                qbankWrongTopicSetViewModel.exportPdf(QbankConfig.subjectId,exportPdfParamString)
            }

        }
    }

    override fun initAfterView() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Opens the answer screen for one point id, always under QbankConfig.subjectId and with type
     * 0.
     */
    fun toAnswer(id: Long) {
        QbankAnswerLauncher(
                activity as Context,
                -100,
                -1).setId(QbankConfig.subjectId.toString()).setPointId(id).setType(0).goToAnswer()
    }
}
