/*
 * A forum list fragment that loads its list when its view is set up and reloads it on
 * pull-to-refresh, retry taps, login, logout and onSkuChange. Every reload request goes through
 * autoRefresh(0) on the refresh layout, which starts PullRefreshListener. That listener checks the
 * network, clears placeholders, asks the list to reload, and then resets the no-more-data flag and
 * ends the refresh. LoadMoreListener adds the next page and marks the end of the data when a page
 * comes back empty. The list view gets this fragment as its ForumPageView, so this fragment's
 * placeholder and toast methods serve as the list's callbacks.
 */
package com.evdanix.duiba.luntan.forumhome.view

import android.content.Context
import android.view.View
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.eventbus.OutLoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.view.TopicListView
import com.evdanix.duiba.luntan.topicsearch.SearchTopicActivity
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.library.duia_utils.NetWorkUtils
import com.lidroid.xutils.util.ToastUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.lt_fragment_forum_dian_tai.*
import org.greenrobot.eventbus.Subscribe
import unnamed.ViewClickHelper

class ForumDianTaiFragment:BaseFragment(),ForumPageView {

    override fun mContext(): Context {
        return mContext
    }

    /**
     * No-op, so no separate loading indicator is shown.
     */
    override fun showLodding() {
    }

    override fun dismissLodding() {
    }

    override fun showNoNetPlaceholder(throwable: Throwable) {
        // The retry block removes the placeholder and then calls autoRefresh(0), which starts
        // PullRefreshListener with no delay.
        showEmpty(BaseSubstituteEnum.noNet) {
            dismissEmpty()
            item_fragment_forum_dian_tai_refresh_layout?.autoRefresh(0)
        }
    }

    override fun showNoDataPlaceholder(throwable: Throwable) {
        // This is the only placeholder shown without a retry block.
        showEmpty(BaseSubstituteEnum.dataEmpty)
    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.loadingFail) {
            dismissEmpty()
            item_fragment_forum_dian_tai_refresh_layout?.autoRefresh(0)
        }
    }

    override fun showOtherWrongPlaceholder(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.loadingFail) {
            dismissEmpty()
            item_fragment_forum_dian_tai_refresh_layout?.autoRefresh(0)
        }
    }

    override fun showToast(toastString: String) {
        DuiaToastUtil.show(context,toastString)
    }

    override fun setLayoutRes(): Int {
        return R.layout.lt_fragment_forum_dian_tai
    }

    override fun business() {
    }

    override fun click(view: View) {
        when(view){
            sq_item_fragment_forum_dian_tai_search_view->{//搜索帖子
                // The event id is the SKU group id followed by a fixed suffix, so each group
                // reports under its own event id.
                MobclickAgent.onEvent(context, "${SkuHelper.GROUP_ID}diantaisousuo")
                activity?.let { SearchTopicActivity.open(it, TopicListView.USE_WHERE_SHE_QU_DIAN_TAI_SEARCH) }
            }
        }
    }

    override fun handleView() {
        item_fragment_forum_dian_tai_list_rv.apply {
            // Nested scrolling is turned off so the list does not send nested scroll events to a
            // parent.
            isNestedScrollingEnabled = false
        }
        // The list must get this fragment before startLoad, because it reports its states back
        // through this fragment.
        item_fragment_forum_dian_tai_list_rv.initForumListRV(this@ForumDianTaiFragment)
        item_fragment_forum_dian_tai_list_rv.startLoad()
        // Both listeners hold a strong reference to this fragment and reach its views through it.
        item_fragment_forum_dian_tai_refresh_layout.setOnRefreshListener(PullRefreshListener(this))
        item_fragment_forum_dian_tai_refresh_layout.setOnLoadMoreListener(LoadMoreListener(this))
        ViewClickHelper.clicks(sq_item_fragment_forum_dian_tai_search_view, this)
    }

    fun onSkuChange(){
        // The view scrolls back to the top before the reload, so the new list is seen from its
        // start.
        sq_item_fragment_forum_dian_tai_nsv?.scrollTo(0,0)
        item_fragment_forum_dian_tai_refresh_layout?.autoRefresh(0)
    }
    @Subscribe
    fun onLoginSuccess(onLoginSuccessEvent: LoginSuccessEvent){//登录成功
        item_fragment_forum_dian_tai_refresh_layout?.autoRefresh(0)
    }
    @Subscribe
    fun onLoginSuccess(outLoginSuccessEvent: OutLoginSuccessEvent){//退出登录成功
        item_fragment_forum_dian_tai_refresh_layout?.autoRefresh(0)
    }

    // 下拉刷新：无网络时提示并结束刷新
    private class PullRefreshListener(private val fragment:ForumDianTaiFragment):OnRefreshListener{
        override fun onRefresh(it: RefreshLayout) {
            if(NetWorkUtils.hasNetWorkConection(fragment.context)){
                fragment.dismissEmpty()
                fragment.item_fragment_forum_dian_tai_list_rv.pullRefresh {
                    // This clears an earlier no-more-data mark, so load-more works again after a
                    // refresh.
                    fragment.item_fragment_forum_dian_tai_refresh_layout.setNoMoreData(false)
                    fragment.item_fragment_forum_dian_tai_refresh_layout.finishRefresh(0)
                }
            }else{
                ToastUtil.showToast(fragment.context, fragment.getString(R.string.duia_base_no_net_use))
                // Without a network the refresh ends marked as failed and the list is not touched.
                fragment.item_fragment_forum_dian_tai_refresh_layout.finishRefresh(false)
            }
        }
    }

    // 上拉加载更多：无数据时标记没有更多
    private class LoadMoreListener(private val fragment:ForumDianTaiFragment):OnLoadMoreListener{
        override fun onLoadMore(it: RefreshLayout) {
            fragment.dismissEmpty()
            fragment.item_fragment_forum_dian_tai_list_rv.pullDownLoadMore {
                // Here `it` is the loaded page and not the RefreshLayout. A null or empty page
                // stops load-more until the next refresh clears the mark.
                if (it.isNullOrEmpty()) {
                    fragment.item_fragment_forum_dian_tai_refresh_layout.setNoMoreData(true)
                }
                // The load-more ends whether or not more data remains.
                fragment.item_fragment_forum_dian_tai_refresh_layout.finishLoadMore()
            }
        }
    }

    override fun onDestroyView() {
        // The list is released before the base class tears down the view.
        item_fragment_forum_dian_tai_list_rv?.onDestroy()
        super.onDestroyView()
    }
}
