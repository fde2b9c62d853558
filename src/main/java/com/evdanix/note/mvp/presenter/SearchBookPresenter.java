/*
 * Drives a book search screen with two paged queries: a keyword-free listing paged by pageIndex
 * and a keyword search paged by pageSearchIndex. Each request runs the model on an io thread,
 * shows the progress dialog when subscribing and handles results on the main thread, where the
 * cursor for that query advances only after a successful, non-empty page. On a nonzero state or a
 * thrown error the view receives null data with a false success flag.
 */
package com.evdanix.note.mvp.presenter;

import com.evdanix.note.mvp.data.BaseNoteBean;
import com.evdanix.note.mvp.data.SearchBookBean;
import com.evdanix.note.mvp.data.SearchBookResultBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import com.evdanix.note.mvp.model.BookSearchModel;
import unnamed.NoteContract;

public class SearchBookPresenter {
    /**
     * Offset for searchBookData, counted in items: after a successful page of 20 results starting
     * from 0 it becomes 20; addPageIndexOne and resetPageIndex adjust it from outside.
     */
    private int pageIndex = 0;
    /**
     * Page number for keyword search, starting at 1 and reset to 1 whenever the keyword changes.
     */
    private int pageSearchIndex = 1;
    private String keyWord = null;
    private BookSearchModel model;
    private NoteContract.AddBookView view;

    public SearchBookPresenter(NoteContract.AddBookView view) {
        this.view = view;
        model = new BookSearchModel();
    }

    public void addPageIndexOne(){
        pageIndex++;
    }

    public void resetPageIndex(){
        pageIndex = 0;
    }

    public void searchBookData(final boolean isLoadMore){
        // With no second subscribeOn, the doOnSubscribe callback runs on whichever thread calls
        // this method.
        model.searchBook(pageIndex).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.noteshowProgressDialig();
                    }
                }).observeOn(AndroidSchedulers.mainThread())//看最终执行在UI线程
                .doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                view.notedissProgressDialig();
            }
        })
            .subscribe(new Consumer<BaseNoteBean<List<SearchBookResultBean>>>() {
            @Override
            public void accept(BaseNoteBean<List<SearchBookResultBean>> listBaseNoteBean) throws Exception {
                if(listBaseNoteBean.getState()==0) {
                    // An empty first page means no results at all, so the empty view is shown and
                    // pageIndex stays 0; an empty later page still goes to searchBookView and
                    // leaves pageIndex unchanged.
                    if(listBaseNoteBean.getResInfo().size()==0&&pageIndex == 0){
                        view.noteShowEmpty();
                    }else {
                        view.searchBookView(listBaseNoteBean, true, isLoadMore);
                        pageIndex += listBaseNoteBean.getResInfo().size();
                    }
                }else{
                    // A nonzero state is a server-side failure: the view is told the load failed
                    // and the state text is shown.
                    view.searchBookView(null, false, isLoadMore);
                    view.showMessage(listBaseNoteBean.getStateInfo());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.notedissProgressDialig();
                view.searchBookView(null, false, isLoadMore);
                view.showMessage(throwable.getMessage());
            }
        });
    }

    public void searchBookByKeyWord(String keyword,final boolean isLoadMore){
        // keyword must not be null, since equals is called on it; repeating the same keyword
        // continues from the stored page, e.g. a first page of 10 items moves it to page 2, while
        // a different keyword restarts at page 1.
        if (!keyword.equals(keyWord)){
            pageSearchIndex = 1;
            keyWord = keyword;
        }
        model.searchBookByKeyWord(keyword, pageSearchIndex).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.noteshowProgressDialig();
                    }
                }).observeOn(AndroidSchedulers.mainThread())//看最终执行在UI线程
                .doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                view.notedissProgressDialig();
            }
        })
                .subscribe(new Consumer<BaseNoteBean<List<SearchBookBean>>>() {
                    @Override
                    public void accept(BaseNoteBean<List<SearchBookBean>> listBaseNoteBean) throws Exception {
                        if(listBaseNoteBean.getState()==0) {
                            if(listBaseNoteBean.getResInfo().size()!=0) {
                                // The counter only advances on a non-empty page, so asking for
                                // more after an empty page requests the same page again.
                                pageSearchIndex++;
                            }
                            view.searchBookByKeyWordView(listBaseNoteBean, true, isLoadMore);
                        }else{
                            view.searchBookByKeyWordView(null, false, isLoadMore);
                            view.showMessage(listBaseNoteBean.getStateInfo());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.notedissProgressDialig();
                        view.searchBookByKeyWordView(null, false, isLoadMore);
                        view.showMessage(throwable.getMessage());
                    }
                });
    }

    public int getPageSearchIndex(){
        return pageSearchIndex;
    }
}
