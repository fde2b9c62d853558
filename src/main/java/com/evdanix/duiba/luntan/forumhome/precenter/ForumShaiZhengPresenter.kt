/*
 * Forwards start, refresh and load-more to the fragment's forumListRV and drops whatever page the
 * list's callback supplies, calling only onComplete. Reload reuses refresh, and getAd is empty.
 */
package com.evdanix.duiba.luntan.forumhome.precenter

import com.evdanix.duiba.duiabang_core.DataLoader
import com.evdanix.duiba.luntan.forumhome.view.ForumShaiZhengFragment

class ForumShaiZhengPresenter(val forumQiuZhuFragment: ForumShaiZhengFragment):DataLoader{
    override fun startLoad(onComplete: (() -> Unit)?) {
        forumQiuZhuFragment.forumListRV.startLoad({onComplete?.invoke()})
    }

    override fun reLoad(onComplete: (() -> Unit)?) {
        pullRefresh(onComplete)
    }

    override fun pullRefresh(onComplete: (() -> Unit)?) {
        forumQiuZhuFragment.forumListRV.pullRefresh({onComplete?.invoke()})
    }

    override fun pullDownLoadMore(onComplete: (() -> Unit)?) {
        forumQiuZhuFragment.forumListRV.pullDownLoadMore({onComplete?.invoke()})
    }

    override fun getAd() {
    }

}
