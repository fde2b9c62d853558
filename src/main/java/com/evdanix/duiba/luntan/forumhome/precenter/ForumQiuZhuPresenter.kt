/*
 * Loads the list in ForumQiuZhuFragment and shows the filter label row only while that list's
 * adapter holds at least one item. After start or refresh, the item count decides whether labels
 * from QiuZhuFilterLabelProvider reach the fragment or null clears them. The loaded page is then
 * passed on to onComplete.
 */
package com.evdanix.duiba.luntan.forumhome.precenter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiba.luntan.forumhome.view.ForumQiuZhuFragment
import unnamed.QiuZhuFilterLabelProvider

class ForumQiuZhuPresenter(val forumQiuZhuFragment: ForumQiuZhuFragment):ForumQiuZhuPresenterContract{
    val mForumQiuZhuFiltrateLabelmodule = QiuZhuFilterLabelProvider()


    fun updataQiuZhuFiltrateRv(isShowQiuZhuFiltrate: Boolean) {
        if (isShowQiuZhuFiltrate){
            val labels = mForumQiuZhuFiltrateLabelmodule.getTopicListLunTanQiuZhuFiltrateLabel(forumQiuZhuFragment.mContext())
            forumQiuZhuFragment.notifyLabelRecyclerViewDataChage(labels)
        }else{
            forumQiuZhuFragment.notifyLabelRecyclerViewDataChage(null)
        }
    }

    override fun startLoad(onComplete: ((List<MultiItemEntity>?) -> Unit)?) {
        forumQiuZhuFragment.forumListRV.startLoad({
            val rv = forumQiuZhuFragment.forumListRV
            val itemCount = rv?.adapter?.itemCount
            // A missing adapter gives a null count, which is treated like zero. For example, a
            // count of null or 0 hides the labels, and a count of 3 shows them.
            val isShowQiuZhuFiltrate = itemCount != null && itemCount > 0
            updataQiuZhuFiltrateRv(isShowQiuZhuFiltrate)
            onComplete?.invoke(it)
        })
    }

    override fun reLoad(onComplete: ((List<MultiItemEntity>?) -> Unit)?) {
        pullRefresh(onComplete)
    }

    override fun pullRefresh(onComplete: ((List<MultiItemEntity>?) -> Unit)?) {
        forumQiuZhuFragment.forumListRV.pullRefresh({
            val rv = forumQiuZhuFragment.forumListRV
            val itemCount = rv?.adapter?.itemCount
            val isShowQiuZhuFiltrate = itemCount != null && itemCount > 0
            updataQiuZhuFiltrateRv(isShowQiuZhuFiltrate)
            onComplete?.invoke(it)
        })
    }

    override fun pullDownLoadMore(onComplete: ((List<MultiItemEntity>?) -> Unit)?) {
        // Here the check runs before loading, on the items already present, not on the page about
        // to arrive.
        val rv = forumQiuZhuFragment.forumListRV
        val itemCount = rv?.adapter?.itemCount
        val isShowQiuZhuFiltrate = itemCount != null && itemCount > 0
        updataQiuZhuFiltrateRv(isShowQiuZhuFiltrate)
        forumQiuZhuFragment.forumListRV.pullDownLoadMore({
            onComplete?.invoke(it)
            // onComplete gets the page before the fragment is marked as having no more data, the
            // reverse order from ForumHomePresenter.
            if (it==null||it.isEmpty()){
                forumQiuZhuFragment.noMoreDataStatu()
            }
        })
    }

}
