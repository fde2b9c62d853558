/*
 * Shows the signed-in user's own replies in a paged list with pull-to-refresh, load-more, single
 * delete and clear-all, and leaves all requests to ReplyPresenterImpl. The presenter reports back
 * through the ReplyListView methods. business() checks the network and then asks for the FIRSTLOAD
 * page. The result comes back in getMyReplyList(status, list), which picks the first-load, refresh
 * or load-more handler from the echoed status. Paging depends on mLastMinTopicId, which refresh()
 * resets to 0 and the load-more listener sets to the last row's id before each request. Rx
 * subscriptions collect in mDisposables and are cleared in onDestroyView.
 */
package com.evdanix.duiba.luntan.reply.view

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.evdanix.duiabang.sku.presenter.ReplyPresenterImpl
import com.evdanix.duiba.base_core.divider.RecyclerViewDividerDecoration
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.setHttpApiFailureCause
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.reply.MyReplyActivity
import com.evdanix.duiba.luntan.reply.adapter.ReplyMeAdapter
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.library.duia_utils.NetWorkUtils
import com.evdanix.library.duia_utils.ScreenUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.lt_fragment_my_reply.*
import unnamed.DialogUtils

class MyReplyFragment : BaseFragment() , ReplyMeAdapter.RemoveClickListener,ReplyListView  {

    private var replyMeAdapter : ReplyMeAdapter?= null
    /**
     * Built on first use and then reused for every request, with this fragment passed as the
     * callback view.
     */
    val replyPresenterImpl by lazy { ReplyPresenterImpl(mContext,this) }
    /**
     * Set true when clear-all is confirmed and false again by deleteAllReplySuccess or
     * deleteAllReplyFailure; while it is true, clickClearAllReply only shows a wait toast.
     */
    var mClearAllRepluIng:Boolean = false
    /**
     * Paging cursor sent with each request; 0 asks for the first page, otherwise it holds the id
     * of the last loaded row.
     */
    var mLastMinTopicId : Long = DEFAULT_LAST_MIN_TOPIC_ID

    /**
     * @return 直接返回mContext
     */
    override fun mContext() = mContext

    companion object {
        val FRAGMENT_TAG = MyReplyFragment::class.java.name
        val DEFAULT_LAST_MIN_TOPIC_ID = 0L
        var REPLY_LIST_LOAD_NUM = 20
        val APP_TYPE = AppTypeHelper.APP_TYPE
        /**
         * FIRSTLOAD, REFRESH and LOADMORE are sent to the presenter and echoed back to
         * getMyReplyList to choose the handler.
         */
        val FIRSTLOAD = 0
        var REFRESH = 1
        var LOADMORE = 2
        /**
         * Lives in the companion, so it is shared by every instance; loadMoreData reads it to
         * decide whether an empty page should also show the empty placeholder.
         */
        var HAS_DATA = false
    }

    var mDisposables = CompositeDisposable()
    /**
     * 添加 rx请求到资源处理类
     */
    override fun addRetrofitDisposable(disposable: Disposable) {
        // Clearing the composite in onDestroyView disposes these, so finished views stop receiving
        // results.
        mDisposables.add(disposable)
    }

    override fun showLodding() {
        // Only acts when the host is MyReplyActivity; under any other host no loading state is
        // shown.
        activity?.takeIf { it is MyReplyActivity }?.also {
            (it as MyReplyActivity).showEmpty(BaseSubstituteEnum.loading)
        }
    }

    override fun dismissLodding() {
        activity?.takeIf { it is MyReplyActivity }?.also {
            (it as MyReplyActivity).dismissEmpty()
        }
    }

    override fun showNoNetPlaceholder(throwable: Throwable) {
       showEmpty(BaseSubstituteEnum.noNet){
           business()
       }
    }

    override fun showNoDataPlaceholder(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.dataEmpty)
    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {
        // Retry hides the placeholder and calls autoRefresh, which fires the refresh listener and
        // so refresh(), resetting the cursor.
        showEmpty(BaseSubstituteEnum.loadingFail) {
            dismissEmpty()
            view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_reply_refresh_layout)?.let {
                it.autoRefresh(0)
            }
        }
    }

    private fun getMyReplyList(status:Int) {
        // Sends the login user id as Long, the current cursor, the page size of 20 and the app
        // type.
        replyPresenterImpl.getMyReplyList(status, LoginUserInfoHelper.getInstance().userId.toLong(),mLastMinTopicId, REPLY_LIST_LOAD_NUM, APP_TYPE)
    }

    override fun deleteReply(position: Int) {
        // Called by the presenter after a successful delete, with the same position given to
        // OnRemoveClickListener; the empty placeholder follows once the last row is gone.
        replyMeAdapter?.removeSuccess(position)
        DuiaToastUtil.show(context, "删除成功！")
        if (replyMeAdapter?.data == null || replyMeAdapter?.data!!.size == 0) {
            showEmpty(BaseSubstituteEnum.dataEmpty)
        }
    }

    override fun OnRemoveClickListener(mid: Long, position: Int) {
        // The position goes through the presenter unchanged so deleteReply can remove the matching
        // row.
        replyPresenterImpl.deleteReply(position,LoginUserInfoHelper.getInstance().userId,mid.toInt(),this)
    }

    override fun deleteAllReplySuccess() {
        mClearAllRepluIng = false
        DuiaToastUtil.show(context, "删除成功！")
        replyMeAdapter?.removeAllData()
        showEmpty(BaseSubstituteEnum.dataEmpty)
    }

    override fun deleteAllReplyFailure() {
        mClearAllRepluIng = false
    }

    override fun getMyReplyList(status: Int, baseModule: List<TopicGeneralRelyMe>?) {
        // Any other status is ignored.
        when {
            status == FIRSTLOAD -> firstLoadData(baseModule)
            status == REFRESH -> refreshData(baseModule)
            status == LOADMORE -> loadMoreData(baseModule)
        }
    }

    private fun firstLoadData(baseModule: List<TopicGeneralRelyMe>?) {
        // On an empty first page the adapter stays null, so a later refresh builds the list
        // through initFragmentMineReplyRv.
        if (baseModule == null || baseModule.size == 0) {
            showNoDataPlaceholder(Throwable().also { it.setHttpApiFailureCause(HttpApiWrongState.FAILURE_CAUSE_NO_INFO) })
        } else {
            initFragmentMineReplyRv(baseModule)
        }
    }

    private fun initFragmentMineReplyRv(dataList: List<TopicGeneralRelyMe>) {
        HAS_DATA = true
        replyMeAdapter = ReplyMeAdapter(mContext, dataList).apply {
            setRemoveListener(this@MyReplyFragment)
        }
        // The divider is 0.5dp converted to pixels and drawn in bang_color3.
        fragment_mine_reply_rv.apply {
            adapter = replyMeAdapter
            layoutManager = LinearLayoutManager(ApplicationHelper.mAppContext, LinearLayoutManager.VERTICAL, false)
            itemAnimator = DefaultItemAnimator()
            addItemDecoration(RecyclerViewDividerDecoration(ScreenUtil.dip2px(this@MyReplyFragment.context,0.5f),ContextCompat.getColor(ApplicationHelper.mAppContext, R.color.bang_color3)))
        }
        replyMeAdapter?.setOnItemClickListener { _, _, i ->
            replyMeAdapter?.also {
                // Reads the row from the adapter's current data at click time, so the index still
                // matches after deletes or load-more.
                val topicGeneralRelyMe = it.data[i]
                val intent = Intent(context, TopicDetailActivity::class.java)
                intent.putExtra(TopicDetailActivity.TOPIC_ID,topicGeneralRelyMe.topicId.toLong())
                intent.putExtra(TopicDetailActivity.TOPIC_TYPE_NAME,"")
                // Any result from the detail screen triggers refresh() in onActivityResult.
                startActivityForResult(intent,0)
            }
        }
    }

    private fun refreshData(baseModule: List<TopicGeneralRelyMe>?) {
        if (baseModule == null || baseModule.isEmpty()) {
            HAS_DATA = false
            // An empty refresh clears the shown rows and marks HAS_DATA false before the
            // placeholder appears.
            replyMeAdapter?.removeAllData()
            showNoDataPlaceholder(Throwable().also { it.setHttpApiFailureCause(HttpApiWrongState.FAILURE_CAUSE_NO_INFO) })
        } else {
            // The adapter is still null only when the first load came back empty.
            if (replyMeAdapter == null) {
                initFragmentMineReplyRv(baseModule)
            } else {
                HAS_DATA = true
                replyMeAdapter?.replaceData(baseModule)
            }
        }
        // Runs in both branches so the refresh spinner always stops.
        view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_reply_refresh_layout)?.finishRefresh(0)
    }

    private fun loadMoreData(baseModule: List<TopicGeneralRelyMe>?) {
        if (baseModule == null || baseModule.isEmpty()) {
            // The toast shows every time; the placeholder appears only when no list data has been
            // shown.
            if (!HAS_DATA) {
                showEmpty(BaseSubstituteEnum.dataEmpty)
            }
            DuiaToastUtil.show(context, getString(R.string.duia_base_no_more_data))
        } else {
            dismissEmpty()
            replyMeAdapter?.addData(baseModule)
        }
        view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_reply_refresh_layout)?.finishLoadMore(0)
    }


    override fun click(view: View) {
        TODO("not implemented")
    }

    override fun  setLayoutRes(): Int{
        return R.layout.lt_fragment_my_reply
    }

    override fun business() {
        // Without a connection, the retry action calls business() again, which repeats this check.
        if(!NetWorkUtils.hasNetWorkConection(context)){
            showEmpty(BaseSubstituteEnum.noNet) {
                business()
            }
            return
        }
        getMyReplyList(FIRSTLOAD)
    }

    override fun handleView() {
        refreshAndLoadMore()
    }

    /**
     * 下拉刷新和上拉加载
     */
    private fun refreshAndLoadMore() {
        view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_reply_refresh_layout)?.setOnRefreshListener { refresh() }
        view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_reply_refresh_layout)?.setOnLoadMoreListener {
            // Cursor example: rows with ids 905, 880 and 871 give 871; an empty list gives 0, so
            // the first page is fetched again; a null adapter leaves the cursor unchanged.
            replyMeAdapter?.also {
                it.data?.also {
                   if(it.isEmpty()){
                       mLastMinTopicId = DEFAULT_LAST_MIN_TOPIC_ID
                   }else{
                       mLastMinTopicId = it[it.size-1].id
                   }
                }
            }

            getMyReplyList(LOADMORE)
        }
    }

    /**
     * 下拉刷新
     */
    private fun refresh() {
        mLastMinTopicId = DEFAULT_LAST_MIN_TOPIC_ID
        getMyReplyList(REFRESH)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refreshes whatever the request or result code is.
        refresh()
    }
    override fun clickClearAllReply() {
        replyMeAdapter?.also {adapter->
            adapter.data?.also {
                // Clear-all does nothing when the adapter is null or the list is empty.
                if(it.size!=0) {
                    if (mClearAllRepluIng) {
                        DuiaToastUtil.show(context, "正在清除，请稍后")
                    } else {
                        activity?.also {
                            // The first lambda marks the clear as running and starts
                            // deleteAllReply; the second does nothing.
                            DialogUtils.showTwoChoseDialog(it, "再想想吧",
                                    "是",
                                    getString(R.string.lt_mine_reply_dialog),false,
                                    {
                                        mClearAllRepluIng = true
                                        replyPresenterImpl.deleteAllReply(UserHelper.USERID,this@MyReplyFragment)

                                    }, {})
                        }
                    }
                }
            }

        }

    }

    override fun onDestroyView() {
        // Disposes pending requests before the base class tears down the view.
        mDisposables.clear()
        super.onDestroyView()
    }
}
