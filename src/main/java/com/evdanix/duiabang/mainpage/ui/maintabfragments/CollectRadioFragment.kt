/*
 * Shows a refreshable list of collected items and maps load results to placeholders or toasts.
 * business() sets the list up in collect mode and starts loading, and handleView() wires
 * pull-to-refresh and load-more to the list. Each list callback ends the refresh layout's matching
 * animation. Placeholders appear only while the list has no items, and the no-network and failure
 * ones retry through autoRefresh, which runs RefreshListener.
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
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.lt_fragment_collect_radio.*

class CollectRadioFragment: BaseFragment(), ToastPlaceholderView{

    override fun mContext(): Context {
        return mContext
    }

    // Returns early when the adapter exists and holds items, so a failed refresh leaves loaded
    // content visible. With a null adapter or zero items it shows the no-network placeholder, and
    // a tap clears it and calls autoRefresh(0) to refresh at once.
    override fun showNoNetPlaceholder(throwable: Throwable) {
        fragment_collect_radio_rv.adapter?.let {
            if (it.itemCount>0) {
                return
            }
        }
        showEmpty(BaseSubstituteEnum.noNet){
            dismissEmpty()
            //刷新数据
            fragment_mine_collect_radio_refresh_layout?.autoRefresh(0)
        }
    }

    // Same item-count guard, but the empty-data placeholder has no retry action.
    override fun showNoDataPlaceholder(throwable: Throwable) {
        fragment_collect_radio_rv.adapter?.let {
            if (it.itemCount>0) {
                return
            }
        }
        showEmpty(BaseSubstituteEnum.dataEmpty)
    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {
        fragment_collect_radio_rv.adapter?.let {
            if (it.itemCount>0) {
                return
            }
        }
        showEmpty(BaseSubstituteEnum.loadingFail){
            dismissEmpty()
            //刷新数据
            fragment_mine_collect_radio_refresh_layout?.autoRefresh(0)
        }
    }

    // Always a toast, whatever the list holds.
    override fun showOtherWrongPlaceholder(throwable: Throwable) {
        showToast(getString(R.string.mobile_wrong_server_exception))
    }

    override fun showToast(toastString: String) {
       DuiaToastUtil.show(context,toastString)
    }

    // Loading reuses the placeholder area, so any dismissEmpty call also hides it.
    override fun showLodding() {
       showEmpty(BaseSubstituteEnum.loading)
    }

    override fun dismissLodding() {
        dismissEmpty()
    }

    override fun setLayoutRes(): Int {
       return R.layout.lt_fragment_collect_radio
    }

    override fun business() {
        fragment_collect_radio_rv?.let {
            // Mode and uid are passed before startLoad so the first load uses them.
            it.initForumListRVByCollect(this,TopicListView.USE_WHERE.USE_WHERE_COLLECT_SPECIAL_DIAN_TAI, UserHelper.POST_PERSON_UID)
            it.startLoad()
        }
    }

    override fun handleView() {
        fragment_mine_collect_radio_refresh_layout?.setOnRefreshListener(RefreshListener())
        fragment_mine_collect_radio_refresh_layout?.setOnLoadMoreListener(LoadMoreListener())
    }

    /**
     * 刷新回调
     */
    private inner class RefreshListener: OnRefreshListener {

        /**
         * Clears any placeholder first so it cannot cover the refreshed list, and finishRefresh
         * runs from the pullRefresh callback to stop the header.
         */
        override fun onRefresh(it: RefreshLayout) {
            dismissEmpty()
            fragment_collect_radio_rv?.pullRefresh {
                fragment_mine_collect_radio_refresh_layout?.finishRefresh()
            }
        }

    }
    /**
     * 加载更多监听
     */
    private inner class LoadMoreListener: OnLoadMoreListener {

        override fun onLoadMore(it: RefreshLayout) {
            dismissEmpty()

                // finishLoadMore runs in the callback, when loading has ended.
                fragment_collect_radio_rv?.pullDownLoadMore {
                    fragment_mine_collect_radio_refresh_layout?.finishLoadMore()
                }

        }

    }


    override fun click(view: View) {

    }

    override fun onDestroyView() {
        // Releases list resources only when the activity itself is finishing.
        if(activity!!.isFinishing){
            fragment_collect_radio_rv?.onDestroy()
        }
        super.onDestroyView()
    }

}
