/*
 * Runs a keyword search whose results mix books and notes in one list, split by dataType: 1 is a
 * book, 2 is a note, and other types are dropped. loadSearchData starts again from page 1 and
 * replaces the shown data, while loadMoreSearchData appends the next page. The shared page counter
 * links them, so a fresh search must run before loading more. Both treat state 0 as success and
 * any other state, or a stream error, as a failure.
 */
package com.evdanix.note.mvp.presenter

import com.evdanix.note.mvp.model.SearchResultActivityModel
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import java.net.UnknownHostException
import unnamed.RxUtils
import unnamed.SearchResultView

class SearchResultActivityPresenter(val roorView: SearchResultView) : BasePresenter {
    val mModel: SearchResultActivityModel by lazy {
        SearchResultActivityModel()
    }
    /**
     * Next page to request, advanced only after a response with state 0, so a failed load-more
     * retries the same page. For example, after a search fetches page 1 the counter is 2, and each
     * successful load-more then moves it to 3, 4 and so on.
     */
    var page = 1;

    fun loadMoreSearchData(keyword: String) {
        RxUtils.applySchedulersWithLifeCycle(mModel.searchByKeyWord(keyword, page), roorView as RxAppCompatActivity)
                .subscribe({
                    if (it.state == 0) {
                        roorView.loadMoreComplete()
                        page++
                        if (!it.resInfo.data.isEmpty()) {
                            val bookDatas = it.resInfo.data.filter { it.dataType == 1 }
                            if (!bookDatas.isEmpty()) roorView.loadMoreBookData(bookDatas)
                            val notedatas = it.resInfo.data.filter { it.dataType == 2 }
                            if (!notedatas.isEmpty()) {
                                roorView.loadMoreNoteData(notedatas)
                                roorView.setNoteNum(it.resInfo.noteNum)
                            }
                            // A page with fewer than 20 entries, for example 13, is taken as the
                            // last one. An empty page never reaches this check, so loadMoreEnd is
                            // not called for it.
                            if (it.resInfo.data.size < 20) {
                                roorView.loadMoreEnd()
                            }
                        }
                    } else {
                        roorView.loadMoreFail()
                        roorView.showMessage("搜索失败")
                    }
                }, {
                    roorView.loadMoreFail()
                    roorView.showMessage("搜索失败")
                })
    }

    /**
     * refresh chooses the feedback: false shows and hides the progress dialog, while true only
     * calls refreshComplete when the stream ends.
     */
    fun loadSearchData(keyword: String, refresh: Boolean = false) {
        page = 1
        RxUtils.applySchedulersWithLifeCycle(mModel.searchByKeyWord(keyword, page), roorView as RxAppCompatActivity)
                .doOnSubscribe {
                    if (!refresh) roorView.noteshowProgressDialig()
                }
                .doOnNext {
                    if (!refresh) roorView.notedissProgressDialig()
                }.doOnError {
                    if (!refresh) roorView.notedissProgressDialig()
                }
                .doOnTerminate {
                    if (refresh) roorView.refreshComplete()
                }
                .subscribe({
                    if (it.state == 0) {
                        page++
                        roorView.setBookNum(it.resInfo.bookNum)
                        if (!it.resInfo.data.isEmpty()) {
                            roorView.disallEmpty()
                            val bookDatas = it.resInfo.data.filter { it.dataType == 1 }
                            if (!bookDatas.isEmpty()) roorView.refreshBookData(bookDatas)
                            val notedatas = it.resInfo.data.filter { it.dataType == 2 }
                            if (!notedatas.isEmpty()) {
                                roorView.refreshNoteData(notedatas)
                                roorView.setNoteNum(it.resInfo.noteNum)
                            } else {
                                roorView.noteEmpty()
                            }
                        } else {
                            roorView.allEmpty()
                        }
                    } else {
                        roorView.showMessage("搜索失败")
                    }
                }, {
                    // A host that cannot be resolved is shown as a network error; every other
                    // failure gets the generic message.
                    if (it is UnknownHostException) {
                        roorView.showNetError()
                    } else {
                        roorView.showMessage("搜索失败")
                    }
                })
    }
}
