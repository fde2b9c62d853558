/*
 * Runs a paged keyword search through SearchModel and sends the results to a SearchView. Each page
 * is split into book items (dataType 1) and note items (dataType 2). loadSearchData resets paging
 * and refreshes the lists. loadMoreSearchData requests the page held in page and appends. Both
 * advance the shared counter only after a state-0 response.
 */
package com.evdanix.note.mvp.presenter

import com.evdanix.note.mvp.model.SearchModel
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import unnamed.SearchContract
import unnamed.applySchedulersWithLifeCycle
import java.net.UnknownHostException

class SearchPresenter(val roorView: SearchContract.SearchView) {

    val mModel: SearchModel by lazy { SearchModel() }

    /**
     * Starts at 1 and goes back to 1 on each fresh search. For example: a search fetches 1 and
     * sets 2, then two load-mores fetch 2 and 3 and leave it at 4.
     */
    var page = 1

    /**
     * When isRefresh is true, the progress dialog is suppressed. Instead, refreshComplete fires
     * when the stream ends, on success or on error.
     */
    fun loadSearchData(keyword: String, isRefresh: Boolean = false) {
        page = 1
        mModel.searchByKeyWord(keyword, page)
                ?.applySchedulersWithLifeCycle(roorView as RxAppCompatActivity)
                ?.doOnSubscribe {
                    if (!isRefresh) roorView.noteshowProgressDialig()
                }?.doOnNext {
                    if (!isRefresh) roorView.notedissProgressDialig()
                }?.doOnError {
                    if (!isRefresh) roorView.notedissProgressDialig()
                }
                ?.doOnTerminate {
                    if (isRefresh) roorView.refreshComplete()
                }
                ?.subscribe(
                        {
                            if (it.state == 0) {
                                page++
                                roorView.setBookNum(it.resInfo.bookNum)
                                if (it.resInfo.data.isNotEmpty()) {
                                    roorView.disallEmpty()
                                    // If the book list is empty, the book view is left as it was.
                                    // If the note list is empty, noteEmpty is called.
                                    it.resInfo.data.filter { it.dataType == 1 }.apply {
                                        if (this.isNotEmpty()) {
                                            roorView.refreshBookData(this)
                                        }
                                    }
                                    it.resInfo.data.filter { it.dataType == 2 }.apply {
                                        if (this.isNotEmpty()) {
                                            roorView.refreshNoteData(this)
                                            // Inside apply, `this` is the filtered list and `it`
                                            // is still the response.
                                            roorView.setNoteNum(it.resInfo.noteNum)
                                        } else {
                                            roorView.noteEmpty()
                                        }
                                    }
                                } else {
                                    roorView.allEmpty()
                                }
                            } else {
                                roorView.showMessage("搜索失败")
                            }
                        }, {
                    // Only an UnknownHostException shows the network error view. Every other
                    // failure shows the same message as a nonzero state.
                    if (it is UnknownHostException) {
                        roorView.showNetError()
                    } else {
                        roorView.showMessage("搜索失败")
                    }

                }
                )
    }

    fun loadMoreSearchData(keyword: String) {
        // There are no dialog or refresh callbacks here. The view hears the outcome only through
        // loadMoreComplete, loadMoreFail or loadMoreEnd.
        mModel.searchByKeyWord(keyword, page)
                ?.applySchedulersWithLifeCycle(roorView as RxAppCompatActivity)
                ?.subscribe({
                    if (it.state == 0) {
                        roorView.loadMoreComplete()
                        page++
                        if (it.resInfo.data.isNotEmpty()) {
                            it.resInfo.data.filter { it.dataType == 1 }.apply {
                                if (this.isNotEmpty()) {
                                    roorView.loadMoreBookData(this)
                                }
                            }
                            it.resInfo.data.filter { it.dataType == 2 }.apply {
                                if (this.isNotEmpty()) {
                                    roorView.loadMoreNoteData(this)
                                    roorView.setNoteNum(it.resInfo.noteNum)
                                }
                            }
                            // A page with fewer than 20 items counts as the last one; for example,
                            // 12 items calls loadMoreEnd. An empty page never reaches this check.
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
                }
                )

    }

}
