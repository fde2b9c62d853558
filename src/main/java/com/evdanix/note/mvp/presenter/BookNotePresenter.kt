/*
 * Backs a screen that shows one book and the notes in it: loading the book's details, deleting the
 * book and paging through its notes. Every request is wrapped against the view as an
 * RxAppCompatActivity, and toasts cast it to FragmentActivity, so the view must be both. page is
 * the next note page to fetch; a refresh resets it to 1 and each successful reply advances it, so
 * calls without refresh continue from where the last one stopped.
 */
package com.evdanix.note.mvp.presenter

import androidx.fragment.app.FragmentActivity
import com.evdanix.note.mvp.data.BaseNoteBean
import com.evdanix.note.mvp.data.BaseResponse
import com.evdanix.note.mvp.data.BookBean
import com.evdanix.note.mvp.data.NoteBean
import com.evdanix.note.mvp.model.BookDetailModel
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.functions.Consumer
import java.net.UnknownHostException
import unnamed.NoteListContract
import unnamed.activityShowToast
import unnamed.applySchedulersWithLifeCycle

class BookNotePresenter(val rootview: NoteListContract.NoteListView) {
    val mModle by lazy {
        BookDetailModel()
    }

    var page = 1

    /**
     * A non-zero state and a request error end in the same failure toast, and the progress dialog
     * closes either way.
     */
    fun deleteBook(id: String) {
        applySchedulersWithLifeCycle(mModle.deleteBook(id), rootview as RxAppCompatActivity)
                .doOnSubscribe {
                    rootview.noteshowProgressDialig()
                }.doAfterTerminate {
                    rootview.notedissProgressDialig()
                }.subscribe(Consumer<BaseResponse> {
                    if (it.state == 0) {
                        rootview.deleteSuccess()
                    } else {
                        activityShowToast(rootview as FragmentActivity, "删除失败")
                    }
                }, Consumer {
                    activityShowToast(rootview as FragmentActivity, "删除失败")
                })
    }

    /**
     * Shows no progress dialog; only a missing host brings up the network-error view, and other
     * failures show a toast.
     */
    fun getBookDetailInfo(id: String) {
        applySchedulersWithLifeCycle(mModle.loadBookInfoById(id), rootview as RxAppCompatActivity)
                .subscribe(Consumer<BaseNoteBean<BookBean>> {
                    if (it.state == 0) {
                        rootview.setBookInfo(it.resInfo)
                    } else {
                        activityShowToast(rootview as FragmentActivity, "接口请求失败")
                    }

                }, Consumer {
                    if (it is UnknownHostException) {
                        rootview.showNetError()
                    } else {
                        activityShowToast(rootview as FragmentActivity, "接口请求失败")
                    }
                })
    }

    /**
     * refresh defaults to false, so a plain call loads the next page and appends it.
     */
    fun getNoteListInBook(id: String, refresh: Boolean = false) {

        if (refresh) {
            page = 1
        }
        // page is read when the request is built; for example, after a successful refresh page is
        // 2, so the next call asks for page 2.
        applySchedulersWithLifeCycle(mModle.loadbookNoteByPage(id, page),
                rootview as RxAppCompatActivity)
                .doOnSubscribe {
                    if (refresh) {
                        rootview.noteshowProgressDialig()
                    }
                }.doOnTerminate {
                    if (refresh) {
                        rootview.notedissProgressDialig()
                    }
                }.subscribe(Consumer<BaseNoteBean<List<NoteBean>>> {
                    if (it.state == 0) {
                        // Called on every successful reply, including refreshes.
                        rootview.loadMoreComplete()
                        page++
                        if (refresh) {
                            rootview.refreshListData(it.resInfo)
                            if (it.resInfo.isEmpty()) {
                                rootview.showlistEmpty()
                            } else {
                                rootview.dislistEmpty()
                                // A page shorter than 20 notes is taken as the last one; a full
                                // page of 20 leaves loading enabled.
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
                        activityShowToast(rootview as FragmentActivity,"接口请求失败")
                    }
                }, Consumer {
                    // The network-error view replaces the list only on a refresh; a failed
                    // load-more keeps the notes already shown and marks loading as failed.
                    if (it is UnknownHostException && refresh) {
                        rootview.showNetError()
                    } else {
                        activityShowToast(rootview as FragmentActivity,"接口请求失败")
                        rootview.loadMoreFail()
                    }
                })
    }
}
