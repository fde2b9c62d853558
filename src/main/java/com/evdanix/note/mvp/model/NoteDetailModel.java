/*
 * Fetches one note's detail through a cache layer and deletes notes directly through the note
 * service.
 */
package com.evdanix.note.mvp.model;

import com.evdanix.note.mvp.data.BaseNoteBean;
import com.evdanix.note.mvp.data.NoteDetailBean;
import com.google.gson.reflect.TypeToken;
import com.zchu.rxcache.RxCache;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.Observable;

import unnamed.CacheStrategy;
import unnamed.NoteServiceProvider;

/**
 * @Description：笔记详情Model层
 */
public class NoteDetailModel {

    /**
     * 获取笔记详情
     */
    public Observable<BaseNoteBean<NoteDetailBean>> getNoteDetail(long noteId) {
        // Keys the cache by note id, so 42 gives "NoteDetailActivityModelgetNoteDetailnid : 42",
        // uses the firstRemote strategy, and then MapFunc unwraps each CacheResult to the bean.
        return NoteServiceProvider.INSTANCE.getCustomNoteService().getNoteDetail(noteId)
                .compose(RxCache.getDefault().transformObservable("NoteDetailActivityModelgetNoteDetailnid : "
                        + noteId, new TypeToken<BaseNoteBean<NoteDetailBean>>() {
                }.getType(), CacheStrategy.firstRemote()))
                .map(new CacheResult.MapFunc<BaseNoteBean<NoteDetailBean>>());
    }

    /**
     * 删除笔记
     */
    public Observable<BaseNoteBean> deleteNote(long noteId) {
        // Deletion skips the cache, so a cached detail for this id is not cleared here.
        return NoteServiceProvider.INSTANCE.getCustomNoteService().deleteNote(noteId);
    }

}
