/*
 * Shows the forum activities the user has joined. handleView wires the back button, the title and
 * the SmartRefreshLayout listeners, and business then loads the ForumListRV in the
 * user-joined-activities mode. Pull-to-refresh and load-more both hand the work to that list and
 * close the layout's indicator in the list's callback. The placeholder callbacks turn load errors
 * into empty-state views or toasts. The list is released in onStop only when the activity is
 * finishing.
 */
package com.evdanix.duiabang.mainpage.mine

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.evdanix.duiba.base_core.kt.ext.getBaseModleNoInfo
import com.evdanix.duiba.duiabang_core.ToastPlaceholderView
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.evdanix.duiba.luntan.topiclist.view.TopicListView
import com.evdanix.duiabang.R
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.library.duia_utils.NetWorkUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import unnamed.ToolbarNavigation

/**
 * 功能描述:论坛我参与的活动
 *
 */
class ParticipateActivity : BaseActivity() , ToolbarNavigation ,ToastPlaceholderView{
    /**
     * Lazy, so the toolbar lookup runs on first access, after the layout has been set.
     */
    private val toolbarLazy = lazy { findViewById<View>(R.id.toolbar) as Toolbar }
    override val toolbar: Toolbar get() = toolbarLazy.value
    override fun setLayoutRes(): Int = R.layout.activity_paticipate_activity
    override fun click(view: View) {}
    override fun showLodding() {}
    override fun dismissLodding() {}

    override fun showNoDataPlaceholder(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.dataEmpty)
    }

    override fun showNoNetPlaceholder(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.noNet)
    }

    override fun showOtherWrongPlaceholder(throwable: Throwable) {
        showToast(getString(R.string.mobile_wrong_server_exception))
    }

    override fun showToast(toastString: String) {
        DuiaToastUtil.show(applicationContext,toastString)
    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {
        // Uses the error's stateInfo text when present, otherwise the generic server error string.
        showToast(throwable.getBaseModleNoInfo().stateInfo ?: getString(R.string.mobile_wrong_server_exception))
    }

    override fun mContext(): Context = this

    override fun handleView() {
        findViewById<IconFontTextView>(R.id.wodehuodong_back)?.setOnClickListener { finish() }
        findViewById<TextView>(R.id.toolbarTitle).text = "我参加的活动"

        findViewById<SmartRefreshLayout>(R.id.fragment_mine_activity_refresh_layout)?.setOnRefreshListener(
            ParticipateActivity.RefreshListener(this)
        )
        findViewById<SmartRefreshLayout>(R.id.fragment_mine_activity_refresh_layout)
            ?.setOnLoadMoreListener(ParticipateActivity.LoadMoreListener(this))
    }

    /**
     * A nested, not inner, class, so it reaches the activity only through the reference passed to
     * it.
     */
    private class RefreshListener(private val activity: ParticipateActivity) : OnRefreshListener {
        override fun onRefresh(it: RefreshLayout) {
            activity.findViewById<ForumListRV>(R.id.fragment_mine_activity_rv)?.pullRefresh() {
                // Only a non-null empty result shows the empty placeholder. finishRefresh runs
                // whatever the result, so the refresh indicator always stops.
                if (it != null && it.isEmpty()) activity.showEmpty(BaseSubstituteEnum.dataEmpty)
                activity.findViewById<SmartRefreshLayout>(R.id.fragment_mine_activity_refresh_layout)?.finishRefresh()
            }
        }

    }

    private class LoadMoreListener(private val activity: ParticipateActivity) : OnLoadMoreListener {
        override fun onLoadMore(it: RefreshLayout) {
            activity.findViewById<ForumListRV>(R.id.fragment_mine_activity_rv)?.pullDownLoadMore() {
                // An empty page means nothing more to load, so a toast is shown instead of a
                // placeholder. finishLoadMore still runs either way.
                if (it != null && it.isEmpty()) DuiaToastUtil.show(activity, activity.getString(R.string.duia_base_no_more_data))
                activity.findViewById<SmartRefreshLayout>(R.id.fragment_mine_activity_refresh_layout)?.finishLoadMore()
            }
        }

    }

    override fun business() {
        if (!NetWorkUtils.hasNetWorkConection(applicationContext)) {
            // The retry action hides the placeholder and calls business again, so the network
            // check repeats on each tap until a connection exists.
            showEmpty(BaseSubstituteEnum.noNet){
                dismissEmpty()
                business()
            }
            return
        }
        // initForumListRV sets the list's mode and context, so it must run before startLoad.
        findViewById<ForumListRV>(R.id.fragment_mine_activity_rv)?.let {
            it.initForumListRV(this, TopicListView.USE_WHERE_USER_JOIN_HUO_DONG)
            it.startLoad()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onStop() {
        super.onStop()
        // The check stops the list from being destroyed when the screen is only moved to the
        // background, so it still works after the user returns.
        if(isFinishing){
            findViewById<ForumListRV>(R.id.fragment_mine_activity_rv)?.onDestroy()

        }
    }
}
