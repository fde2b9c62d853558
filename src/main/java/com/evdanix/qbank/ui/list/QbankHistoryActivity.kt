/*
 * Shows a paged list of papers for the current subject, optionally filtered by region, and reloads
 * it on pull to refresh, region change, retry and return to the screen. Requests go through
 * QbankHistoryAnBetViewModel, and its LiveData results arrive in papersObserver, terrainObserver
 * and viewShowObserver, which update the adapters, the footer state and which view is visible.
 * pageNum, isLoadmore, data and lastPosition are shared by every load path. Each path sets them
 * before calling getPapersList, and papersObserver reads them to decide whether to append, replace
 * the list or replace one row. The chosen region is kept in SPUtils under keys built from the
 * subject id.
 */
package com.evdanix.qbank.ui.list

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.list.QbankHistoryAndBetAdapter
import com.evdanix.qbank.adpater.wrongset.QbankWrongNewsetRecyclerViewAdapter
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.list.PapersEntity
import com.evdanix.qbank.bean.list.TerrainEntity
import com.evdanix.qbank.listener.EndlessRecyclerOnScrollListener
import com.evdanix.qbank.ui.list.viewmodel.QbankHistoryAnBetViewModel
import com.evdanix.qbank.ui.wrongset.view.QbankWrongLoadingFooter
import com.evdanix.qbank.utils.WrongFooterHelper
import kotlinx.android.synthetic.main.nqbank_activity_historyandbet.*
import unnamed.TerrainPopup

class QbankHistoryActivity :QbankBaseActivity() {
    lateinit var historyBetViewMode: QbankHistoryAnBetViewModel
    lateinit var historyAndBetAdapter: QbankHistoryAndBetAdapter
    lateinit var historyPullAdapter: QbankWrongNewsetRecyclerViewAdapter
    lateinit var terrainPop :TerrainPopup//地区选择弹窗
    /**
     * Holds every page loaded since the last reset. Its size decides in onLoadNextPage whether
     * another page is requested.
     */
    lateinit var data: ArrayList<PapersEntity.Papers>
    var cityName: String? = null
    var cityCode: Int = 0
    /**
     * Page index starting at 1. It is raised before a next-page request and lowered again by
     * papersObserver when that page fails or comes back empty.
     */
    var pageNum: Int = 1
    var pageSize: Int = 10
    /**
     * True only while the pending request is for a next page. papersObserver uses it to choose
     * between appending and replacing, and to decide whether a failed page number must be rolled
     * back.
     */
    var isLoadmore: Boolean = false
    var boo =false
    /**
     * Index of the last row reported by the adapter's item listener, or -1 when there is none.
     * While it is 0 or more, papersObserver updates only that row instead of adding the page.
     */
    var lastPosition=-1

    override fun getLayoutId(): Int {
        return R.layout.nqbank_activity_historyandbet
    }
    override fun initViewModel(): QbankBaseViewModel {
        historyBetViewMode = ViewModelProviders.of(this).get(QbankHistoryAnBetViewModel::class.java)
        historyBetViewMode.papersListLiveData.observe(this, papersObserver)
        historyBetViewMode.cityListLiveData.observe(this,terrainObserver)
        historyBetViewMode.viewShowLiveData.observe(this,viewShowObserver)
        return historyBetViewMode
    }

    /**
     * Uses historyBetViewMode, so initViewModel must have run first, or the lateinit access
     * throws. The saved region name (default from a string resource) and code (default 0) for this
     * subject are read before the first request, so page 1 is filtered by the last chosen region.
     */
    override fun initBeforeView(savedInstanceState: Bundle?) {
        data= ArrayList()
        cityName = SPUtils.getInstance("qbank-setting").getString(QbankConfig.subjectId.toString()+"historyterrain",baseContext.getString(R.string.qbank_list_terrain_default))
        cityCode = SPUtils.getInstance("qbank-setting").getInt(QbankConfig.subjectId.toString()+"historyterrainCode",0)
        historyAndBetAdapter = QbankHistoryAndBetAdapter()
        // The pull adapter wraps the list adapter. The RecyclerView is given the wrapper, so
        // change notifications are sent to historyPullAdapter.
        historyPullAdapter = QbankWrongNewsetRecyclerViewAdapter(historyAndBetAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        historyAndBetAdapter.setPaperType(3)

        historyBetViewMode.getPapersCities(QbankConfig.subjectId, 3)
        getHistroyData(true)
    }

    override fun initView(view: View?) {
        terrainPop  = TerrainPopup(this, QbankConfig.subjectId,3)
    }

    override fun onResume() {
        super.onResume()
        if(NetworkUtils.isConnected()){
            // Reloads only if a row was clicked since the last load. The list restarts at page 1
            // without the loading dialog, and the refresh layout is shown again if an empty result
            // had hidden it.
            if(lastPosition>=0) {
                if (qbank_srl_betandhistroy.visibility == View.GONE) {
                    qbank_srl_betandhistroy.visibility = View.VISIBLE
                }
                pageNum = 1
                lastPosition=-1
                data.clear()
                isLoadmore = false
                historyPullAdapter.notifyDataSetChanged()
                getHistroyData(false)
            }
        }
    }

    /**
     * 加载数据
     */
    private fun getHistroyData(isShowloading:Boolean) {
        this.isLoadmore = false
        historyBetViewMode.getPapersList(QbankConfig.subjectId, 3, cityCode,pageSize,pageNum,isShowloading)
    }

    /**
     * 点击重试
     */
    override fun onRetry() {
        super.onRetry()
        if(NetworkUtils.isConnected()){
            // Retry restarts from page 1 and also reloads the region list, which the other reload
            // paths leave unchanged.
            pageNum = 1
            data.clear()
            getHistroyData(true)
            historyBetViewMode.getPapersCities(QbankConfig.subjectId, 3)
        }else{
            historyBetViewMode.showNetErrorView()
        }
    }

    override fun initListener() {
        qbank_fl_history_back.setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })

        //地区选择
        qbank_fl_history_terrain.setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                terrainPop.show(qbank_fl_history_terrain, qbank_tv_history_terrainname.text.toString())
                boo=!boo
                historyBetViewMode.clickPull(qbank_iv_history_arrow,boo)
                // This dim background is hidden again in the popup's confirm callback.
                qbank_v_terrain_popbg.visibility= View.VISIBLE
            }
        })

        //列表地区pop
        terrainPop.setSureClick(object : TerrainPopup.TerrainSelectListener{
            override fun onClickListener(terrainEntity: TerrainEntity?) {
                qbank_v_terrain_popbg.visibility=View.GONE
                // A region change resets paging the same way a refresh does, then stores the
                // chosen name and code so the next start of this screen uses them. With no
                // network, the previous region and list stay and only a toast is shown. In both
                // cases the arrow is toggled back.
                if (NetworkUtils.isConnected()) {
                    if (terrainEntity != null) {
                        qbank_tv_history_terrainname.text = terrainEntity.cityName
                        pageNum = 1
                        lastPosition=-1
                        data.clear()
                        isLoadmore = false
                        cityCode = terrainEntity.cityCode
                        historyBetViewMode.getPapersList(QbankConfig.subjectId, 3, terrainEntity.cityCode, pageSize, pageNum, true)
                        SPUtils.getInstance("qbank-setting").put(QbankConfig.subjectId.toString()+"historyterrain",terrainEntity.cityName)
                        SPUtils.getInstance("qbank-setting").put(QbankConfig.subjectId.toString()+"historyterrainCode",terrainEntity.cityCode)
                    }
                }else{
                    Toast.makeText(baseContext,getString(R.string.qbank_nonetwork_toast),Toast.LENGTH_SHORT).show()
                }
                boo=!boo
                historyBetViewMode.clickPull(qbank_iv_history_arrow, boo)
            }

        })

        //列表滑动
        qbank_rv_history_list.addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
            override fun onLoadNextPage(view: View) {
                super.onLoadNextPage(view)
                val state = WrongFooterHelper.getFooterViewState(qbank_rv_history_list)
                // No request is made while a page is loading or after the end is reached, so
                // repeated scroll callbacks do not send duplicate requests.
                if (state == QbankWrongLoadingFooter.State.Loading || state == QbankWrongLoadingFooter.State.TheEnd) {
                    return
                }
                if (NetworkUtils.isConnected()) {
                    // Another page is requested only when the loaded list holds at least one full
                    // page. For example, with pageSize 10 and 7 items loaded, reaching the end
                    // requests nothing.
                    if (data.size >= pageSize) {
                        WrongFooterHelper.setFooterViewState(this@QbankHistoryActivity, qbank_rv_history_list, pageSize, QbankWrongLoadingFooter.State.Loading, null)
                        pageNum++
                        lastPosition=-1
                        isLoadmore = true
                        requestData()
                    }
                } else {
                    // Without network, the footer shows the error state with mFooterClick as its
                    // retry action.
                    WrongFooterHelper.setFooterViewState(this@QbankHistoryActivity, qbank_rv_history_list, pageSize, QbankWrongLoadingFooter.State.NetWorkError, mFooterClick)
                }
            }
        })

        // Pull to refresh discards all loaded items and requests page 1 without the loading
        // dialog.
        qbank_srl_betandhistroy.setOnRefreshListener {
            pageNum = 1
            lastPosition=-1
            data.clear()
            isLoadmore = false
            requestData()
        }
        historyAndBetAdapter.setItemListener(object : QbankHistoryAndBetAdapter.ItemListener{
            override fun onItemListener(position: Int) {
                Log.e("papersObserver", "position:$position")
                // Stores the clicked row, which makes onResume reload the list when the screen is
                // shown again.
                lastPosition=position
            }
        })

    }

    /**
     * Retry action for a failed next page. Because papersObserver rolled pageNum back after the
     * failure, the increment here requests the same page again: if page 3 fails, pageNum drops to
     * 2, and a tap raises it back to 3.
     */
    var mFooterClick: View.OnClickListener = object: View.OnClickListener {
        override fun onClick(v: View?) {
            if (NetworkUtils.isConnected()) {
                WrongFooterHelper.setFooterViewState(this@QbankHistoryActivity, qbank_rv_history_list, pageSize, QbankWrongLoadingFooter.State.Loading, null)
                pageNum++
                isLoadmore = true
                lastPosition=-1
                requestData()
            }
        }
    }

    override fun initAfterView() {
        qbank_tv_history_title.text = baseContext.getString(R.string.qbank_list_zt_title)
        // The region selector stays hidden until terrainObserver receives more than one region.
        qbank_fl_history_terrain.visibility = View.GONE
        qbank_tv_history_terrainname.text = cityName
        val manager = LinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        qbank_rv_history_list.layoutManager = manager
        qbank_rv_history_list.adapter = historyPullAdapter
    }

    override fun onDestroy() {
        super.onDestroy()
        if (data != null) {
            data.clear()
        }
    }

    /**
     * Loads the current pageNum for the current cityCode without the loading dialog. finishRefresh
     * runs right after the request is issued, not when the result arrives.
     */
    fun requestData() {
        historyBetViewMode.getPapersList(QbankConfig.subjectId, 3, cityCode, pageSize, pageNum, false)
        qbank_srl_betandhistroy.finishRefresh()
    }

    /**
     * 试卷数据返回
     */
    var papersObserver = Observer<PapersEntity?> { papers ->
        if (papers != null) {
            qbank_rv_history_list.visibility=View.VISIBLE
            //error
            if (papers.papers == null) {
                // On error, the footer offers a retry. A failed next page rolls pageNum back, and
                // when nothing has been loaded at all, the refresh layout is hidden and the empty
                // view is shown.
                WrongFooterHelper.setFooterViewState(this@QbankHistoryActivity, qbank_rv_history_list, pageSize, QbankWrongLoadingFooter.State.NetWorkError, mFooterClick)
                if (isLoadmore) {
                    pageNum--
                }
                if (!isLoadmore && data.size == 0) {
                    qbank_srl_betandhistroy.visibility = View.GONE
                    historyBetViewMode.showEmptyView()
                }
                Log.e("papersObserver", "pa null")
            } else if (papers.papers.size == 0) {

                //已经到最后一页
                WrongFooterHelper.setFooterViewState(this@QbankHistoryActivity, qbank_rv_history_list, pageSize, QbankWrongLoadingFooter.State.TheEnd, null)

                if (!isLoadmore && data.size == 0) {
                    qbank_srl_betandhistroy.visibility = View.GONE
                    historyBetViewMode.showEmptyView()
                }
                // An empty page means there are no more items. pageNum is moved back so it again
                // names the last page that had data.
                pageNum--
            } else {
                // New items are added to data only when no single row is being updated.
                if (lastPosition< 0) {
                    data.addAll(papers.papers)
                }

                if (isLoadmore) {
                    // For a next page, the adapter gets the whole accumulated list, since data now
                    // holds the earlier pages plus this one.
                    historyAndBetAdapter.setNewData(data)
                } else {
                    // For page 1, either the row at lastPosition is replaced by the paper that
                    // getPaperByPosition finds in the new page (nothing changes if it returns
                    // null), or the whole adapter list is replaced by the new page.
                    if(lastPosition>=0){
                        historyBetViewMode.getPaperByPosition(lastPosition,historyAndBetAdapter.data,papers.papers)?.let {
                            historyAndBetAdapter.setData(lastPosition, it)
                        }
                    }else {
                        historyAndBetAdapter.setNewData(papers.papers)
                    }
                }
                // The wrapping adapter is notified because it is the one attached to the
                // RecyclerView. The footer is then set back to its normal state.
                historyPullAdapter.notifyDataSetChanged()
                WrongFooterHelper.setFooterViewState(qbank_rv_history_list, QbankWrongLoadingFooter.State.Normal)
            }
        }
    }

    /**
     * 地区数据返回
     */
    var terrainObserver = Observer<List<TerrainEntity>?> { terrain ->
        if(terrain!=null && terrain.size>1){
            qbank_fl_history_terrain.visibility=View.VISIBLE
            terrainPop.setTerrainData(terrain.toMutableList())

        }else{
            qbank_fl_history_terrain.visibility=View.GONE
        }
    }

    /**
     * 空页面、网络错误页面显示，隐藏回调
     */
    var viewShowObserver = Observer<Boolean?>{ showView->
        if (showView!=null){
            // true hides the refresh layout and false shows it again. A null value leaves the
            // layout unchanged.
            if(showView){
                qbank_srl_betandhistroy.visibility= View.GONE
            }else{
                qbank_srl_betandhistroy.visibility= View.VISIBLE
            }
        }
    }
}
