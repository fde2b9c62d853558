/*
 * Looks up a book by ISBN and adds books through ScanBookModel, passing each outcome to the
 * BookResultView. Both requests show a progress dialog on subscribe and hide it on a result or an
 * error. They then branch on the response state, where 0 means success.
 */
package com.evdanix.note.mvp.presenter

import com.evdanix.note.mvp.model.ScanBookModel
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.BookResultContract
import unnamed.activityShowToast
import unnamed.applySchedulersWithLifeCycle
import java.util.HashMap

/**
 * The view must also be an RxAppCompatActivity, because each request casts it for lifecycle
 * binding and toasts; any other view throws ClassCastException.
 */
class BookInfoPresenter(val rootview: BookResultContract.BookResultView) {

    val mModel: ScanBookModel by lazy { ScanBookModel() }

    fun startScan(id:String){
        // If the model returns null, the safe calls skip the whole chain, so no dialog appears.
        mModel.loadBookInfoByISBN(id)?.applySchedulersWithLifeCycle(rootview as RxAppCompatActivity)
                ?.subscribeOn(AndroidSchedulers.mainThread())
                ?.doOnSubscribe { rootview.showDialogProgress() }
                ?.doOnNext { rootview.dismisProgress() }
                ?.doOnError { rootview.dismisProgress() }
                ?.subscribe({
                    if (it.state == 0){
                        // A state-0 response with a null resInfo leaves the view unchanged.
                        if (it.resInfo != null){
                            rootview.disserarchEmpty()
                            rootview.bindBookinfoView(it.resInfo)
                        }

                    }else{
                        activityShowToast(rootview as RxAppCompatActivity,it.stateInfo)
                        rootview.serarchEmpty()
                    }
                },{
                    rootview.serarchEmpty()
                    activityShowToast(rootview as RxAppCompatActivity,"未查找到相关图书信息")
                })
    }

    fun addBook(params: HashMap<String, String>) {
        mModel.addBook(params)?.applySchedulersWithLifeCycle(rootview as RxAppCompatActivity)
                ?.subscribeOn(AndroidSchedulers.mainThread())
                ?.doOnSubscribe { rootview.showDialogProgress() }
                ?.doOnComplete { rootview.dismisProgress() }
                ?.doOnError { rootview.dismisProgress() }
                ?.subscribe({
                    if (it.state == 0){
                        rootview.addBookSuccess()
                    }else{
                        rootview.addBookFail(it.stateInfo)
                    }
                },{
                    activityShowToast(rootview as RxAppCompatActivity,"接口异常")
                })
    }
}
