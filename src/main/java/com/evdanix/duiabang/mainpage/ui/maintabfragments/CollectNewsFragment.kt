/*
 * Shows the user's collected news items in a ForumListRV inside a SmartRefreshLayout and turns the
 * list's loading and error callbacks into the base fragment's placeholder views. business sets the
 * list up in collect mode and starts the first load, and handleView attaches the refresh and
 * load-more listeners. Views are looked up by id on every call instead of being cached, so each
 * step does nothing once view is null. Empty, no-network and wrong-state placeholders appear only
 * while the list adapter has no items.
 */
package com.evdanix.duiabang.mainpage.ui.maintabfragments

import android.content.Context
import android.view.View
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.BaseView
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.evdanix.duiba.luntan.topiclist.view.TopicListView
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * 资讯收藏界面
 */
class CollectNewsFragment : BaseFragment(), BaseView {

    /**
     * Reaches the list and refresh layout through fragment.view on each call, so it keeps no view
     * references of its own.
     */
    private class PullRefreshListener(var fragment: CollectNewsFragment) : OnRefreshListener {

        override fun onRefresh(it: RefreshLayout) {
            fragment.dismissEmpty()
            // The lambda given to pullRefresh calls finishRefresh, which ends the layout's refresh
            // indicator.
            fragment.view?.findViewById<ForumListRV>(R.id.fragment_collect_news_rv)?.pullRefresh {
                fragment.view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_collect_news_refresh_layout)?.finishRefresh()
            }
        }
    }

    private class LoadMoreListener(var fragment: CollectNewsFragment) : OnLoadMoreListener {

        override fun onLoadMore(it: RefreshLayout) {
            fragment.dismissEmpty()
            // Same pattern as refresh, but the lambda calls finishLoadMore to end the load-more
            // indicator.
            fragment.view?.findViewById<ForumListRV>(R.id.fragment_collect_news_rv)?.pullDownLoadMore {
                fragment.view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_collect_news_refresh_layout)?.finishLoadMore()
            }
        }
    }

    override fun setLayoutRes(): Int {
        return R.layout.lt_fragment_collect_news
    }

    override fun business() {
        view?.findViewById<ForumListRV>(R.id.fragment_collect_news_rv)?.run {
            // Selects the collected-news mode and passes UserHelper.POST_PERSON_UID as the user id
            // for the list.
            initForumListRVByCollect(this@CollectNewsFragment, TopicListView.USE_WHERE_COLLECT_SPECIAL_ZI_XUN, UserHelper.POST_PERSON_UID)
            startLoad()
        }
    }

    override fun handleView() {
        // The same layout receives both listeners, so pulling down and loading more both go
        // through ForumListRV.
        view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_collect_news_refresh_layout)?.setOnRefreshListener(PullRefreshListener(this))
        view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_collect_news_refresh_layout)?.setOnLoadMoreListener(LoadMoreListener(this))
    }

    override fun click(view: View) {

    }

    override fun showToast(toastString: String) {
        DuiaToastUtil.show(context, toastString)
    }

    override fun showLodding() {
        showEmpty(BaseSubstituteEnum.loading)
    }

    override fun dismissLodding() {
        dismissEmpty()
    }

    /**
     * Shows a toast instead of a placeholder, whether or not the list already has items.
     */
    override fun showOtherWrongPlaceholder(throwable: Throwable) {
        showToast(getString(R.string.mobile_wrong_server_exception))
    }

    override fun showNoDataPlaceholder(throwable: Throwable) {
        // A null view or adapter counts as 0 items; with 5 items the method returns and the
        // existing list stays visible.
        if ((view?.findViewById<ForumListRV>(R.id.fragment_collect_news_rv)?.adapter?.itemCount ?: 0) > 0) {
            return
        }
        showEmpty(BaseSubstituteEnum.dataEmpty)
    }

    override fun showNoNetPlaceholder(throwable: Throwable) {
        if ((view?.findViewById<ForumListRV>(R.id.fragment_collect_news_rv)?.adapter?.itemCount ?: 0) > 0) {
            return
        }
        // The retry action clears the placeholder and calls autoRefresh(0), which starts a refresh
        // with no delay and so runs PullRefreshListener.onRefresh.
        showEmpty(BaseSubstituteEnum.noNet) {
            dismissEmpty()
            view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_collect_news_refresh_layout)?.autoRefresh(0)
        }
    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {
        if ((view?.findViewById<ForumListRV>(R.id.fragment_collect_news_rv)?.adapter?.itemCount ?: 0) > 0) {
            return
        }
        showEmpty(BaseSubstituteEnum.loadingFail) {
            dismissEmpty()
            view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_collect_news_refresh_layout)?.autoRefresh(0)
        }
    }

    override fun mContext(): Context? {
        return mContext as Context
    }

    override fun onDestroyView() {
        // The list's onDestroy runs only when the activity is finishing, not when only this
        // fragment's view is torn down.
        if (activity!!.isFinishing) {
            view?.findViewById<ForumListRV>(R.id.fragment_collect_news_rv)?.onDestroy()
        }
        super.onDestroyView()
    }
}
