/*
 * Hosts a ForumListRV inside a SmartRefreshLayout and acts as the view that
 * ForumShaiZhengPresenter drives. handleView prepares the list. business then starts the first
 * load through the presenter and attaches ShaiZhengRefreshListener and ShaiZhengLoadMoreListener,
 * which call back into the fragment through presenter, forumListRV and smartRefreshLayout. Each
 * reload started in this file goes through autoRefresh(0): placeholder retry, sku change, and
 * login or logout events. That way the refresh listener is the path for all of them.
 */
package com.evdanix.duiba.luntan.forumhome.view

import android.content.Context
import android.view.View
import androidx.core.widget.NestedScrollView
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.eventbus.OutLoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.forumhome.precenter.ForumShaiZhengPresenter
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.evdanix.duiba.luntan.topiclist.view.TopicListView
import com.evdanix.duiba.luntan.topicsearch.SearchTopicActivity
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mars.xlog.Log
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.Subscribe
import unnamed.ViewClickHelper

class ForumShaiZhengFragment : BaseFragment(), ForumShaiZhengView {

    /**
     * Internal rather than private so ShaiZhengRefreshListener can call pullRefresh on it.
     */
    internal val presenter = ForumShaiZhengPresenter(this)

    override fun showOtherWrongPlaceholder(throwable: Throwable) {

        // Retry first removes the placeholder. autoRefresh(0) then fires the refresh listener at
        // once, which checks the network and calls presenter.pullRefresh.
        showEmpty(BaseSubstituteEnum.loadingFail) {
            dismissEmpty()

            view?.findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_shai_zheng_refresh_layout)?.autoRefresh(0)
        }
    }

    override fun showNoNetPlaceholder(throwable: Throwable) {

        showEmpty(BaseSubstituteEnum.noNet) {
            dismissEmpty()
            view?.findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_shai_zheng_refresh_layout)?.autoRefresh(0)
        }
    }

    override fun showNoDataPlaceholder(throwable: Throwable) {
        // Empty data gets a placeholder with no retry callback, unlike the failure and no-network
        // cases.
        showEmpty(BaseSubstituteEnum.dataEmpty)
    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {

        showEmpty(BaseSubstituteEnum.loadingFail) {
            dismissEmpty()

            view?.findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_shai_zheng_refresh_layout)?.autoRefresh(0)
        }
    }

    override fun dismissLodding() {
    }

    override fun showLodding() {
    }

    override fun click(view: View) {
        // Only the search view registered through ViewClickHelper in business is handled; other
        // clicks are ignored.
        if (view == this.view?.findViewById<View>(R.id.sq_item_fragment_forum_shai_zheng_search_view)) {
            activity?.let { SearchTopicActivity.open(it, TopicListView.USE_WHERE_SHE_QU_SHAI_ZHENG_SEARCH) }
        }
    }


    override fun setLayoutRes(): Int {
        return R.layout.lt_fragment_forum_shai_zheng
    }

    override fun handleView() {

        requireView().findViewById<ForumListRV>(R.id.item_fragment_forum_shai_zheng_list_rv).apply {
            // Nested scrolling is turned off on the list. Scroll position is reset through the
            // layout's NestedScrollView in onSkuChange, not on the list.
            this.isNestedScrollingEnabled = false
            this.initForumListRV(this@ForumShaiZhengFragment)
        }

        // The analytics event id is the current SkuHelper.GROUP_ID followed by the text shaizheng,
        // so each group is counted under its own id.
        MobclickAgent.onEvent(activity, SkuHelper.GROUP_ID.toString() + "shaizheng")
    }

    override fun business() {
        Log.d("ForumShaiZhengFragment", " business")

        // The first load goes straight to the presenter before the listeners are attached, so it
        // skips ShaiZhengRefreshListener and its network check.
        presenter.startLoad()

        requireView().findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_shai_zheng_refresh_layout).setOnRefreshListener(ShaiZhengRefreshListener(this@ForumShaiZhengFragment))

        requireView().findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_shai_zheng_refresh_layout).setOnLoadMoreListener(ShaiZhengLoadMoreListener(this@ForumShaiZhengFragment))


        ViewClickHelper.clicks(requireView().findViewById<View>(R.id.sq_item_fragment_forum_shai_zheng_search_view), this)
    }

    /**
     * Both getters use requireView, so they throw IllegalStateException when the fragment has no
     * view. The view?-based lookups elsewhere in this class simply do nothing in that case.
     */
    val forumListRV: ForumListRV
        get() = requireView().findViewById(R.id.item_fragment_forum_shai_zheng_list_rv)

    val smartRefreshLayout: SmartRefreshLayout
        get() = requireView().findViewById(R.id.item_fragment_forum_shai_zheng_refresh_layout)

    override fun mContext(): Context? {
        return mContext
    }

    override fun showToast(toastContent: String) {
        DuiaToastUtil.show(context, toastContent);
    }

    /**
     * 更换了sku
     */
    fun onSkuChange() {
        // Scrolls back to the top before reloading so the new data is shown from its start.
        view?.findViewById<NestedScrollView>(R.id.sq_item_fragment_forum_shai_zheng_nsv)?.scrollTo(0, 0)
        view?.findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_shai_zheng_refresh_layout)?.autoRefresh(0)
    }

    @Subscribe
    fun onLoginSuccess(onLoginSuccessEvent: LoginSuccessEvent) {
        // Login reloads the list. When the view is gone, the safe call skips the refresh.
        view?.findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_shai_zheng_refresh_layout)?.autoRefresh(0)
    }

    @Subscribe
    fun onLoginSuccess(outLoginSuccessEvent: OutLoginSuccessEvent) {
        // This overload takes the logout event. EventBus picks the method by parameter type, so
        // logout also reloads the list.
        view?.findViewById<SmartRefreshLayout>(R.id.item_fragment_forum_shai_zheng_refresh_layout)?.autoRefresh(0)
    }

    override fun onDestroyView() {
        // ForumListRV.onDestroy runs before super.onDestroyView, while the lookup on view can
        // still find the list.
        view?.findViewById<ForumListRV>(R.id.item_fragment_forum_shai_zheng_list_rv)?.onDestroy()
        super.onDestroyView()
    }
}
