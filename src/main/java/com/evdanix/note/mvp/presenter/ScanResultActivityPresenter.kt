/*
 * Drives a book-scan screen: startScan looks up a book by ISBN through the model and either binds
 * it or shows the empty state, and addBook submits a book's parameters and reports the outcome.
 * Each call passes the model's observable and the view to RxUtils.applySchedulersWithLifeCycle and
 * wraps the request in a progress dialog. A response succeeds only when its state is 0; any other
 * state, or a stream error, takes the failure path.
 */
package com.evdanix.note.mvp.presenter

import com.evdanix.note.mvp.model.ScanResultActivityModel
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.RxUtils
import unnamed.ScanResultView

class ScanResultActivityPresenter(val rootview: ScanResultView) : BasePresenter {
    val mModel by lazy {
        ScanResultActivityModel()
    }

    fun addBook(params: HashMap<String, String>) {
        // The view must also be an RxAppCompatActivity, or this cast throws before any request
        // starts.
        RxUtils.applySchedulersWithLifeCycle(mModel.addBook(params), rootview as RxAppCompatActivity)
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe({
                    rootview.showDialogProgress()
                })
                .doOnComplete {
                    rootview.dismisProgress()
                }
                .subscribe({
                    if (it.state == 0) {
                        rootview.addBookSuccess()
                    } else {
                        rootview.addBookFail(it.stateInfo)
                    }
                }, {
                    rootview.dismisProgress()
                    RxUtils.activityShowToast(rootview as RxAppCompatActivity, "接口异常")
                })
    }

    fun startScan(id: String) {
        RxUtils.applySchedulersWithLifeCycle(mModel.loadBookInfoByISBN(id), rootview as RxAppCompatActivity)
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe({
                    rootview.showDialogProgress()
                })
                .doOnNext({
                    rootview.dismisProgress()
                })
                .doOnError {
                    rootview.dismisProgress()
                }
                .subscribe({
                    if (it.state == 0) {
                        // With state 0 but a null resInfo, neither the book view nor the empty
                        // state is updated.
                        if (it.resInfo != null) {
                            rootview.disserarchEmpty()
                            rootview.bindBookinfoView(it.resInfo)
                        }
                    } else {
                        RxUtils.activityShowToast(rootview as RxAppCompatActivity, it.stateInfo)
                        rootview.serarchEmpty()
                    }
                }, {
                    rootview.serarchEmpty()
                    RxUtils.activityShowToast(rootview as RxAppCompatActivity, "未查找到相关图书信息")
                })
    }
}
