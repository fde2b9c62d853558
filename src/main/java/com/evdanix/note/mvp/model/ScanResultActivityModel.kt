/*
 * Forwards a prepared form map to addScanBook and an identifier to ScanBookData. Both calls go to
 * an INoteService fetched lazily from NoteServiceProvider, and the class adds no caching or
 * mapping of its own.
 */
package com.evdanix.note.mvp.model

import com.evdanix.note.mvp.data.BaseNoteBean
import com.evdanix.note.mvp.data.BookBean
import com.evdanix.note.mvp.data.ScanResultBean
import io.reactivex.Observable
import unnamed.IScanResultModel
import unnamed.INoteService
import unnamed.NoteServiceProvider

class ScanResultActivityModel : IScanResultModel {

    val service: INoteService by lazy { NoteServiceProvider.getNoteService() }

    override fun addBook(parms: HashMap<String, String>): Observable<BaseNoteBean<BookBean>> {
        return service.addScanBook(parms)
    }

    /**
     * The id is passed unchanged as the lookup key for the scanned book.
     */
    override fun loadBookInfoByISBN(id: String): Observable<ScanResultBean> {
        return service.ScanBookData(id)
    }
}
