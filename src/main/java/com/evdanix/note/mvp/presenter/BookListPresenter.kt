/*
 * Loads the book list in pages and drives a pull-to-refresh list view. refreshData always asks for
 * the first 20 books from index 0, while loadMore asks for 18 from the offset the view reports
 * through getIndex. A reply shorter than the requested size tells the view there is no more data.
 * page is shared by both methods: it is 1 until a refresh succeeds and grows by one on each
 * successful load, and the refresh error path reads it to tell a first load from a later one.
 */
package com.evdanix.note.mvp.presenter

import com.evdanix.note.mvp.data.BaseNoteBean
import com.evdanix.note.mvp.data.BookBean
import com.evdanix.note.mvp.model.BookListModel
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.net.UnknownHostException
import unnamed.BookListContract
import unnamed.applySchedulersWithLifeCycle

class BookListPresenter(val rootview: BookListContract.BookListView) {
    var page: Int = 1

    val mModel by lazy {
        BookListModel()
    }

    /**
     * When silent is true no progress dialog is shown, but refreshComplete still runs once the
     * request ends.
     */
    fun refreshData(silent: Boolean) {
        mModel.getBookDataByIndex(0, 20)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose((rootview as RxFragment).bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .doOnSubscribe {
                    if (!silent) {
                        rootview.noteshowProgressDialig()
                    }
                }
                .doAfterTerminate {
                    if (!silent) {
                        rootview.notedissProgressDialig()
                    }
                    rootview.refreshComplete()
                }.subscribe(Consumer<BaseNoteBean<List<BookBean>>> {
                    if (it.state == 0) {
                        // Resetting and then incrementing leaves page at 2 after every successful
                        // refresh, whatever its earlier value.
                        page = 1
                        page++
                        rootview.refrehBookView(it.resInfo, true)
                        // Example: 20 items resets the refresh state so more can load, while 13
                        // items ends paging.
                        if (it.resInfo!!.size < 20) {
                            rootview.noMoreData()
                        } else {
                            rootview.resetRefreshStatu()
                        }
                    } else {
                        rootview.refrehBookView(it.resInfo, false)
                        rootview.showMessage(it.stateInfo)
                    }
                }, Consumer {
                    rootview.refrehBookView(null, false)
                    // The full network-error view appears only while page is still 1, that is
                    // before any refresh has succeeded.
                    if (page==1 && it is UnknownHostException) {
                        rootview.showNetError()
                    }
                })
    }

    fun loadMore() {
        applySchedulersWithLifeCycle(mModel.getBookDataByIndex(rootview.getIndex(), 18), rootview as RxFragment)
                .doAfterTerminate {
                    rootview.loadMoreComplete()
                }.subscribe(Consumer<BaseNoteBean<List<BookBean>>> {
                    if (it.state == 0) {
                        page++
                        rootview.loadMoreBook(it.resInfo, true)
                        // Example: 18 items keeps paging open; 7 items ends it.
                        if (it.resInfo.size < 18) {
                            rootview.noMoreData()
                        }
                    } else {
                        rootview.loadMoreBook(null, false)
                        rootview.showMessage(it.stateInfo)
                    }
                }, Consumer {
                    rootview.loadMoreBook(null, false)
                    if (it is UnknownHostException) {
                        this.rootview.showMessage("暂无网络")
                    } else {
                        rootview.showMessage("接口请求出错，请稍后重试")
                    }
                })
    }


}
