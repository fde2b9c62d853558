/*
 * Wraps the note service's two book lookups, each tagged with the logged-in user's id.
 */
package com.evdanix.note.mvp.model;

import com.evdanix.note.mvp.data.BaseNoteBean;
import com.evdanix.note.mvp.data.SearchBookBean;
import com.evdanix.note.mvp.data.SearchBookResultBean;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.Observable;

import java.util.List;

import unnamed.NoteServiceProvider;

/**
 * @Description：书籍搜索Model层
 */
public class BookSearchModel {

    /**
     * 获取书籍数据
     */
    public Observable<BaseNoteBean<List<SearchBookResultBean>>> searchBook(int type) {
        // The user id is read on each call, so results follow whoever is logged in at that moment.
        long uid = LoginUserInfoHelper.getInstance().getUserId();
        return NoteServiceProvider.INSTANCE.getCustomNoteService().searchBookData(
                uid, type, 20, false);
    }

    /**
     * 搜索书籍
     */
    public Observable<BaseNoteBean<List<SearchBookBean>>> searchBookByKeyWord(String key, int
            type) {
        long uid = LoginUserInfoHelper.getInstance().getUserId();
        // Passes the keyword and type through unchanged; a blank or null key is not filtered here.
        return NoteServiceProvider.INSTANCE.getCustomNoteService().searchBook(uid, key, type, 20);
    }

}
