/*
 * Sends book create and edit requests through the model and turns each reply into view callbacks.
 * Both methods share one lazily built BookSaveModel and the same chain: a progress dialog opens on
 * subscribe and closes on completion or error, a state of 0 posts the returned book on the default
 * EventBus and reports success, and any other state is reported as a failure. The view passed in
 * must also be an RxAppCompatActivity and a BaseNoteView, because both methods cast it to those
 * types.
 */
package com.evdanix.note.mvp.presenter

import com.evdanix.note.mvp.data.BaseNoteBean
import com.evdanix.note.mvp.data.BookBean
import com.evdanix.note.mvp.model.BookSaveModel
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.functions.Consumer
import java.io.File
import org.greenrobot.eventbus.EventBus
import unnamed.BaseNoteView
import unnamed.BookAddContract
import unnamed.applySchedulersWithLifeCycle

class BookEditPresenter(val rootview: BookAddContract.BookAddView) {
    /**
     * Request errors are only printed here; the view is notified in the request chain.
     */
    private object BookAddErrorConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * Same role as BookAddErrorConsumer, for the update chain.
     */
    private object BookUpdateErrorConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * Built on first use, so the model is only created once a save or update is requested.
     */
    val mModel by lazy {
        BookSaveModel()
    }

    fun saveBook(name: String?, publisher: String?, publishDate: String?,
                 author: String?, creatorId: String?, file: File?) {
        applySchedulersWithLifeCycle(mModel.saveBookData(name, publisher, publishDate, author, creatorId, file),
                rootview as RxAppCompatActivity)
                .doOnSubscribe {
                    (rootview as BaseNoteView).noteshowProgressDialig()
                }.doOnComplete {
                    rootview.notedissProgressDialig()
                }.doOnError {
                    (rootview as BaseNoteView).notedissProgressDialig()
                    // Falls back to the exception's text when it has no message, so the view
                    // always gets a non-null string.
                    rootview.addBookFail(it.message ?: it.toString())
                }.subscribe(Consumer<BaseNoteBean<BookBean>> {
                    if (it.state == 0) {
                        // Subscribers on the default bus receive resInfo before the view's success
                        // callback runs.
                        EventBus.getDefault().post(it.resInfo)
                        rootview.addBookSuccess()
                    } else {
                        rootview.addBookFail(it.stateInfo)
                    }
                }, BookAddErrorConsumer)
    }

    fun updateBookById(id: String, name: String?, publisher: String?, publishDate: String?,
                       author: String?, creatorId: String?, file: File?) {
        applySchedulersWithLifeCycle(mModel.updateBookData(id, name, publisher, publishDate, author, creatorId, file),
                rootview as RxAppCompatActivity)
                .doOnSubscribe {
                    (rootview as BaseNoteView).noteshowProgressDialig()
                }.doOnComplete {
                    rootview.notedissProgressDialig()
                }.doOnError {
                    (rootview as BaseNoteView).notedissProgressDialig()
                    // A transport error during an update also goes through addBookFail; only a
                    // non-zero state takes the showMessage path.
                    rootview.addBookFail(it.message ?: it.toString())
                }.subscribe(Consumer<BaseNoteBean<BookBean>> {
                    if (it.state == 0){
                        EventBus.getDefault().post(it.resInfo)
                        rootview.updateBookSuccess()
                    }else{
                        (rootview as BaseNoteView).showMessage(it.stateInfo)
                    }
                }, BookUpdateErrorConsumer)
    }

}
