/*
 * Reloads the list from its first page when the refresh layout fires, from a pull or a placeholder
 * retry.
 */
package com.evdanix.duiabang.mainpage.ui.maintabfragments

import com.evdanix.duiabang.R
import com.evdanix.library.duia_utils.NetWorkUtils
import com.lidroid.xutils.util.ToastUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_consultation.*

class PullRefreshListener(private val fragment: ConsultationFragment) : OnRefreshListener {
    override fun onRefresh(it: RefreshLayout) {
        // Without a network, the refresh ends as failed with a toast, and the list is not asked to
        // load.
        if (NetWorkUtils.hasNetWorkConection(fragment.context)) {
            fragment.consultationfragment_rcv?.pullRefresh {
                // A fresh first page clears any end-of-data flag set by LoadMoreListener.
                fragment.consultationfragment_srl.setNoMoreData(false)
                fragment.consultationfragment_srl.finishRefresh()
            }
        } else {
            ToastUtil.showToast(fragment.context, fragment.getString(R.string.duia_base_no_net_use))
            fragment.consultationfragment_srl.finishRefresh(false)
        }
    }
}
