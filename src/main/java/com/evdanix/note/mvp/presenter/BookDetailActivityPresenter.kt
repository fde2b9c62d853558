/*
 * Loads one book's details, pages through the notes inside it and deletes the book, each as a
 * lifecycle-bound request whose response succeeds only when state is 0. The page field is shared
 * paging state for the notes. A refresh resets it to 1, each successful load advances it, and a
 * failure leaves it unchanged, so the next attempt asks for the same page again. An unreachable
 * host switches the view to its network-error state for the detail load and for a refresh. Other
 * failures show a toast.
 */
package com.evdanix.note.mvp.presenter

import androidx.fragment.app.FragmentActivity
import com.evdanix.note.mvp.contract.BookDetailView
import com.evdanix.note.mvp.model.BookDetailModel
import com.evdanix.note.mvp.utils.RxUtils
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import java.net.UnknownHostException

class BookDetailActivityPresenter(val rootview: BookDetailView) : BasePresenter {
    val mModle: BookDetailModel by lazy { BookDetailModel() }
    /**
     * Number of the next note page to request, starting at 1.
     */
    var page = 1
    /**
     * 获取图书数据
     */
    fun getBookDetailInfo(id: String) {
        RxUtils.applySchedulersWithLifeCycle(mModle.loadBookInfoById(id),rootview as RxAppCompatActivity).subscribe ({
            if (it.state == 0) {
                rootview.setBookInfo(it.resInfo)
            } else {
                RxUtils.activityShowToast(rootview as FragmentActivity,"接口请求失败")
            }
        }, {
            if (it is UnknownHostException) {
                rootview.showNetError()
            } else {
                RxUtils.activityShowToast(rootview as FragmentActivity,"接口请求失败")
            }
        })
    }

    fun getNoteListInBook(id: String ,refresh: Boolean = false) {
        if (refresh) page = 1
        // Because page is reset above, a refresh with page already at 4 requests page 1, not page
        // 4.
        RxUtils.applySchedulersWithLifeCycle(mModle.loadbookNoteByPage(id, page),rootview as RxAppCompatActivity)
                .doOnSubscribe {
                    // Only a refresh shows the blocking dialog, and only a refresh closes it
                    // below. Load-more requests run without it.
                    if (refresh) {
                        rootview.noteshowProgressDialig()
                    }
                }
                .doOnTerminate {
                    if (refresh) {
                        rootview.notedissProgressDialig()
                    }
                }
                .subscribe ({
                    if (it.state == 0) {
                        // Called on every successful response, before loadMoreEnd may mark the
                        // end.
                        rootview.loadMoreComplete()
                        // Advances only on success. For example, a refresh that returns 20 notes
                        // leaves page at 2 for the next load-more.
                        page++
                        if (refresh) {
                            rootview.refreshListData(it.resInfo)
                            if (it.resInfo.isEmpty()) {
                                rootview.showlistEmpty()
                            } else {
                                rootview.dislistEmpty()
                                // Fewer than 20 notes means the last page was reached. A refresh
                                // with 13 notes ends load-more, while 20 notes leaves it open, and
                                // a later empty page still ends it.
                                if (it.resInfo.size < 20) {
                                    rootview.loadMoreEnd()
                                }
                            }
                        } else {
                            rootview.loadMoreRefresh(it.resInfo)
                            if (it.resInfo.size < 20) {
                                rootview.loadMoreEnd()
                            }
                        }
                    } else {
                        rootview.loadMoreFail()
                        RxUtils.activityShowToast(rootview as FragmentActivity,"接口请求失败")
                    }
                }, {
                    // A lost host replaces the screen with the network error only on a refresh.
                    // During load-more, the list already shown stays and the load-more is marked
                    // failed.
                    if (it is UnknownHostException && refresh) {
                        rootview.showNetError()
                    } else {
                        RxUtils.activityShowToast(rootview as FragmentActivity,"接口请求失败")
                        rootview.loadMoreFail()
                    }
                })
    }

    fun deleteBook(id: String) {
        // doAfterTerminate closes the dialog after either success or error, so neither callback
        // has to.
        RxUtils.applySchedulersWithLifeCycle(mModle.deleteBook(id),rootview as RxAppCompatActivity)
                .doOnSubscribe { rootview.noteshowProgressDialig() }
                .doAfterTerminate { rootview.notedissProgressDialig() }
                .subscribe ({ //成功
                    if (it.state == 0) {
                        rootview.deleteSuccess()
                    } else {
                        RxUtils.activityShowToast(rootview as FragmentActivity,"删除失败")
                    }
                }, {RxUtils.activityShowToast(rootview as FragmentActivity,"删除失败")})
    }

}
