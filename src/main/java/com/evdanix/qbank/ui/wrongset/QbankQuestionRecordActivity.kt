/*
 * Shows a paged list of question records, with pull-to-refresh and loading more on scroll. Each
 * request goes through recordViewModel, and its recordLiveData result reaches recordObserver. The
 * observer merges the result into data, updates both adapters and sets the list footer's state.
 * pageNum and isLoadMore are shared state: callers set them before requesting, and the observer
 * reads isLoadMore to choose between replacing and appending, stepping pageNum back when a page
 * fails or is empty. Refresh, onResume and onRetry restart at page one, while reaching the list's
 * end or tapping the error footer asks for the next page.
 */
package com.evdanix.qbank.ui.wrongset

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.QbankQuestionRecordAdapter
import com.evdanix.qbank.adpater.wrongset.QbankWrongNewsetRecyclerViewAdapter
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.QuestionRecordEntity
import com.evdanix.qbank.listener.EndlessRecyclerOnScrollListener
import com.evdanix.qbank.ui.wrongset.view.QbankWrongLoadingFooter
import com.evdanix.qbank.ui.wrongset.viewmodel.QbankQuestionRecordViewModel
import com.evdanix.qbank.utils.WrongFooterHelper
import kotlinx.android.synthetic.main.nqbank_activity_questionrecord.*

/**
 * 官方题库-提问记录
 */
class QbankQuestionRecordActivity : QbankBaseActivity() {
    lateinit var recordViewModel: QbankQuestionRecordViewModel //viewmodel
    lateinit var recordAdapter: QbankQuestionRecordAdapter //提问记录adapter
    lateinit var recordPullAdapter: QbankWrongNewsetRecyclerViewAdapter //提问记录上拉监听adapter
    // Holds every record loaded so far across pages; a first-page result replaces it and later
    // pages append to it.
    lateinit var data: ArrayList<QuestionRecordEntity> //所有记录
    // True while the pending request is for a later page; the observer uses it to decide between
    // replacing and appending, and whether to undo a page step.
    var isLoadMore: Boolean = false //上拉加载more 刷新
    // One-based page index sent to the view model.
    var pageNum: Int = 1 //分页数
    var pageSize: Int = 10 //每页请求的个数

    /**
     * 网络请求结果集监听
     */
    var recordObserver: Observer<List<QuestionRecordEntity>> =
        Observer { recordEntity ->
            if(recordEntity==null){
                // A null result is treated as a failed request, so the footer shows a network
                // error whose tap runs mFooterClick.
                WrongFooterHelper.setFooterViewState(
                    this,
                    qbank_rv_recordlist,
                    pageSize,
                    QbankWrongLoadingFooter.State.NetWorkError,
                    mFooterClick
                )
                // Undoes the increment made before a load-more request, so a failure on page 3
                // leaves pageNum at 2 and mFooterClick raises it back to 3.
                if (isLoadMore) pageNum--

                if (!isLoadMore &&  data.size==0) {
                    recordViewModel.showEmptyView() //显示空页面
                }

            }else if (recordEntity.size == 0) {
                // An empty page means there are no more records, so the footer shows the end state
                // with no click handler, and onLoadNextPage then stops requesting pages.
                WrongFooterHelper.setFooterViewState(
                    this,
                    qbank_rv_recordlist,
                    pageSize,
                    QbankWrongLoadingFooter.State.TheEnd,
                    null
                )

                if (!isLoadMore &&  data.size==0) {
                    recordViewModel.showEmptyView() //显示空页面
                }
                // Steps the page counter back because this page held nothing.
                pageNum--
            }else{
                //首页结果替换原有的集合
                if (!isLoadMore) data.clear()
                data.addAll(recordEntity)
                // On load-more the adapter gets the whole accumulated list, so page 2 of 10
                // records gives it 20 items. On a first page it gets just that page, which matches
                // data after the clear.
                if(isLoadMore){
                    recordAdapter.setNewData(data)
                }else{
                    recordAdapter.setNewData(recordEntity)
                }
                // recordPullAdapter wraps recordAdapter and is the adapter set on the
                // RecyclerView, so it must be notified as well.
                recordPullAdapter.notifyDataSetChanged()
                WrongFooterHelper.setFooterViewState(
                   qbank_rv_recordlist,
                    QbankWrongLoadingFooter.State.Normal)
            }

        }

    /**
     * 布局id
     */
    override fun getLayoutId(): Int = R.layout.nqbank_activity_questionrecord

    /**
     * 获取viewmodel实例
     */
    override fun initViewModel(): QbankBaseViewModel {
        // getRecordData in initBeforeView reads recordViewModel, which is lateinit and only
        // assigned here.
        recordViewModel =
            ViewModelProviders.of(this).get(QbankQuestionRecordViewModel::class.java)
        //初始化网络监听
        recordViewModel.recordLiveData.observe(this,recordObserver)
        return recordViewModel
    }

    /**
     * view前的处理
     */
    override fun initBeforeView(savedInstanceState: Bundle?) {
        data = arrayListOf()
        recordAdapter = QbankQuestionRecordAdapter()
        // The wrapper takes the record adapter as a generic RecyclerView adapter, hence the cast.
        recordPullAdapter = QbankWrongNewsetRecyclerViewAdapter(recordAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        //初始化数据
        getRecordData(true)
    }

    /**
     * 布局的初始化
     */
    override fun initView(view: View?) {
        val layoutManager = LinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        qbank_rv_recordlist.layoutManager = layoutManager
        // The list shows the wrapper rather than recordAdapter directly.
        qbank_rv_recordlist.adapter = recordPullAdapter
    }

    /**
     * 数据的处理
     */
    override fun initAfterView() {
    }

    /**
     * 监听的设置
     */
    override fun initListener() {
        qbank_rv_recordlist.addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
            override fun onLoadNextPage(view: View) {
                super.onLoadNextPage(view)
                // While the footer is Loading or TheEnd no page is requested, so scrolling during
                // a request does not send a second one.
                val loadingFooter = WrongFooterHelper.getFooterViewState( qbank_rv_recordlist)
                //loading状态不能加载下一页
                if (loadingFooter == QbankWrongLoadingFooter.State.Loading || loadingFooter == QbankWrongLoadingFooter.State.TheEnd) {
                    return
                }

                if (NetworkUtils.isConnected()){
                    // More is loaded only when at least one full page is held; with pageSize 10, a
                    // first page of 7 records means scrolling requests nothing.
                    if (data.size >= pageSize) {
                        WrongFooterHelper.setFooterViewState(
                            this@QbankQuestionRecordActivity,
                            qbank_rv_recordlist,
                            pageSize,
                            QbankWrongLoadingFooter.State.Loading,
                            null
                        )

                        // pageNum is raised before the request, and the observer lowers it again
                        // if the page fails or is empty.
                        pageNum++
                        isLoadMore = true
                        //重新请求
                        requestData()
                    }
                }else{
                    WrongFooterHelper.setFooterViewState(
                        this@QbankQuestionRecordActivity,
                       qbank_rv_recordlist,
                        pageSize,
                        QbankWrongLoadingFooter.State.NetWorkError,
                        mFooterClick
                    )

                }

            }

        })
        //下拉刷新的监听
        qbank_srl_record.setOnRefreshListener {
            // Restarts from the first page and empties data, so the observer's first-page branch
            // replaces the list.
            pageNum = 1
            isLoadMore = false

            data.clear()
            //重新请求
            requestData()
        }
        qbank_fl_record_back.setOnClickListener {
            finish()
        }
        recordAdapter.setOnItemClickListener { adapter, view, position ->
            val recordEntity= recordAdapter.getItem(position)
            recordViewModel.jumpItemClick(baseContext,recordEntity!!)
        }
    }

    /**
     * 获取网络数据
     */
    private fun getRecordData(isShowloading: Boolean) {
        isLoadMore = false
        pageNum = 1
        recordViewModel.getQuestionRecords(pageNum, pageSize, isShowloading)
    }

    override fun onResume() {
        super.onResume()
        // Reloads silently only when records are already shown. It resets to page one, so after
        // three loaded pages the list drops back to the first ten records.
        if (NetworkUtils.isConnected()){
            if (data.size > 0) {
                if (qbank_rv_recordlist.getVisibility() == View.GONE) qbank_rv_recordlist.setVisibility(View.VISIBLE)
                getRecordData(false)
            }
        }
    }


    /**
     * 再次请求所有数据
     */
    fun requestData() {
        recordViewModel.getQuestionRecords(pageNum, pageSize, false)
        // The refresh indicator stops as soon as the request is sent, not when the result arrives.
        qbank_srl_record.finishRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        data.clear()
        // Asks for a garbage collection after the records are dropped; the runtime may ignore the
        // request.
        System.gc()
    }

    /**
     * 无网络重新加载
     */
    override fun onRetry() {
        super.onRetry()
        // Reloads the first page with the loading indicator, but only when the device is online.
        if (NetworkUtils.isConnected()){
            //重新加载数据
            getRecordData(true)
        }

    }
    // Click handler attached to the network-error footer; it does nothing while offline.
    var mFooterClick: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            if (NetworkUtils.isConnected()){
                WrongFooterHelper.setFooterViewState(
                    this@QbankQuestionRecordActivity,
                    qbank_rv_recordlist,
                    pageSize,
                    QbankWrongLoadingFooter.State.Loading,
                    null
                )

                // A failed page stepped pageNum back, so this asks for the next page again.
                pageNum++
                isLoadMore = true
                requestData()
            }

        }
    }
}
