/*
 * Sends a user's reply requests and forwards each result to one of two optional views. The
 * requests are the reply count, deleting one reply, deleting all replies and fetching a page of
 * topics the user replied in. Count and delete calls go through replymodel with ApiObserver
 * callbacks, and the list call goes through topicListModule with a cancelable listener. Both views
 * are nullable vars, so a result that arrives while a view is unset is dropped. Delete and list
 * failures are mapped by getHttpApiFailureCause to a no-data, wrong-state or no-network
 * placeholder, and any other cause shows nothing.
 */
package com.evdanix.duiabang.sku.presenter

import android.content.Context

import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.base_core.http.OnCancelableHttpResponseListenner
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import com.evdanix.duiba.luntan.reply.view.ReplyCountView
import com.evdanix.duiba.luntan.reply.view.ReplyListView
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.trello.rxlifecycle2.components.support.RxFragment

import io.reactivex.disposables.Disposable

import unnamed.ForumReplyRepository
import unnamed.TopicListApi
import unnamed.TopicListRepositoryImpl

class ReplyPresenter (
    var context: Context,
    var replyView: ReplyListView? = null,
    var replyCountView: ReplyCountView? = null,
    private val replymodel: ForumReplyRepository = ForumReplyRepository()
) {

    /**
     * Nullable and reassignable: if it is null, getMyReplyList makes no request and never calls
     * the view, so nothing here dismisses the loading indicator.
     */
    var topicListModule: TopicListApi? = TopicListRepositoryImpl()

    /**
     * The context parameter shadows the constructor property inside this method; it is the
     * activity handed to the repository.
     */
    fun getMyReplyCount(uid: Long,
                        context: RxAppCompatActivity) {
        replymodel.getMyReplyCount(uid,context,object : ApiObserver<BaseModle<String>>(){
            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(baseModule: BaseModle<String>) {
                // The string template turns a null resInfo into the text "null" instead of
                // throwing.
                replyCountView?.getMyReplyCount("${baseModule.resInfo}")
            }

            override fun onFailure(baseModule: BaseModle<String>?, e: Throwable) {

            }

            override fun onComplete() {

            }
        })
    }
    /**
     * replyId is not sent with the request; only uid and mid are, and replyId is echoed to the
     * view so it knows which row to remove on success.
     */
    fun deleteReply(replyId: Int,uid: Int,mid: Int,rxFragment: RxFragment) {
        replymodel.deleteReply(uid, mid, rxFragment, object : ApiObserver<BaseModleNoinfo>(true) {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(baseModule: BaseModleNoinfo) {
                replyView?.deleteReply(replyId)
            }

            override fun onFailure(baseModule: BaseModleNoinfo?, e: Throwable) {
                // For example, a no-network cause calls showNoNetPlaceholder, while an
                // unrecognised cause leaves the view unchanged.
                when (getHttpApiFailureCause(e)) {
                    HttpApiWrongState.FAILURE_CAUSE_NO_INFO -> {
                        replyView?.showNoDataPlaceholder(e)
                    }
                    HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE -> {
                        replyView?.showWrongStatePlaceholder(e)
                    }
                    HttpApiWrongState.FAILURE_CAUSE_NO_NET -> {
                        replyView?.showNoNetPlaceholder(e)
                    }
                    else -> {
                    }
                }
            }

            override fun onComplete() {

            }
        })
    }
    fun deleteAllReply(uid: Int,context: RxFragment) {
        replymodel.deleteAllReply(uid, context, object : ApiObserver<BaseModleNoinfo>(true) {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(baseModule: BaseModleNoinfo) {

                replyView?.deleteAllReplySuccess()
            }

            override fun onFailure(baseModule: BaseModleNoinfo?, e: Throwable) {
                // The view is told of the failure first, then may also get a placeholder for the
                // cause.
                replyView?.deleteAllReplyFailure()
                when (getHttpApiFailureCause(e)) {
                    HttpApiWrongState.FAILURE_CAUSE_NO_INFO -> {
                        replyView?.showNoDataPlaceholder(e)
                    }
                    HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE -> {
                        replyView?.showWrongStatePlaceholder(e)
                    }
                    HttpApiWrongState.FAILURE_CAUSE_NO_NET -> {
                        replyView?.showNoNetPlaceholder(e)
                    }
                    else -> {
                    }
                }
            }

            override fun onComplete() {

            }
        })
    }
    /**
     * index is not sent to the server; it is only passed back with the result so the view can
     * place the page.
     */
    fun getMyReplyList(index: Int,
                       uid: Long,
                       mLastMinTopicId: Long,
                       length: Int,
                       appType: Int) {
        topicListModule?.getTopicListRplyThisUserGeneral(uid, mLastMinTopicId, length, appType, object : OnCancelableHttpResponseListenner<List<TopicGeneralRelyMe>> {
            override fun onSubscribe(d: Disposable) {
                // Handing the disposable to the view lets the view cancel the in-flight request.
                replyView?.addRetrofitDisposable(d)
            }

            override fun onSuccsess(datas: List<TopicGeneralRelyMe>?) {
                // Loading is dismissed before data is delivered, on the success and failure paths
                // alike.
                replyView?.dismissLodding()
                replyView?.getMyReplyList(index,datas!!)
            }

            override fun onFailure(datas: List<TopicGeneralRelyMe>?, e: Throwable) {
                replyView?.dismissLodding()
                // A failure that still carries items is treated as data. For example, 3 items give
                // getMyReplyList(index, list of 3) and no placeholder, while a null or empty list
                // gives getMyReplyList(index, null) followed by a placeholder for the cause.
                if(datas == null||datas.isEmpty()){
                    replyView?.getMyReplyList(index,null)
                    when(getHttpApiFailureCause(e)){
                        HttpApiWrongState.FAILURE_CAUSE_NO_INFO -> {
                            replyView?.showNoDataPlaceholder(e)
                        }
                        HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE -> {
                            replyView?.showWrongStatePlaceholder(e)
                        }
                        HttpApiWrongState.FAILURE_CAUSE_NO_NET -> {
                            replyView?.showNoNetPlaceholder(e)
                        }
                        else -> {
                        }
                    }
                }else{
                    replyView?.getMyReplyList(index,datas)
                }

            }
        })
    }
}
