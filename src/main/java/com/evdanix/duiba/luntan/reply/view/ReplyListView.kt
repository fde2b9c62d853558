/*
 * Callback contract the reply presenter uses to report list, delete and clear-all results to its
 * screen, on top of LoadingView.
 */
package com.evdanix.duiba.luntan.reply.view

import com.evdanix.duiba.duiabang_core.LoadingView
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe
import io.reactivex.disposables.Disposable

interface ReplyListView : LoadingView {
    /**
     *删除我对其他人的回帖
     */
    fun deleteReply(position: Int)

    /**
     * 删除我对其他人的全部回帖
     *
     */
    fun deleteAllReplySuccess()

    fun deleteAllReplyFailure()

    /**
     * 回复我的列表数据
     */
    fun getMyReplyList(status: Int, baseModule: List<TopicGeneralRelyMe>?)


    /**
     * Lets the view dispose pending requests within its own lifecycle.
     */
    fun addRetrofitDisposable(disposable: Disposable)

    fun clickClearAllReply()
}
