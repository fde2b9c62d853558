/*
 * Loads and deletes a single note for a detail screen by running NoteDetailModel requests off the
 * UI thread and reporting back through NoteDetailView callbacks. Both methods build the same
 * chain: the model call runs on an io thread, the progress dialog is shown as the subscription
 * starts, and results arrive on the main thread. The dialog is dismissed either on completion or
 * in the error handler, and the view and model set at construction serve every request.
 */
package com.evdanix.note.mvp.presenter;

import com.evdanix.note.mvp.data.BaseNoteBean;
import com.evdanix.note.mvp.data.NoteDetailBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;

import com.evdanix.note.mvp.model.NoteDetailModel;
import unnamed.NoteContract;

public class NoteDetailPresenter {
    private NoteContract.NoteDetailView view;
    private NoteDetailModel model;

    public NoteDetailPresenter(NoteContract.NoteDetailView view) {
        this.view = view;
        model = new NoteDetailModel();
    }

    public void getNoteDetail(long noteid) {
        // The first subscribeOn decides where the model's work runs (io); the later
        // subscribeOn(mainThread) only sets the thread on which subscription passes through
        // doOnSubscribe, so the dialog is shown on the UI thread even if getNoteDetail is called
        // from another thread.
        model.getNoteDetail(noteid).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        //在主线程之上  之前执行
                        view.noteshowProgressDialig();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())//订阅在UI线程
                .observeOn(AndroidSchedulers.mainThread())//看最终执行在UI线程
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doOnComplete does not fire when the stream ends in an error, which is
                        // why the error consumer below dismisses the dialog itself.
                        view.notedissProgressDialig();
                    }
                })
                .subscribe(new Consumer<BaseNoteBean<NoteDetailBean>>() {
                    @Override
                    public void accept(BaseNoteBean<NoteDetailBean> noteDetailBeanBaseNoteBean) throws Exception {
                        view.getNoteDetailView(noteDetailBeanBaseNoteBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.notedissProgressDialig();
                        // An UnknownHostException, raised when a host name cannot be resolved (for
                        // example with no network), gets the dedicated network-error view; any
                        // other failure shows its message text, which may be null.
                        if (throwable instanceof UnknownHostException) {
                            view.showNetError();
                        } else {
                            view.showMessage(throwable.getMessage());
                        }
                    }
                });
    }

    public void deleteNote(long noteid) {
        // Same threading and dialog sequence as getNoteDetail, but every failure, including host
        // lookup errors, goes to showMessage.
        model.deleteNote(noteid).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        //在主线程之上  之前执行
                        view.noteshowProgressDialig();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())//订阅在UI线程
                .observeOn(AndroidSchedulers.mainThread())//看最终执行在UI线程
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.notedissProgressDialig();
                    }
                })
                .subscribe(new Consumer<BaseNoteBean>() {
                    @Override
                    public void accept(BaseNoteBean baseNoteBean) throws Exception {
                        view.deleteNoteView(baseNoteBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.notedissProgressDialig();
                        view.showMessage(throwable.getMessage());
                    }
                });
    }
}
