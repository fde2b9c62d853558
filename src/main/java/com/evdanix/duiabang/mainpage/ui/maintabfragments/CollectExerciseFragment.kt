package com.evdanix.duiabang.mainpage.ui.maintabfragments

import android.content.Context
import android.view.View
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.ToastPlaceholderView
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.evdanix.duiba.luntan.topiclist.view.TopicListView
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * function:"我的收藏"中的 练习帖fragment
 */

class CollectExerciseFragment : BaseFragment(), ToastPlaceholderView {
    /**
     * Any error that is neither a network, empty-data nor wrong-state case ends up here and is
     * shown only as a toast with the server-exception message, leaving the list as it is.
     */
    override fun showOtherWrongPlaceholder(throwable: Throwable) {
        showToast(getString(R.string.mobile_wrong_server_exception))
    }

    override fun mContext(): Context {
        return mContext
    }

    /**
     * Loading and its end are shown through the base fragment's placeholder, not a separate
     * dialog.
     */
    override fun showLodding() {
        showEmpty(BaseSubstituteEnum.loading)
    }

    override fun dismissLodding() {
        dismissEmpty()
    }

    override fun showNoNetPlaceholder(throwable: Throwable) {
        // Returns early when the fragment has no view, while the other lookups here use
        // view?. and just skip.
        val mForumListRV = (view ?: return).findViewById<ForumListRV>(R.id.fragment_collect_exercise_rv)
        // The placeholder only replaces the list when there is nothing to show: no list view, no
        // adapter, or zero items, with a null count treated as 0; a list already holding 5 rows
        // keeps them and shows nothing.
        if (mForumListRV == null || mForumListRV.adapter == null || (mForumListRV.adapter?.getItemCount()?:0) <= 0) {
            // The block passed here dismisses the placeholder and calls autoRefresh(0) on the
            // refresh layout, starting a refresh with no delay, which goes through
            // RefreshListener.onRefresh below.
            showEmpty(BaseSubstituteEnum.noNet) {
                dismissEmpty()
                val smartRefreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_collect_exercise_refresh_layoutf)
                smartRefreshLayout?.autoRefresh(0)
            }
        }
    }

    override fun showNoDataPlaceholder(throwable: Throwable) {
        val mForumListRV = (view ?: return).findViewById<ForumListRV>(R.id.fragment_collect_exercise_rv)
        // Unlike the no-net and wrong-state cases, the empty-data placeholder gets no block, so it
        // offers no reload path of its own.
        if (mForumListRV == null || mForumListRV.adapter == null || (mForumListRV.adapter?.getItemCount()?:0) <= 0) {
            showEmpty(BaseSubstituteEnum.dataEmpty)
        }
    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {
        val mForumListRV = (view ?: return).findViewById<ForumListRV>(R.id.fragment_collect_exercise_rv)
        if (mForumListRV == null || mForumListRV.adapter == null || (mForumListRV.adapter?.getItemCount()?:0) <= 0) {
            showEmpty(BaseSubstituteEnum.loadingFail) {
                dismissEmpty()
                val smartRefreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_collect_exercise_refresh_layoutf)
                smartRefreshLayout?.autoRefresh(0)
            }
        }
    }

    override fun showToast(toastString: String) {
        // Uses the nullable context property, not mContext, so the toast call gets null once the
        // fragment is detached.
        DuiaToastUtil.show(context, toastString)
    }

    override fun setLayoutRes(): Int {
        return R.layout.lt_fragment_collect_exercise
    }

    override fun business() {
        val mForumListRV = view?.findViewById<ForumListRV>(R.id.fragment_collect_exercise_rv)
        if (mForumListRV != null) {
            // Passes this fragment, which implements ToastPlaceholderView, together with the
            // collect use-where and the poster uid, then starts the first load.
            mForumListRV!!.initForumListRVByCollect(this@CollectExerciseFragment, TopicListView.USE_WHERE.USE_WHERE_COLLECT_SPECIAL_HUO_DONG, UserHelper.POST_PERSON_UID)
            mForumListRV!!.startLoad()
        }
    }

    override fun handleView() {
        val mRefreshLayoutf = view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_collect_exercise_refresh_layoutf)
        if (mRefreshLayoutf != null) {
            mRefreshLayoutf!!.setOnRefreshListener(RefreshListener())
        }
        // This looks up the same view id as above, so a single SmartRefreshLayout gets both the
        // refresh and the load-more listener.
        val mRefreshLayoutLoadmore = view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_collect_exercise_refresh_layoutf)
        if (mRefreshLayoutLoadmore != null) {
            mRefreshLayoutLoadmore!!.setOnLoadMoreListener(LoadMoreListener())
        }
    }

    inner class RefreshListener : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
        override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
            // Clears any earlier placeholder before reloading; if this load fails too, the
            // show*Placeholder methods above can show it again.
            dismissEmpty()
            val mForumListRV = view?.findViewById<ForumListRV>(R.id.fragment_collect_exercise_rv)
            if (mForumListRV != null) {
                // The block stops the pull-to-refresh animation; it looks the layout up again, so
                // if the view is gone by then nothing happens.
                mForumListRV.pullRefresh {
                    val mRefreshLayoutf = view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_collect_exercise_refresh_layoutf)
                    mRefreshLayoutf?.finishRefresh()
                }
            }
        }
    }


    inner class LoadMoreListener : com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
        override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
            // Hides the placeholder before the next page is requested, the same as for a refresh.
            dismissEmpty()
            val mForumListRV = view?.findViewById<ForumListRV>(R.id.fragment_collect_exercise_rv)
            if (mForumListRV != null) {
                // The block ends the load-more state on the same refresh layout once the list
                // reports back.
                mForumListRV.pullDownLoadMore {
                    val mRefreshLayoutLoadmore = view?.findViewById<SmartRefreshLayout>(R.id.fragment_mine_collect_exercise_refresh_layoutf)
                    mRefreshLayoutLoadmore?.finishLoadMore()
                }
            }
        }
    }

    override fun click(view: View) {

    }

    override fun onDestroyView() {
        // The list's onDestroy runs only when the host activity is finishing; when just the view
        // is torn down, the list is not told to destroy itself.
        if (activity!!.isFinishing) {
            val mForumListRV = view?.findViewById<ForumListRV>(R.id.fragment_collect_exercise_rv)
            if (mForumListRV != null) {
                mForumListRV.onDestroy()
            }
        }
        // The superclass call comes last, after the list lookup above.
        super.onDestroyView()
    }

}
