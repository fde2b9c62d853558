/*
 * Shows a paged list of titles that the activity-scoped QbankWrongTopicSetViewModel loads, and
 * keeps it in step with other screens through the ListLiveDataManager singleton. Setup runs in
 * this order: initViewModel subscribes the observers, initBeforeView reads intent extras and
 * resets the shared manager, and initView builds the adapters and requests page 1. Every request
 * goes through requestData, which records pageNum in the manager before calling the view model.
 * wrongNewsetObserver then either appends the result or switches the empty, error and footer
 * views. Endless scrolling advances pageNum, deletions reload from page 1, and item clicks publish
 * the list to the manager before launching the answer screen.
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
import com.evdanix.qbank.adpater.wrongset.QbankWrongNewsetAdapter
import com.evdanix.qbank.adpater.wrongset.QbankWrongNewsetRecyclerViewAdapter
import com.evdanix.qbank.api.QbankAnswerLauncher
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.answer.WrongTopicNewsetEntity
import com.evdanix.qbank.bean.livedata.ListLiveDataManager
import com.evdanix.qbank.listener.EndlessRecyclerOnScrollListener
import com.evdanix.qbank.listener.QbankItemClickListener
import com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity
import com.evdanix.qbank.ui.wrongset.view.QbankWrongLoadingFooter
import com.evdanix.qbank.ui.wrongset.viewmodel.QbankWrongTopicSetViewModel
import com.evdanix.qbank.utils.WrongFooterHelper

class QbankNewsetWrongListFragment : QbankBaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.nqbank_fragment_wrong_newset
    }

    lateinit var newsetRv: RecyclerView
    lateinit var data: ArrayList<TitleEntity>
    lateinit var adapter: QbankWrongNewsetAdapter
    lateinit var rvAdapter: QbankWrongNewsetRecyclerViewAdapter
    lateinit var notData: View
    lateinit var netError: View
    lateinit var retry: TextView
    lateinit var backView: View
    lateinit var entity: WrongTopicNewsetEntity
    /**
     * Page size is fixed at 10, and pageNum is the page most recently requested or about to be
     * requested, starting at 1.
     */
    val pageSize = 10
    var pageNum = 1
    private lateinit var qbankWrongViewModel: QbankWrongTopicSetViewModel
    var type = 0
    /**
     * Default subject id, replaced by the "mId" extra when the activity intent carries one.
     */
    var mId = QbankConfig.subjectId
    var info = HashMap<String, Any>()
    override fun initViewModel(): QbankBaseViewModel? {
        // Scoping to the activity shares one view model instance with the host activity, so this
        // needs the fragment to be attached when called.
        qbankWrongViewModel = ViewModelProviders.of(activity!!).get(QbankWrongTopicSetViewModel::class.java)
        qbankWrongViewModel.qbankWrongNewsetLivaData.observe(this, wrongNewsetObserver)
        qbankWrongViewModel.qbankWrongTopicSetAllCloseLiveData.observe(this, allCloseObserver)
        qbankWrongViewModel.qbankWrongTopicSetOneCloseLiveData.observe(this, oneCloseObserver)
        qbankWrongViewModel.qbankWrongTopicSetTwoCloseLiveData.observe(this, twoCloseObserver)
        qbankWrongViewModel.qbankWrongTopicSetThreeCloseLiveData.observe(this, threeCloseObserver)
        return qbankWrongViewModel
    }
    override fun initBeforeView(savedInstanceState: Bundle?) {
        // Any failure while reading extras, such as a failed cast, is printed and leaves type, mId
        // and info at their defaults.
        try {
            val extras = activity!!.intent.extras
            if (extras != null) {
                type = extras.getInt("type", 0)
                mId = extras.getLong("mId", QbankConfig.subjectId)
                if (extras.getSerializable("info") != null) {
                    info = extras.getSerializable("info") as HashMap<String, Any>
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The shared manager is reset on each setup of this fragment, and only then is it observed
        // for list snapshots pushed by other screens.
        ListLiveDataManager.getInstance().resetData()
        ListLiveDataManager.getInstance().mListLiveData.observe(this,listLiveDataObserver )

    }
    override fun initView(view: View) {
        newsetRv = view.findViewById(R.id.qbank_wrong_newset_rv);
        newsetRv.layoutManager = LinearLayoutManager(activity)
        notData = view.findViewById(R.id.qbank_not_data_wrong_set);
        netError = view.findViewById(R.id.qbank_net_error_wrong_set);
        backView = view.findViewById(R.id.qbank_fragment_back_view);
        retry = view.findViewById(R.id.qbank_status_retry);
        data = arrayListOf()
        // The adapter is given the same data list this fragment mutates, so every clear or addAll
        // below must be followed by a notify on rvAdapter.
        adapter = QbankWrongNewsetAdapter(data, -100, itemClickListener)
        rvAdapter = QbankWrongNewsetRecyclerViewAdapter(adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        newsetRv.adapter = rvAdapter
        // The first request always uses pageNum 1.
        requestData()
    }

    override fun onResume() {
        super.onResume()
        // When the shared manager reports a change, the list is emptied and reloaded from page 1
        // instead of being kept.
        if(ListLiveDataManager.getInstance().isChange){
            data.clear()
            if (rvAdapter != null) {
                rvAdapter.notifyDataSetChanged()
            }
            pageNum = 1
            ListLiveDataManager.getInstance().mPageNum = pageNum
            requestData()
        }
    }


    override fun initAfterView() {}
    override fun initListener() {
        retry.setOnClickListener {
            // The error views are hidden and a reload is tried only while connected; otherwise
            // they stay visible.
            if (NetworkUtils.isConnected()) {
                netError.visibility = View.GONE
                backView.visibility = View.GONE
                requestData()
            } else {
                netError.visibility = View.VISIBLE
                backView.visibility = View.VISIBLE
            }
        }

        newsetRv.addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
            override fun onLoadNextPage(view: View) {
                super.onLoadNextPage(view)
                //设置正在加载更多
                val state = WrongFooterHelper.getFooterViewState(newsetRv)
                // A load already in flight or a list already at its end ignores further scroll
                // triggers, which prevents duplicate page requests.
                if (state === QbankWrongLoadingFooter.State.Loading ||
                        state === QbankWrongLoadingFooter.State.TheEnd) {
                    return
                }
                //判断网络是否可用，可用状态的话开始加载，不可用的话设置状态为网络错误
                if (NetworkUtils.isConnected()) {
                    //分页size大小和返回的集合大小相同时，加载更多
                    if (data.size >= pageSize) {
                        WrongFooterHelper.setFooterViewState(activity, newsetRv, pageSize,
                                QbankWrongLoadingFooter.State.Loading, null)
                        // After a network error, pageNum was already advanced, so the same page is
                        // requested again instead of skipping one. For example, if page 2 failed
                        // offline, pageNum stays 2.
                        if (state !== QbankWrongLoadingFooter.State.NetWorkError) {
                            pageNum++
                        }
                        requestData()
                    }
                } else {//网络连接失败
                    // Offline, the page number is advanced once and then held while the error
                    // persists, so a later footer click retries exactly that page.
                    if (state !== QbankWrongLoadingFooter.State.NetWorkError) {
                        pageNum++
                    }
                    //修改尾布局为NetworError状态
                    WrongFooterHelper.setFooterViewState(activity, newsetRv, pageSize,
                            QbankWrongLoadingFooter.State.NetWorkError, mFooterClick)
                }
            }
        })
    }

    /**
     * The footer retry requests the current pageNum, which is already advanced, and does nothing
     * while offline.
     */
    var mFooterClick = View.OnClickListener {
        if (NetworkUtils.isConnected()) {
            WrongFooterHelper.setFooterViewState(activity, newsetRv, pageSize,
                    QbankWrongLoadingFooter.State.Loading, null)

            requestData()

        }
    }

    private val wrongNewsetObserver = Observer<WrongTopicNewsetEntity> { entity ->
        if (entity == null) {
            if (pageNum > 1) {
                netError.visibility = View.GONE
                backView.visibility = View.GONE
                WrongFooterHelper.setFooterViewState(activity, newsetRv, pageSize,
                        QbankWrongLoadingFooter.State.NetWorkError, mFooterClick)
            } else {
                netError.visibility = View.VISIBLE
                backView.visibility = View.VISIBLE
                (activity as QbankWrongTopicSetActivity).emptyData()
            }
        } else {
            // An empty page past the first marks the footer as the end; an empty first page shows
            // the no-data view instead.
            if (entity.titles.size == 0) {
                if (pageNum > 1) {
                    notData.visibility = View.GONE
                    backView.visibility = View.GONE
                    WrongFooterHelper.setFooterViewState(activity, newsetRv, pageSize, QbankWrongLoadingFooter.State.TheEnd, null)
                } else {
                    notData.visibility = View.VISIBLE
                    backView.visibility = View.VISIBLE
                    (activity as QbankWrongTopicSetActivity).emptyData()
                }
            } else {
                // Only a successful first page asks the host activity to refresh its own view.
                if(pageNum == 1){
                    (activity as QbankWrongTopicSetActivity).refreshView()
                }
                newsetRv.visibility = View.VISIBLE
                notData.visibility = View.GONE
                netError.visibility = View.GONE
                backView.visibility = View.GONE
                // Titles are appended without checking for duplicates, and the entity is kept so
                // that item clicks can read its titleCount.
                data.addAll(entity.titles)
                this.entity = entity
                rvAdapter?.notifyDataSetChanged()
                WrongFooterHelper.setFooterViewState(newsetRv, QbankWrongLoadingFooter.State.Normal)
            }

        }
    }
    /**
     * When the message is the success text, the clear-all result empties the list and shows the
     * no-data view without requesting again; any other message only shows a toast.
     */
    private val allCloseObserver = Observer<String> { msg ->
        if(msg == "删除成功"){
            data.clear()
            try {
                if (rvAdapter != null) {
                    rvAdapter.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            newsetRv.visibility = View.GONE
            netError.visibility = View.GONE
            notData.visibility = View.VISIBLE
            backView.visibility = View.VISIBLE
        }else{
            showToast("删除失败")
        }

    }


    /**
     * A successful single deletion clears the list and reloads from page 1. The next two observers
     * apply the same rule to their own live data.
     */
    private val oneCloseObserver = Observer<String> { msg ->
           if(msg == "删除成功"){
               data.clear()
               if (rvAdapter != null) {
                   rvAdapter.notifyDataSetChanged()
               }
               pageNum = 1
               requestData()
           }else{
               showToast("删除失败")
           }

    }

    private val twoCloseObserver = Observer<String> { msg ->
        if(msg == "删除成功"){
            data.clear()
            if (rvAdapter != null) {
                rvAdapter.notifyDataSetChanged()
            }
            pageNum = 1
            requestData()
        }else{
            showToast("删除失败")
        }

    }

    private val threeCloseObserver = Observer<String> { msg ->
        if(msg == "删除成功"){
            data.clear()
            if (rvAdapter != null) {
                rvAdapter.notifyDataSetChanged()
            }
            pageNum = 1
            requestData()
        }else{
            showToast("删除失败")
        }

    }
    /**
     * The manager's mPageNum mirrors the page being requested, so listLiveDataObserver can later
     * restore pageNum from it.
     */
    fun requestData() {
        //设置pageNum
        ListLiveDataManager.getInstance().mPageNum = pageNum
        //直接请求数据
        qbankWrongViewModel.getNewsetData(mId, pageNum, pageSize, type, info)
    }

    private fun notifyDataSetChanged() {
        rvAdapter?.notifyDataSetChanged()
    }

    /**
     * The method picks a scroll method by comparing the target with the first and last visible
     * adapter positions.
     */
    private fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int) {
        val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        val lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.childCount - 1))
        if (position < firstItem) {
            // 如果跳转位置在第一个可见位置之前，就smoothScrollToPosition可以直接跳转
            mRecyclerView.smoothScrollToPosition(position)
        } else if (position <= lastItem) {
            // 跳转位置在第一个可见项之后，最后一个可见项之前
            // smoothScrollToPosition根本不会动，此时调用smoothScrollBy来滑动到指定位置
            val movePosition = position - firstItem
            // For example, if positions 3 to 8 are visible and the target is 5, movePosition is 2,
            // and the list scrolls by that child's top so it lands at the top edge.
            if (movePosition >= 0 && movePosition < mRecyclerView.childCount) {
                val top = mRecyclerView.getChildAt(movePosition).top
                mRecyclerView.smoothScrollBy(0, top)
            }
        } else {
            // 如果要跳转的位置在最后可见项之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置
            mRecyclerView.smoothScrollToPosition(position)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The observer acts only when mReceiver is 1. It replaces the whole list with the pushed
     * titles, takes pageNum back from the manager, and scrolls to the position equal to the title
     * count, one past the last title index.
     */
    private val listLiveDataObserver = Observer<WrongTopicNewsetEntity>{
        if(1 == ListLiveDataManager.getInstance().mReceiver){
            data.clear()
            data.addAll(it.titles)
            entity = it
            pageNum = ListLiveDataManager.getInstance().mPageNum
            notifyDataSetChanged()
            smoothMoveToPosition(newsetRv, it.titles.size)
        }
    }
    private  val itemClickListener = object : QbankItemClickListener {
        override fun onClick(position: Int) {
            // mReceiver is set to 2 before publishing, so this fragment's own
            // listLiveDataObserver, which acts only on 1, ignores the value it posts.
            ListLiveDataManager.getInstance().mReceiver = 2
            // Built from the last loaded entity's titleCount and the current list, so entity must
            // already be set by a load or a pushed snapshot.
            var newEntity  =  WrongTopicNewsetEntity(entity.titleCount, data)
            ListLiveDataManager.getInstance().mListLiveData.value = newEntity

            // The answer screen opens only for a non-empty list, starting at the clicked title's
            // titleId with sync enabled.
            if(data.isNotEmpty()){
                QbankAnswerLauncher(activity as Context,-100, -1).setId(mId.toString()).setClassInfo(info).setType(type).setSyncData(true).setCurrentTitleId(data!!.get(position)!!.titleId).goToAnswer()
            }


        }
    }
}
