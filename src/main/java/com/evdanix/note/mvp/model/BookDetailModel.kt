/*
 * Loads one book's detail and its paged note list through the note service. Both requests pass
 * through the default RxCache under keys built from their arguments, then the cache result is
 * unwrapped. Deleting a book calls the service directly, with no cache step. The service is
 * created on first use and reused by this instance.
 */
package com.evdanix.note.mvp.model

import com.evdanix.note.mvp.data.BaseNoteBean
import com.evdanix.note.mvp.data.BaseResponse
import com.evdanix.note.mvp.data.BookBean
import com.evdanix.note.mvp.data.NoteBean
import com.zchu.rxcache.RxCache
import com.zchu.rxcache.data.CacheResult
import io.reactivex.Observable
import unnamed.CacheStrategy
import unnamed.NoteService
import unnamed.NoteServiceProvider

class BookDetailModel {


    private val serviceLazy: NoteService by lazy { NoteServiceProvider.noteService }


    val service
        get() = serviceLazy


    fun loadBookInfoById(id: String): Observable<BaseNoteBean<BookBean>> {
        // The cache key embeds the id, so each book gets its own entry: id 42 gives
        // "BookDetailModelloadBookInfoById#id={42}". The TypeToken lets the cache rebuild the
        // generic response.
        return service.bookDetail(id).compose<CacheResult<BaseNoteBean<BookBean>>>(RxCache.getDefault().transformObservable<BaseNoteBean<BookBean>>("BookDetailModelloadBookInfoById#" + "id={" + id + "}", BookDetailType().type, CacheStrategy.firstRemote())).map<BaseNoteBean<BookBean>>(BookDetailExtractor)
    }

    fun loadbookNoteByPage(id: String, page: Int): Observable<BaseNoteBean<List<NoteBean>>> {
        return service.noteList(id, page).compose<CacheResult<BaseNoteBean<List<NoteBean>>>>(RxCache.getDefault().transformObservable<BaseNoteBean<List<NoteBean>>>("BookDetailModelloadbookNoteByPage#" + "id={" + id + "}?page={" + page + "}", NoteListType().type, CacheStrategy.firstRemote())).map<BaseNoteBean<List<NoteBean>>>(NoteListExtractor)
    }

    fun deleteBook(id: String): Observable<BaseResponse> {
        return service.deleteBook(id)

    }


}
