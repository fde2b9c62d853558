/*
 * Turns the add-book screen's save and edit actions into model requests, each run through RxUtils
 * bound to the hosting activity's lifecycle with a progress dialog shown while it runs. The view
 * passed in must also be an RxAppCompatActivity and an INoteBaseView, because both casts are made.
 * A response state of 0 counts as success: the returned resInfo is posted on the default EventBus
 * before the view is told, while any other state hands stateInfo to the view.
 */
package com.evdanix.note.mvp.presenter

import com.evdanix.note.mvp.contract.AddbookActivityView
import com.evdanix.note.mvp.contract.INoteBaseView
import com.evdanix.note.mvp.model.AddbookActivityModel
import com.evdanix.note.mvp.utils.RxUtils
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import org.greenrobot.eventbus.EventBus
import java.io.File

class AddbookActivtyPresenter(val rootview: AddbookActivityView): BasePresenter {
    /**
     * Created on first use, so a presenter that never saves or updates builds no model.
     */
    val mModel: AddbookActivityModel by lazy { AddbookActivityModel() }
    /**
     * 创建一个新的图书本
     */
    fun saveBook(name: String?, publisher: String?, publishDate: String?, author: String?, creatorId: String?, file: File?) {
        RxUtils.applySchedulersWithLifeCycle(
                mModel.saveBookData(name, publisher, publishDate, author, creatorId,file),
                rootview as RxAppCompatActivity)
            .doOnSubscribe { (rootview as INoteBaseView).noteshowProgressDialig() }
            .doOnComplete { rootview.notedissProgressDialig() }
            .subscribe ({ //成功
                if (it.state == 0) {
                    EventBus.getDefault().post(it.resInfo)
                    rootview.addBookSuccess()
                } else {
                    rootview.addBookFail(it.stateInfo)
                }
            }, {
                // doOnComplete does not run when the stream ends in an error, so this callback has
                // to close the dialog itself.
                it.printStackTrace()
                (rootview as INoteBaseView).notedissProgressDialig()
                // Falls back to toString() when the throwable has no message, so the view is
                // always given a non-null text.
                rootview.addBookFail(it.message ?: it.toString())
            })
    }

    fun updateBookById(id: String, name: String?, publisher: String?, publishDate: String?, author: String?, creatorId: String?, file: File?) {
        RxUtils.applySchedulersWithLifeCycle(
                mModel.updateBookData(id, name, publisher, publishDate, author, creatorId,file),
                rootview as RxAppCompatActivity)
            .doOnSubscribe { (rootview as INoteBaseView).noteshowProgressDialig() }
            .doOnComplete { rootview.notedissProgressDialig() }
            .subscribe ({ //成功
                if (it.state == 0) {
                    EventBus.getDefault().post(it.resInfo)
                    rootview.updateBookSuccess()
                } else {
                    (rootview as INoteBaseView).showMessage (it.stateInfo)
                }
            }, {
                it.printStackTrace()
                (rootview as INoteBaseView).notedissProgressDialig()
                rootview.addBookFail(it.message ?: it.toString())
            })
    }
}
