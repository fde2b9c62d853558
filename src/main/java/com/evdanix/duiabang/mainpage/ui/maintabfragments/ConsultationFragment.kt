/*
 * Shows a forum list inside a pull-to-refresh layout and implements ForumPageView so the list can
 * report errors and messages back to it. handleView connects the refresh layout to
 * PullRefreshListener and LoadMoreListener, and business gives the list this fragment as its view
 * and starts the first load. The failure and no-network placeholders offer a retry that goes back
 * through PullRefreshListener.
 */
package com.evdanix.duiabang.mainpage.ui.maintabfragments

import android.content.Context
import android.view.View
import com.evdanix.duiabang.R
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.forumhome.view.ForumPageView
import com.evdanix.library.duia_utils.DuiaToastUtil
import kotlinx.android.synthetic.main.fragment_consultation.*

class ConsultationFragment : BaseFragment(), ForumPageView {
    override fun setLayoutRes(): Int {
        return R.layout.fragment_consultation

    }

    override fun showOtherWrongPlaceholder(throwable: Throwable) {
        // The retry hides the placeholder first, then autoRefresh(0) starts a refresh at once,
        // which calls PullRefreshListener.onRefresh.
        showEmpty(BaseSubstituteEnum.loadingFail) {
            dismissEmpty()
            consultationfragment_srl?.autoRefresh(0)
        }
    }

    override fun showNoNetPlaceholder(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.noNet) {
            dismissEmpty()
            consultationfragment_srl?.autoRefresh(0)
        }
    }

    override fun showNoDataPlaceholder(throwable: Throwable) {
        // No retry action is passed here, unlike the failure placeholders.
        showEmpty(BaseSubstituteEnum.dataEmpty)
    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.loadingFail) {
            dismissEmpty()
            consultationfragment_srl?.autoRefresh(0)
        }
    }

    override fun showToast(toastString: String) {
        DuiaToastUtil.show(context, toastString)
    }

    override fun mContext(): Context {
        return mContext
    }

    override fun showLodding() {
        
    }

    override fun dismissLodding() {
        
    }

    override fun business() {
        consultationfragment_rcv?.apply {
            initForumListRV(this@ConsultationFragment)
            startLoad {

            }
        }
        
    }

    override fun handleView() {
        // With auto load-more off, the next page loads only on the user's pull-up gesture.
        consultationfragment_srl?.setEnableAutoLoadMore(false)
        consultationfragment_srl?.setOnRefreshListener(PullRefreshListener(this))
        consultationfragment_srl?.setOnLoadMoreListener(LoadMoreListener(this))
    }

    override fun click(view: View) {
        
    }

    // Hides any placeholder and jumps to the top before reloading, so new results show from their
    // first item.
    fun onSkuChange() {
        dismissEmpty()
        consultationfragment_rcv?.scrollToPosition(0)
        consultationfragment_rcv?.pullRefresh {

        }
    }

    override fun onDestroyView() {
        // The list gets its onDestroy call before super.onDestroyView runs.
        consultationfragment_rcv?.onDestroy()
        super.onDestroyView()

    }

}
