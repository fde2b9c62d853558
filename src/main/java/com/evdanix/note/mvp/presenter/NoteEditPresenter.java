/*
 * Creates and modifies notes for an edit screen, forwarding the caller's arguments unchanged to
 * NoteEditModel and handing the server reply to NoteEditView. Each call runs the model request on
 * an io thread, shows the progress dialog on the UI thread as the subscription starts, and
 * observes results on the main thread. The dialog is dismissed by doOnComplete after success or by
 * the error consumer, and errors reach the user only as their message text.
 */
package com.evdanix.note.mvp.presenter;

import com.evdanix.note.mvp.data.BaseNoteBean;
import com.evdanix.note.mvp.data.NoteBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import com.evdanix.note.mvp.model.NoteEditModel;
import unnamed.NoteContract;

public class NoteEditPresenter {

    private NoteContract.NoteEditView view;
    private NoteEditModel model;

    public NoteEditPresenter(NoteContract.NoteEditView view) {
        this.view = view;
        model = new NoteEditModel();
    }

    public void createNote(long id, int shared, String content, File file, String noteUrl, int width, int height) {
        // Arguments pass through untouched; the presenter does no checking of the file, URL or
        // size values, so any validation has to happen before this call or inside the model.
        model.createNote(id, shared, content, file, noteUrl, width, height).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.noteshowProgressDialig();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())//订阅在UI线程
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
                        // createNoteView receives the reply whatever its state field says, so
                        // interpreting success or failure is left to the view.
                        view.createNoteView(baseNoteBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.notedissProgressDialig();
                        view.showMessage(throwable.getMessage());
                    }
                });

    }

    public void modifyNote(long id, int shared, String content, File file, boolean noteurlChanged, String noteurl, String qrcodeUrl) {
        // Same chain as createNote; the reply here is typed BaseNoteBean<NoteBean>, so the view
        // gets the modified note back rather than an untyped result.
        model.modifyNote(id, shared, content, file, noteurlChanged, noteurl, qrcodeUrl).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.noteshowProgressDialig();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())//订阅在UI线程
                .observeOn(AndroidSchedulers.mainThread())//看最终执行在UI线程
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.notedissProgressDialig();
                    }
                })
                .subscribe(new Consumer<BaseNoteBean<NoteBean>>() {
                    @Override
                    public void accept(BaseNoteBean<NoteBean> noteBeanBaseNoteBean) throws Exception {
                        view.modifyNoteView(noteBeanBaseNoteBean);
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
