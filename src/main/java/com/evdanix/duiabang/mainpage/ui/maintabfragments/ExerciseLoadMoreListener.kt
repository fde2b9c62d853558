/*
 * Loads the next page when the user pulls up. When the list reports back, the loading footer is
 * closed. A null or empty page marks the layout as having no more data, which stops further
 * load-more until a refresh clears the flag.
 */
package com.evdanix.duiabang.mainpage.ui.maintabfragments

import com.evdanix.duiabang.R
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

@Suppress("NAME_SHADOWING")
internal class ExerciseLoadMoreListener(private val fragment: ExerciseFragment):OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        fragment.view?.findViewById<ForumListRV>(R.id.excersicefragment_rcv)?.pullDownLoadMore {
            fragment.view?.findViewById<SmartRefreshLayout>(R.id.ecsercisefragment_srl)!!.finishLoadMore()
            if (it == null || it.isEmpty()) {
                fragment.view?.findViewById<SmartRefreshLayout>(R.id.ecsercisefragment_srl)!!.setNoMoreData(true)
            }
        }
    }
}
