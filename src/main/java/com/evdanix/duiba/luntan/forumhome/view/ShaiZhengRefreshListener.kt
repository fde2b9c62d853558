/*
 * Handles pull-down refresh for ForumShaiZhengFragment and reloads through its presenter only when
 * a network connection is reported.
 */
package com.evdanix.duiba.luntan.forumhome.view

import com.evdanix.duiba.luntan.R
import com.evdanix.library.duia_utils.NetWorkUtils
import com.lidroid.xutils.util.ToastUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tencent.mars.xlog.Log

internal class ShaiZhengRefreshListener(private val fragment: ForumShaiZhengFragment) : OnRefreshListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (NetWorkUtils.hasNetWorkConection(fragment.context)) {
            Log.d("ForumShaiZhengFragment", " onRefresh")
            fragment.dismissEmpty()
            // On completion, no-more-data is reset so load-more works again after a list that had
            // reached its end, and then the header closes.
            fragment.presenter.pullRefresh({
                fragment.smartRefreshLayout.setNoMoreData(false)
                fragment.smartRefreshLayout.finishRefresh(0)
            })

        } else {
            // Without a network nothing is loaded. finishRefresh(false) closes the header as a
            // failed refresh.
            ToastUtil.showToast(fragment.context, fragment.getString(R.string.duia_base_no_net_use))
            fragment.smartRefreshLayout.finishRefresh(false)
        }
    }

}
