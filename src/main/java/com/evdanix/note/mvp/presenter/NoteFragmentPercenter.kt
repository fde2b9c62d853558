/*
 * Feeds a fragment's book list. refreshData reloads the first 20 books, and loadMore fetches 18
 * more from the index the view reports. Both requests are bound to the fragment's lifecycle:
 * loadMore through RxUtils, and refreshData through bindUntilEvent(DESTROY_VIEW), which stops
 * delivery once the fragment's view is destroyed. A state of 0 passes resInfo to the view with
 * true, and a batch shorter than requested also calls noMoreData. A failed response passes null or
 * its data with false, together with a message.
 */
package com.evdanix.note.mvp.presenter

import com.evdanix.note.mvp.contract.NoteFragmentView
import com.evdanix.note.mvp.data.BaseNoteBean
import com.evdanix.note.mvp.data.BookBean
import com.evdanix.note.mvp.model.NoteFragmentModel
import com.evdanix.note.mvp.utils.RxUtils
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.UnknownHostException

class NoteFragmentPercenter(val rootview: NoteFragmentView) : BasePresenter {

    val mModel: NoteFragmentModel by lazy { NoteFragmentModel() }
    var page = 1
    /**
     * The request uses rootview.getIndex() with 18. page is advanced here but is not passed to the
     * request.
     */
    fun loadMore() {
        // The view must be an RxFragment for this cast. A batch under 18 marks the end, so 18
        // returned leaves loading open and 5 returned calls noMoreData.
        RxUtils.applySchedulersWithLifeCycle(mModel.getBookDataByIndex(rootview.getIndex(), 18),rootview as RxFragment)
                .doAfterTerminate { rootview.loadMoreComplete() }
                .subscribe ({
                    if (it.state == 0) {
                        page ++
                        rootview.loadMoreBook(it.resInfo,true)
                        if (it.resInfo.size < 18){
                            rootview.noMoreData()
                        }
                    } else {
                        rootview.loadMoreBook(null,false)
                        rootview.showMessage(it.stateInfo)
                    }
                }, {
                    // The view is always told the load failed, and the message only separates a
                    // missing network from any other error.
                    rootview.loadMoreBook(null,false)
                    if (it is UnknownHostException) {
                        rootview.showMessage("暂无网络")
                    }else{
                        rootview.showMessage("接口请求出错，请稍后重试")
                    }
                })
    }

    /**
     * When refresh is false, the progress dialog is shown and closed around the request.
     * refreshComplete is called after every outcome either way.
     */
    fun refreshData(refresh: Boolean) {
        mModel.getBookDataByIndex(0, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose((rootview as RxFragment).bindUntilEvent<BaseNoteBean<List<BookBean>>>(FragmentEvent.DESTROY_VIEW))
                .doOnSubscribe { if (!refresh) rootview.noteshowProgressDialig() }
                .doAfterTerminate {
                    if (!refresh)  rootview.notedissProgressDialig()
                    rootview.refreshComplete()
                }
                .subscribe ({
                    if (it.state == 0) {
                        // These two steps together leave page at 2 after a successful refresh.
                        page = 1
                        page ++
                        rootview.refrehBookView(it.resInfo,true)
                        if (it.resInfo!!.size < 20){
                            rootview.noMoreData()
                        } else {
                            rootview.resetRefreshStatu()
                        }
                    } else {
                        // A non-zero state still passes whatever resInfo the response carries,
                        // flagged false.
                        rootview.refrehBookView(it.resInfo,false)
                        rootview.showMessage(it.stateInfo)
                    }
                }, {
                    // Any error hands the view a null list flagged false.
                    rootview.refrehBookView(null,false)
                    // page is reset only when a refresh succeeds, so it is still 1 only if nothing
                    // has loaded yet and the error page appears only when no data is shown.
                    if (page == 1 && it is UnknownHostException){
                        rootview.showNetError()
                    }
                })
    }
}
