/*
 * Loads the next page when the user pulls up, then ends the load-more animation and marks the end
 * of data.
 */
package com.evdanix.duiabang.mainpage.ui.maintabfragments

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import kotlinx.android.synthetic.main.fragment_consultation.*

class LoadMoreListener(private val fragment: ConsultationFragment) : OnLoadMoreListener {
    override fun onLoadMore(it: RefreshLayout) {
        // Inside this callback, it is the loaded page, not the RefreshLayout parameter.
        fragment.consultationfragment_rcv?.pullDownLoadMore {
            fragment.consultationfragment_srl.finishLoadMore()
            // An empty page means there is nothing more to load
            if (it.isNullOrEmpty()) {
                fragment.consultationfragment_srl.setNoMoreData(true)
            }
        }
    }
}
