/*
 * Looks up book data by a scanned code and adds a scanned book. Both are direct note-service calls
 * with no caching.
 */
package com.evdanix.note.mvp.model

import com.evdanix.note.mvp.data.BaseNoteBean
import com.evdanix.note.mvp.data.BookBean
import com.evdanix.note.mvp.data.ScanResultBean
import io.reactivex.Observable
import unnamed.NoteService
import unnamed.NoteServiceProvider

class ScanBookModel {

    private val serviceLazy: NoteService by lazy { NoteServiceProvider.noteService }


    val service
        get() = serviceLazy


    fun loadBookInfoByISBN(id: String): Observable<ScanResultBean> {
        return service.ScanBookData(id)
    }

    /**
     * 扫码添加书籍入口
     */
    fun addBook(parms: HashMap<String, String>): Observable<BaseNoteBean<BookBean>> {

        // This is the same endpoint BookSaveModel uses when no image file is given.
        return service.addScanBook(parms)
    }
}
