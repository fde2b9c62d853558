/*
 * Shows one user's posts in a paged list and lets the owner delete them. business reads the uid
 * and entry flag from the arguments, then asks PostPresenter for the first page. The presenter
 * answers through the PostView callbacks, and getMyPostList(status, datas) sends each page to
 * first load, refresh or load more according to its status code. Paging rests on mLastMinTopicId,
 * which the load-more listener set in handleView fills with the last shown topic's id before each
 * request. Placeholders show only while the adapter holds no items, and requests the presenter
 * registers are cleared when the view is destroyed.
 */
package com.evdanix.duiba.luntan.topiclist.ui.post.fragment

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.base_core.divider.RecyclerViewDividerDecoration
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.entity.TopicPublic
import com.evdanix.duiba.luntan.topiclist.ui.post.adapter.MyPostAdapter
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.library.duia_utils.NetWorkUtils
import com.evdanix.library.duia_utils.ScreenUtil
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.lt_fragment_post.*
import unnamed.PostPresenter
import unnamed.PostView

/**
 *帖子页面
 * */
class PostFragment : BaseFragment(),PostView, MyPostAdapter.RemoveClickListener {
    /**
     * Lazy, so the presenter is built with mContext only when the first list or delete request
     * reaches it.
     */
    val postPresenterImpl: PostPresenter by lazy { PostPresenter(mContext, this) }

    /**
     * Stays null until a first load returns a non-empty page; the placeholder checks and the
     * listeners treat null as having no data.
     */
    private var adapter: MyPostAdapter? = null

    /**
     * Sent with every list and delete request.
     */
    private var userId: Long = 0//当前页用户的ID
    var mDisposables: CompositeDisposable = CompositeDisposable()
    /**
     * Paging position sent to the presenter; it starts at 0 and only the load-more listener
     * changes it.
     */
    var mLastMinTopicId = DEFAULT_LAST_MIN_TOPIC_ID//最小的topicId
    /**
     * Together with userId matching the logged-in USERID, this decides whether the delete callback
     * is wired.
     */
    var mPersionCenterEntered = true//是否从个人中心进入
    override fun setLayoutRes(): Int {
        return R.layout.lt_fragment_post
    }

    override fun business() {
        val bundle = arguments
        if (bundle != null) {
            // A bundle without "uid" falls back to the logged-in user's id.
            userId = bundle.getLong("uid", UserHelper.USERID.toLong())
            mPersionCenterEntered = bundle.getBoolean(IS_PWERSION_CENTER_ENTERED, true)//如果没有获取到该值，认定为从个人中心进入
        } else {
            userId = UserHelper.USERID.toLong()
            mPersionCenterEntered = true
        }
        // Pull-down refresh is off, so the only user gesture that loads data is load more.
        fragment_mine_post_refresh_layout.setEnableRefresh(false) //是否启用下拉刷新功能
        fragment_mine_post_refresh_layout.setEnablePureScrollMode(false)//是否启用纯滚动模式
        fragment_mine_post_refresh_layout.setEnableHeaderTranslationContent(false)//刷新的时候，头部是否固定不动
        getMyPostList(FIRSTLOAD)
    }

    private fun getMyPostList(status: Int) {
        // When offline, any pending load-more footer is finished so it stops spinning, and the
        // no-net placeholder is tried, which itself stays hidden if items are shown.
        if (!NetWorkUtils.hasNetWorkConection(context)) {
            fragment_mine_post_refresh_layout?.finishLoadMore()//加载完成
            showNoNetPlaceholder(Throwable("no net"))
            return
        }
        // The status is passed along so the presenter can echo it back to getMyPostList(status,
        // datas).
        postPresenterImpl.getMyPostList(status, userId, mLastMinTopicId, REPLY_LIST_LOAD_NUM, APP_TYPE)
    }
    override fun  mContext():Context{
        return mContext
    }

    override fun showLodding() {
        showEmpty(BaseSubstituteEnum.loading)
    }

    override fun dismissLodding() {
        dismissEmpty()
    }

    override fun showNoNetPlaceholder(throwable: Throwable) {

        //如果adapter不为空，并且itemCount大于0  ，there is data in adapter ，do not show placeholder
        if (null != adapter && adapter!!.itemCount > 0) {
            return
        } else {
            // Retry reruns business, which re-reads the arguments and requests FIRSTLOAD again.
            showEmpty(BaseSubstituteEnum.noNet) {
                dismissEmpty()
                business()
            }
        }
    }

    override fun showNoDataPlaceholder(throwable: Throwable) {
        //如果adapter不为空，并且itemCount大于0  ，there is data in adapter ，do not show placeholder
        if (null != adapter && adapter!!.itemCount > 0) {
            return
        } else {
            showEmpty(BaseSubstituteEnum.dataEmpty)
        }
    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {
        //如果adapter不为空，并且itemCount大于0  ，there is data in adapter ，do not show placeholder
        if (null != adapter && adapter!!.itemCount > 0) {
            return
        } else {
            // Retry requests FIRSTLOAD directly and keeps the current mLastMinTopicId.
            showEmpty(BaseSubstituteEnum.loadingFail) {
                dismissEmpty()
                getMyPostList(FIRSTLOAD)
            }
        }
    }

    override fun showToast(toastString: String) {
        if (context != null) {
            DuiaToastUtil.show(context, toastString)
        }
    }

    override fun showOtherWrongPlaceholder(throwable: Throwable) {
        // Other errors get the same retryable placeholder.
        showWrongStatePlaceholder(throwable)
    }

    /**
     * An empty first page leaves adapter null, so later error callbacks can still show their
     * placeholders.
     */
    private fun firstLoadData(datas: List<TopicGeneral>) {
        val size = datas.size
        if (size == 0) {
            showEmpty(BaseSubstituteEnum.dataEmpty)
            return
        }
        HAS_DATA = true
        adapter = MyPostAdapter(activity!!, datas)
        fragment_mine_post_rv.setAdapter(adapter)
        fragment_mine_post_rv.setLayoutManager(LinearLayoutManager(ApplicationHelper.mAppContext, LinearLayoutManager.VERTICAL, false))
        fragment_mine_post_rv.itemAnimator = DefaultItemAnimator()
        // A 0.5dp divider, converted to pixels.
        fragment_mine_post_rv.addItemDecoration(RecyclerViewDividerDecoration(ScreenUtil.dip2px(ApplicationHelper.mAppContext, 0.5f), ContextCompat.getColor(ApplicationHelper.mAppContext, R.color.bang_color3)))
        //如果是从个人中心进入   并且   当前固定的userId 和 进入的用户id是一致
        if (mPersionCenterEntered && userId.toInt() == UserHelper.USERID.toInt()) {
            // Only then do the adapter's remove clicks reach OnRemoveClickListener.
            adapter?.setRemoveListener(this)
        }
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, BaseViewHolder>, view: View, i: Int) {
                if (null != this@PostFragment.adapter) {
                    // The clicked position indexes the adapter data directly; the item is read as
                    // TopicPublic to open its detail screen.
                    val tp = this@PostFragment.adapter!!.data.get(i) as TopicPublic
                    TopicDetailActivity.open(context, tp.id, tp.typeName, tp.topicCoverUrl)
                }
            }
        })
    }


    /**
     * Routes a page by the status that was sent with the request; a null list changes nothing
     * except stopping the load-more footer.
     */
    override fun getMyPostList(status: Int, datas: List<TopicGeneral>?) {
        if (null != datas) {
            if (status == FIRSTLOAD) {//如果第一次加载数据
                firstLoadData(datas)
            } else if (status == REFRESH) {//如果刷新数据
                refreshData(datas)
            } else if (status == LOADMORE) {//如果加载更多的数据
                loadMoreData(datas)
            }
        } else {//如果数据为空

            if (status == FIRSTLOAD) {//如果第一次加载数据
            } else if (status == REFRESH) {//如果刷新数据
            } else if (status == LOADMORE) {//如果加载更多的数据
                fragment_mine_post_refresh_layout?.finishLoadMore()
            }
        }
    }

    /**
     * An empty refresh clears the list and shows the empty placeholder; a non-empty one replaces
     * every item. With adapter still null, only HAS_DATA changes.
     */
    private fun refreshData(datas: List<TopicGeneral>) {
        if (datas.isEmpty()) {
            showEmpty(BaseSubstituteEnum.dataEmpty)
            HAS_DATA = false
            adapter?.removeAllData()
        } else {
            HAS_DATA = true
            adapter?.replaceData(datas)
        }
    }

    /**
     * An empty page means there is nothing more to load, so a toast is shown, plus the empty
     * placeholder if the list holds nothing.
     */
    private fun loadMoreData(datas: List<TopicGeneral>) {
        if (datas.isEmpty()) {
            if (adapter?.data.isNullOrEmpty()) showEmpty(BaseSubstituteEnum.dataEmpty)
            DuiaToastUtil.show(activity, getString(R.string.duia_base_no_more_data))
        } else {
            dismissEmpty()
            adapter?.addData(datas)
        }
        // Called on both branches so the footer always stops.
        fragment_mine_post_refresh_layout?.finishLoadMore()
    }

    /**
     * The position is the one passed to OnRemoveClickListener; removing the last item leaves
     * itemCount 0 and shows the no-data placeholder.
     */
    override fun deleteMyPost(position: Int) {
        adapter?.removeSuccess(position)
        val itemCount = adapter?.itemCount
        if (itemCount == null || itemCount == 0) {
            showNoDataPlaceholder(Throwable("adapter itemCount is 0"))
        }
        DuiaToastUtil.show(context, "删除成功！")
    }


    /**
    回调方法---删除回调
     *
     * @param tid
     * @param position
     */
    override fun OnRemoveClickListener(tid: Long, position: Int) {
        // The host activity is passed as RxAppCompatActivity, so the fragment must be hosted by
        // one.
        postPresenterImpl.deleteMyPost(position, userId, tid, activity as RxAppCompatActivity)

    }

    override fun showPullDownRefresh() {
        // Starts the refresh animation with no delay.
        fragment_mine_post_refresh_layout?.autoRefresh(0)
    }

    override fun finishPullDownRefresh() {
        fragment_mine_post_refresh_layout?.finishRefresh(0)
    }

    override fun handleView() {
        // Called to set up the load-more listener.
        refreshAndLoadMore()
    }

    override fun click(view: View) {}

    private fun refreshAndLoadMore() {

        fragment_mine_post_refresh_layout?.setOnLoadMoreListener {
            if (null != this@PostFragment.adapter) {
                val data = this@PostFragment.adapter!!.data
                if (null != data) {
                    if (data.isEmpty()) {
                        // If every item was removed, paging restarts from 0.
                        mLastMinTopicId = DEFAULT_LAST_MIN_TOPIC_ID
                    } else {
                        // For shown ids 105, 98, 91, mLastMinTopicId becomes 91, and the next
                        // request continues from there.
                        mLastMinTopicId = data[data.size - 1].id
                    }
                }
            }
            getMyPostList(LOADMORE)
        }

    }

    override fun addRetrofitDisposable(disposable: Disposable) {
        mDisposables.add(disposable)
    }

    override fun onDestroyView() {
        // Drops pending requests so their callbacks do not touch the destroyed views; clear keeps
        // the container usable if the view is created again.
        mDisposables.clear()
        super.onDestroyView()
    }

    companion object {
         /**
          * Argument key read in business.
          */
         val IS_PWERSION_CENTER_ENTERED = "persionCenterEntered"
         val DEFAULT_LAST_MIN_TOPIC_ID: Long = 0

        /**
         * Page size sent with each list request.
         */
        val REPLY_LIST_LOAD_NUM = 20   //每次从服务端获取数据的条数

        /**
         * 应用的APP_TYPE
         * */
        val APP_TYPE = AppTypeHelper.APP_TYPE

        /**
         * Evaluated inside the companion object, so javaClass is the companion's class.
         */
        val TAG = javaClass.simpleName


        /**
         * 特定的状态
         */
         val FIRSTLOAD = 0//firstLoad
        /**
         * Status codes sent with each request and matched when the page comes back.
         */
        val REFRESH = 1//refresh
        val LOADMORE = 2//loadMore

        /**
         * Lives in the companion object, so every PostFragment instance reads and writes this one
         * flag. loadMoreData checks this instance's adapter instead to decide whether an empty
         * page also needs the empty placeholder.
         */
        var HAS_DATA = false

    }
}
