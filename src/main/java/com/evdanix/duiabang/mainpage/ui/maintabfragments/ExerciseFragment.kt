/*
 * Shows a forum list inside a pull-to-refresh layout. Refresh and load-more are handed to two
 * listener objects, which look up both views again through this fragment's view. business() sets
 * up the list with this fragment as its BaseView and starts the first load. Most error
 * placeholders offer a retry that hides the placeholder and refreshes the layout. A join event or
 * onSkuChange reloads the list, and onDestroyView releases the list before the base teardown.
 */
package com.evdanix.duiabang.mainpage.ui.maintabfragments

import android.content.Context
import android.view.View
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.BaseView
import com.evdanix.duiba.luntan.topiclist.entity.EventBusJoinHuoDongSuccess
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.evdanix.duiabang.R
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe

@Suppress("NAME_SHADOWING", "IMPLICIT_LAMBDA_RETURN_TYPE")
class ExerciseFragment: BaseFragment(),BaseView{

    override fun mContext(): Context {
        return activity!!
    }

    override fun setLayoutRes(): Int{
        return R.layout.fragment_exsercise
    }

    override fun showOtherWrongPlaceholder(throwable: Throwable) {
        // Retry hides the placeholder, then autoRefresh(0) starts the layout's refresh with no
        // delay, so ExerciseRefreshListener performs the reload and its network check.
        showEmpty(BaseSubstituteEnum.loadingFail){
            dismissEmpty()
            view?.findViewById<SmartRefreshLayout>(R.id.ecsercisefragment_srl)?.autoRefresh(0)
        }
    }

    override fun showNoNetPlaceholder(throwable: Throwable){
        showEmpty(BaseSubstituteEnum.noNet){
            dismissEmpty()
            view?.findViewById<SmartRefreshLayout>(R.id.ecsercisefragment_srl)?.autoRefresh(0)
        }
    }

    override fun showNoDataPlaceholder(throwable: Throwable) {
        // Unlike the other placeholders this one has no retry action, so an empty result stays
        // until a refresh, an event or onSkuChange reloads.
        showEmpty(BaseSubstituteEnum.dataEmpty)
    }

    override fun showWrongStatePlaceholder(throwable: Throwable){
        showEmpty(BaseSubstituteEnum.loadingFail){
            dismissEmpty()
            view?.findViewById<SmartRefreshLayout>(R.id.ecsercisefragment_srl)?.autoRefresh(0)
        }
    }

    override fun showToast(toastString: String){
        DuiaToastUtil.show(context, toastString)
    }

    @Subscribe
    fun onEventBusJoinHuoDongSuccess(joinSuccess: EventBusJoinHuoDongSuccess) {
        // The completion lambda is empty, so the reload result is not checked here.
        view?.findViewById<ForumListRV>(R.id.excersicefragment_rcv)?.startLoad {  }
    }

    override fun handleView(){
        // Auto load-more is off, so further pages load only when the user pulls up, which runs
        // ExerciseLoadMoreListener.
        view?.findViewById<SmartRefreshLayout>(R.id.ecsercisefragment_srl)?.setEnableAutoLoadMore(false)
        view?.findViewById<SmartRefreshLayout>(R.id.ecsercisefragment_srl)?.setOnRefreshListener(ExerciseRefreshListener(this))
        view?.findViewById<SmartRefreshLayout>(R.id.ecsercisefragment_srl)?.setOnLoadMoreListener(ExerciseLoadMoreListener(this))
    }

    override fun showLodding() {

    }

    override fun business(){
        view?.findViewById<ForumListRV>(R.id.excersicefragment_rcv)?.apply {
            this.initForumListRV(this@ExerciseFragment)
            this.startLoad {  }
        }
    }

    override fun dismissLodding() {

    }

    override fun click(view: View) {

    }

    /**
     * Reloads straight through the list rather than the layout, so ExerciseRefreshListener's
     * network check and header animation are skipped.
     */
    fun onSkuChange() {

        dismissEmpty()
        view?.findViewById<ForumListRV>(R.id.excersicefragment_rcv)?.scrollToPosition(0)
        view?.findViewById<ForumListRV>(R.id.excersicefragment_rcv)?.pullRefresh {  }
    }

    override fun onDestroyView() {
        // The list is released before super.onDestroyView, while view still returns the inflated
        // layout that holds it.
        view?.findViewById<ForumListRV>(R.id.excersicefragment_rcv)?.onDestroy()
        super.onDestroyView()
    }
}
