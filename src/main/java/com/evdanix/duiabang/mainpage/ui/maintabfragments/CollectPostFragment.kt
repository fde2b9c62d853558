/*
 * Shows the collected posts in a refresh layout, replacing them with full-screen placeholders for
 * the loading, no-network, no-data and failed states. business() sets up the list in collect mode
 * for UserHelper.POST_PERSON_UID and starts the first load. handleView() connects pull-to-refresh
 * and load-more to the list, and each callback closes its own indicator when the list reports that
 * it is done.
 */
package com.evdanix.duiabang.mainpage.ui.maintabfragments

import android.content.Context
import android.view.View
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.ToastPlaceholderView
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.view.TopicListView
import com.evdanix.library.duia_utils.DuiaToastUtil
import kotlinx.android.synthetic.main.lt_fragment_collect_post.*

class CollectPostFragment:BaseFragment(),ToastPlaceholderView{
    override fun showOtherWrongPlaceholder(throwable: Throwable) {
        showToast(getString(R.string.mobile_wrong_server_exception))
    }

    override fun mContext(): Context {
        return this@CollectPostFragment.mContext as Context
    }

    override fun setLayoutRes(): Int {
        return R.layout.lt_fragment_collect_post
    }

    override fun business() {
        val forumListRV = fragment_collect_other_rv
        // The ?. calls skip setup and loading when the synthetic view lookup returns null.
        forumListRV?.initForumListRVByCollect(this, TopicListView.USE_WHERE_COLLECT_GENERAL,UserHelper.POST_PERSON_UID)
        forumListRV?.startLoad { }

    }

    override fun handleView() {
        val smartRefreshLayout = fragment_mine_collect_other_refresh_layout
        smartRefreshLayout?.setOnRefreshListener {
            // The placeholder is cleared first so that the refreshed list can be seen again.
            dismissEmpty()
            val forumListRV = fragment_collect_other_rv
            forumListRV?.pullRefresh {
                val smartRefreshLayout = fragment_mine_collect_other_refresh_layout
                smartRefreshLayout?.finishRefresh()
            }
        }
        smartRefreshLayout?.setOnLoadMoreListener {
            dismissEmpty()
            val forumListRV = fragment_collect_other_rv
            forumListRV?.pullDownLoadMore {
                val smartRefreshLayout = fragment_mine_collect_other_refresh_layout
                smartRefreshLayout?.finishLoadMore()
            }
        }
    }

    override fun showLodding() {
        showEmpty(BaseSubstituteEnum.loading)

    }

    override fun dismissLodding() {
        dismissEmpty()

    }

    override fun showNoNetPlaceholder(throwable: Throwable) {
        val forumListRV = fragment_collect_other_rv
        // The let returns from the whole method, so a list that already has items keeps them on
        // screen instead of a placeholder. With no adapter, the placeholder is still shown.
        forumListRV.adapter?.let { if (it.itemCount > 0) return }
        // Tapping the placeholder hides it and calls autoRefresh with no delay, which runs the
        // refresh listener set up in handleView().
        showEmpty(BaseSubstituteEnum.noNet){
            dismissEmpty()
            val smartRefreshLayout = fragment_mine_collect_other_refresh_layout
            smartRefreshLayout?.autoRefresh(0)
        }

    }

    override fun showNoDataPlaceholder(throwable: Throwable) {
        val forumListRV = fragment_collect_other_rv
        forumListRV.adapter?.let { if (it.itemCount > 0) return }
        // Unlike the other placeholders, the empty-data one has no retry action.
        showEmpty(BaseSubstituteEnum.dataEmpty)

    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {
        val forumListRV = fragment_collect_other_rv
        forumListRV.adapter?.let { if (it.itemCount > 0) return }
        showEmpty(BaseSubstituteEnum.loadingFail){
            dismissEmpty()
            val smartRefreshLayout = fragment_mine_collect_other_refresh_layout
            smartRefreshLayout?.autoRefresh(0)
        }

    }

    override fun showToast(toastString: String) {
        DuiaToastUtil.show(context,toastString)

    }

    override fun onDestroyView() {
        // The list is destroyed only when the activity is finishing, not on other teardowns of the
        // view.
        if(activity!!.isFinishing){
            val forumListRV = fragment_collect_other_rv
            forumListRV?.onDestroy()
        }
        super.onDestroyView()
    }

    override fun click(view: View) {

    }
}
