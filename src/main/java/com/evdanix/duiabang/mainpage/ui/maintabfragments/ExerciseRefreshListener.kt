/*
 * Handles pull-to-refresh. With a network connection, the list reloads from its start. When the
 * reload finishes, the no-more-data flag set by ExerciseLoadMoreListener is cleared and the header
 * is closed. Without a connection, a toast is shown and the refresh ends as failed.
 */
package com.evdanix.duiabang.mainpage.ui.maintabfragments

import com.evdanix.duiabang.R
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.evdanix.library.duia_utils.NetWorkUtils
import com.lidroid.xutils.util.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

@Suppress("NAME_SHADOWING")
internal class ExerciseRefreshListener(val fragment: ExerciseFragment): OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (NetWorkUtils.hasNetWorkConection(fragment.context)){
            val refreshlayout = fragment.view?.findViewById<SmartRefreshLayout>(R.id.ecsercisefragment_srl)!!
            fragment.view?.findViewById<ForumListRV>(R.id.excersicefragment_rcv)?.pullRefresh {
               // Clearing the flag lets paging resume on the freshly loaded list. Without it, an
               // earlier empty page would keep load-more off.
               fragment.view?.findViewById<SmartRefreshLayout>(R.id.ecsercisefragment_srl)?.setNoMoreData(false)
                fragment.view?.findViewById<SmartRefreshLayout>(R.id.ecsercisefragment_srl)!!.finishRefresh()
            }
        }else{
            ToastUtil.showToast(fragment.context,fragment.getString(R.string.duia_base_no_net_use))
            // false marks the refresh as failed, and the call closes the spinning header even
            // though no reload was started.
            fragment.view?.findViewById<SmartRefreshLayout>(R.id.ecsercisefragment_srl)!!.finishRefresh(false)
        }

    }
}
