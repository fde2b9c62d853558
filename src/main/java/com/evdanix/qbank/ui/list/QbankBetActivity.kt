/*
 * Shows a paged list of papers of type 5 for the current subject, filtered by a city code that is
 * saved per subject in the "qbank-setting" SPUtils store. initViewModel subscribes three
 * observers; initBeforeView then reads the saved city, builds the adapters and asks for the city
 * list and page 1. Pull-to-refresh, scroll-to-end loading, the city popup and onResume all change
 * pageNum, isLoadmore, lastPosition and data, then call getPapersList. papersObserver reads those
 * same fields to decide how to merge each response, so they must be set before each request is
 * sent.
 */
package com.evdanix.qbank.ui.list

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import unnamed.TerrainPopup

class QbankBetActivity : QbankBaseActivity() {
    /**
     * Created in initViewModel, and initBeforeView calls it, so initViewModel has to run first or
     * the lateinit read throws.
     */
    lateinit var  historyBetViewMode:QbankHistoryAnBetViewModel
    lateinit var  historyAndBetAdapter:QbankHistoryAndBetAdapter
    /**
     * Wraps historyAndBetAdapter and is the adapter actually set on the RecyclerView, so item
     * changes are announced through it.
     */
    lateinit var  historyPullAdapter:QbankWrongNewsetRecyclerViewAdapter
    lateinit var  terrainPop:TerrainPopup
    /**
     * Holds the papers gathered across pages; it is cleared on every reset, and its size decides
     * whether another page may be loaded.
     */
    lateinit var  data:ArrayList<PapersEntity.Papers>

    var subId: Long = 0
    var cityName: String? = null
    /**
     * Stays -1 when no city has been saved for this subject.
     */
    var cityCode: Int = 0
    /**
     * Starts at 1; it goes up before each load-more request and down again when that page fails or
     * comes back empty.
     */
    var pageNum: Int = 1
    var pageSize: Int = 10
    /**
     * Tells papersObserver whether a response belongs to a load-more request, so it can append
     * instead of replace and roll pageNum back on failure.
     */
    var isLoadmore: Boolean=false
    /**
     * Position of the last tapped item, or -1 when none; a value of 0 or more makes onResume
     * reload the list.
     */
    var lastPosition:Int=-1
    /**
     * Tracks the arrow state passed to clickPull; it is flipped when the popup opens and again
     * when it is confirmed.
     */
    var boo: Boolean = false
    override fun getLayoutId(): Int {
        return R.layout.nqbank_activity_historyandbet
    }

    override fun initViewModel(): QbankBaseViewModel {
        historyBetViewMode= ViewModelProviders.of(this).get(QbankHistoryAnBetViewModel::class.java)
        //试卷列表监听
        historyBetViewMode.papersListLiveData.observe(this,papersObserver)
        //试卷城市监听
        historyBetViewMode.cityListLiveData.observe(this,terrainObserver)
        //页面显示情况监听
        historyBetViewMode.viewShowLiveData.observe(this,viewShowObserver)
        return historyBetViewMode
    }

    override fun initBeforeView(savedInstanceState: Bundle?) {
        data= ArrayList()
         subId = QbankConfig.subjectId
        // Keys are built from the subject id, e.g. subId 12 reads "12betterrain" and
        // "12betterrainCode", so each subject keeps its own city.
        cityName= SPUtils.getInstance("qbank-setting").getString(subId.toString()+"betterrain",baseContext.getString(R.string.qbank_list_terrain_default))
        cityCode= SPUtils.getInstance("qbank-setting").getInt(subId.toString()+"betterrainCode",-1)
        historyAndBetAdapter= QbankHistoryAndBetAdapter()
        // Unchecked cast so the wrapper can take the list adapter.
        historyPullAdapter=QbankWrongNewsetRecyclerViewAdapter(historyAndBetAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        historyAndBetAdapter.setPaperType(5)
        historyBetViewMode.getPapersCities(subId,5)
        getBetData(true)
    }

    override fun initView(savedInstanceState: View?) {
        // Built here because it needs subId, which initBeforeView has already read.
        terrainPop= TerrainPopup(this,subId,5)

    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 only if an item was tapped before leaving, and shows the refresh layout
        // again in case the empty state hid it.
        if(NetworkUtils.isConnected()&&lastPosition>=0){
            if(findViewById<SmartRefreshLayout>(R.id.qbank_srl_betandhistroy).visibility==View.GONE){
                findViewById<SmartRefreshLayout>(R.id.qbank_srl_betandhistroy).visibility=View.VISIBLE
            }
            pageNum=1
            lastPosition=-1
            data.clear()
            isLoadmore=false
            getBetData(false)
        }

    }

    /**
     * Clears isLoadmore so papersObserver treats the answer as a refresh.
     */
    private fun getBetData(isShowloading:Boolean) {
        isLoadmore=false
        historyBetViewMode.getPapersList(subId,5,cityCode,pageSize,pageNum,isShowloading)
    }

    override fun onRetry() {
        super.onRetry()
        // When online, resets to page 1 and reloads both the list and the cities; when offline,
        // the error view is shown again.
        if(NetworkUtils.isConnected()){
            pageNum=1
            data.clear()
            getBetData(true)
            historyBetViewMode.getPapersCities(subId,5)

        }else{
            historyBetViewMode.showNetErrorView()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        data.clear()
    }

    override fun initListener() {
        findViewById<FrameLayout>(R.id.qbank_fl_history_back).setOnClickListener(View.OnClickListener {
            finish()
        })
        //地区列表弹窗
        findViewById<FrameLayout>(R.id.qbank_fl_history_terrain).setOnClickListener(View.OnClickListener {
            // Anchors the popup under the city bar and passes the name currently shown.
            terrainPop.show(findViewById<FrameLayout>(R.id.qbank_fl_history_terrain),findViewById<TextView>(R.id.qbank_tv_history_terrainname).text.toString())
            boo=!boo
            historyBetViewMode.clickPull(findViewById<ImageView>(R.id.qbank_iv_history_arrow),boo)
            findViewById<View>(R.id.qbank_v_terrain_popbg).visibility=View.VISIBLE
        })
        //地区列表点击确定
        terrainPop.setSureClick(object : TerrainPopup.TerrainSelectListener {
            override fun onClickListener(terrainEntity: TerrainEntity?) {
                findViewById<View>(R.id.qbank_v_terrain_popbg).visibility=View.GONE
                // When offline nothing changes and only a toast appears, but the arrow is still
                // toggled below.
                if(NetworkUtils.isConnected()){
                    if(terrainEntity!=null){
                        findViewById<TextView>(R.id.qbank_tv_history_terrainname).setText(terrainEntity.cityName)
                        pageNum=1
                        lastPosition=-1
                        data.clear()
                        isLoadmore=false
                        cityCode=terrainEntity.cityCode
                        // Resets paging, then stores the choice under the subId keys so the next
                        // initBeforeView restores it.
                        historyBetViewMode.getPapersList(QbankConfig.subjectId,5,terrainEntity.cityCode,pageSize,pageNum,true)
                        SPUtils.getInstance("qbank-setting").put(subId.toString()+"betterrain",terrainEntity.cityName)
                        SPUtils.getInstance("qbank-setting").put(subId.toString()+"betterrainCode",terrainEntity.cityCode)
                    }
                    findViewById<ImageView>(R.id.qbank_iv_history_arrow).setImageResource(R.drawable.nqbank_terrain_pulldown_arrow)

                }else{
                    Toast.makeText(baseContext,getString(R.string.qbank_nonetwork_toast),Toast.LENGTH_SHORT).show()
                }
                boo=!boo
                historyBetViewMode.clickPull(findViewById<ImageView>(R.id.qbank_iv_history_arrow),boo)
            }
        })
        //上拉加载
        findViewById<RecyclerView>(R.id.qbank_rv_history_list).addOnScrollListener(object : EndlessRecyclerOnScrollListener(){
            override fun onLoadNextPage(view: View) {
                super.onLoadNextPage(view)
                // Skips the request while one is running or the end was reached, so fast scrolling
                // can't send duplicate or useless requests.
                val state = WrongFooterHelper.getFooterViewState(findViewById<RecyclerView>(R.id.qbank_rv_history_list))
                if (state == QbankWrongLoadingFooter.State.Loading ||state == QbankWrongLoadingFooter.State.TheEnd) {
                    return
                }
                if (NetworkUtils.isConnected()) {
                    // Needs at least a full page already loaded; e.g. with pageSize 10, a first
                    // page of 7 papers never triggers a second request.
                    if (data.size >= pageSize) {
                        WrongFooterHelper.setFooterViewState(this@QbankBetActivity, findViewById<RecyclerView>(R.id.qbank_rv_history_list),pageSize,QbankWrongLoadingFooter.State.Loading,null)
                        // Keeps lastPosition at -1 so papersObserver appends the new page to data.
                        lastPosition=-1
                        pageNum++
                        isLoadmore=true
                        requestData()
                    }
                } else {
                    // Offline: the footer shows the error state and mFooterClick is attached so
                    // the page can be retried.
                    WrongFooterHelper.setFooterViewState(this@QbankBetActivity, findViewById<RecyclerView>(R.id.qbank_rv_history_list),pageSize,QbankWrongLoadingFooter.State.NetWorkError,mFooterClick)
                }
            }
        })

        //下拉刷新
        findViewById<SmartRefreshLayout>(R.id.qbank_srl_betandhistroy).setOnRefreshListener {
            pageNum=1
            lastPosition=-1
            data.clear()
            isLoadmore=false
            requestData()
        }
        //方便在作答完回退之后也能够根据情况刷新列表
        historyAndBetAdapter.mListener=object:QbankHistoryAndBetAdapter.ItemListener{
            // Stores the tapped position so onResume knows to refresh after the user comes back.
            override fun onItemListener(position: Int) {
                Log.e("papersObserver","position:"+position)
                lastPosition=position
            }
        }
    }


    override fun initAfterView() {
        findViewById<TextView>(R.id.qbank_tv_history_title).setText(baseContext.getString(R.string.qbank_list_bet_title))
        // Hidden until terrainObserver receives more than one city.
        findViewById<FrameLayout>(R.id.qbank_fl_history_terrain).visibility=View.GONE
        findViewById<TextView>(R.id.qbank_tv_history_terrainname).setText(cityName)
        val manager= LinearLayoutManager(baseContext,LinearLayoutManager.VERTICAL,false)
        findViewById<RecyclerView>(R.id.qbank_rv_history_list).layoutManager=manager
        findViewById<RecyclerView>(R.id.qbank_rv_history_list).adapter=historyPullAdapter
    }

    /**
     * Always requests without the loading dialog, and ends the pull-to-refresh animation right
     * away instead of waiting for the response.
     */
    fun requestData(){
        historyBetViewMode.getPapersList(QbankConfig.subjectId,5,cityCode,pageSize,pageNum,false)
        findViewById<SmartRefreshLayout>(R.id.qbank_srl_betandhistroy).finishRefresh()
    }
    /**
     * 上拉加载点击的监听
     */
    var mFooterClick: View.OnClickListener = View.OnClickListener {
        if (NetworkUtils.isConnected()) {
            WrongFooterHelper.setFooterViewState(this@QbankBetActivity,findViewById<RecyclerView>(R.id.qbank_rv_history_list),pageSize,QbankWrongLoadingFooter.State.Loading,null)
            // A failed page stepped pageNum back, so this asks for the next page again.
            pageNum++
            isLoadmore=true
            lastPosition=-1
            requestData()
        }
    }
    //试卷列表监听回调
    var papersObserver: Observer<PapersEntity> = object: Observer<PapersEntity> {
        override fun onChanged(papers: PapersEntity?) {
            // Handles three cases: papers null means a failed request, an empty list means no more
            // pages, and anything else is new data.
            papers?.apply {
                findViewById<RecyclerView>(R.id.qbank_rv_history_list).visibility=View.VISIBLE
                if(this.papers==null){//网络错误
                    WrongFooterHelper.setFooterViewState(this@QbankBetActivity, findViewById<RecyclerView>(R.id.qbank_rv_history_list),pageSize,QbankWrongLoadingFooter.State.NetWorkError,mFooterClick)
                    if(isLoadmore){
                        // E.g. load-more of page 3 fails, so pageNum returns to 2.
                        pageNum--
                    }
                    // The empty view is shown only when a first load failed and nothing is
                    // displayed; a failed load-more keeps the current list.
                    if(!isLoadmore&&data.size==0){
                        findViewById<SmartRefreshLayout>(R.id.qbank_srl_betandhistroy).visibility=View.GONE
                        historyBetViewMode.showEmptyView()
                    }
                }else if(this.papers.size==0){//数据加载完毕
                    WrongFooterHelper.setFooterViewState(this@QbankBetActivity, findViewById<RecyclerView>(R.id.qbank_rv_history_list),pageSize,QbankWrongLoadingFooter.State.TheEnd,null)
                    if(!isLoadmore&&data.size==0){//没有数据为空页
                        findViewById<SmartRefreshLayout>(R.id.qbank_srl_betandhistroy).visibility=View.GONE
                        historyBetViewMode.showEmptyView()
                    }
                    historyAndBetAdapter.notifyDataSetChanged()
                    // Also steps back after an empty page, e.g. a load-more of page 3 that returns
                    // nothing leaves pageNum at 2.
                    pageNum--
                }else{
                    if(lastPosition<0){
                        // Papers are added only when no single-item update is pending, so data
                        // grows page by page, e.g. 10 then 20 after two pages.
                        data.addAll(this.papers)
                    }
                    if(isLoadmore){//上拉加载
                        // Load-more hands the whole gathered list to the adapter, not just the new
                        // page.
                        historyAndBetAdapter.setNewData(data)
                    }else{//下拉刷新
                        if(lastPosition>=0){//刷新某一条数据
                            // Passes the position, the adapter's current list and the new papers;
                            // the row is replaced only when a paper comes back.
                            val paper=historyBetViewMode.getPaperByPosition(lastPosition,historyAndBetAdapter.data,this.papers)
                            if(paper!=null){
                                historyAndBetAdapter.setData(lastPosition,paper)
                            }
                        }else{//刷新数据
                            // A refresh shows just this page, which matches data, because data was
                            // cleared before the request.
                            historyAndBetAdapter.setNewData(this.papers)
                        }
                    }

                    historyPullAdapter.notifyDataSetChanged()
                    // Sets the footer back to Normal so the scroll listener will accept the next
                    // page request.
                    WrongFooterHelper.setFooterViewState(findViewById<RecyclerView>(R.id.qbank_rv_history_list),QbankWrongLoadingFooter.State.Normal)
                }
            }
        }
    }
    //地区列表监听回调
    var terrainObserver: Observer<List<TerrainEntity>> = object:Observer<List<TerrainEntity>>{
        override fun onChanged(list: List<TerrainEntity>?) {
            // The city bar and popup are used only when there are at least two cities; null, empty
            // or single-city lists hide the bar.
            if(list!=null&&list.size>1){
                findViewById<FrameLayout>(R.id.qbank_fl_history_terrain).visibility=View.VISIBLE
                terrainPop.setTerrainData(list.toMutableList())
            }else{
                findViewById<FrameLayout>(R.id.qbank_fl_history_terrain).visibility=View.GONE
            }
        }
    }
    //页面是否显示的监听（为true时不显示下拉刷新、列表）
    var viewShowObserver: Observer<Boolean> = Observer<Boolean> { isShow ->
        isShow?.run {
            if(isShow){
                findViewById<SmartRefreshLayout>(R.id.qbank_srl_betandhistroy).visibility=View.GONE
            }else{
                findViewById<SmartRefreshLayout>(R.id.qbank_srl_betandhistroy).visibility=View.VISIBLE
            }
        }
    }
}
