/*
 * Handles pull-up on ForumShaiZhengFragment's refresh layout by asking its ForumListRV for the
 * next page.
 */
package com.evdanix.duiba.luntan.forumhome.view

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.tencent.mars.xlog.Log

internal class ShaiZhengLoadMoreListener(private val fragment: ForumShaiZhengFragment) : OnLoadMoreListener {

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        Log.d("ForumShaiZhengFragment", " onLoadMore")
        fragment.dismissEmpty()
        fragment.forumListRV.pullDownLoadMore { multiItemEntityList ->
            fragment.smartRefreshLayout.finishLoadMore(0)
            if (multiItemEntityList == null || multiItemEntityList.isEmpty()) {
                fragment.smartRefreshLayout.setNoMoreData(true)
            }
        }
    }

}
