/*
 * Searches by keyword one page at a time, forwarding the page and keyword to the note service as
 * named arguments, with no cache step in between.
 */
package com.evdanix.note.mvp.model

import com.evdanix.note.mvp.data.BaseNoteBean
import com.evdanix.note.mvp.data.BaseSearchBean
import io.reactivex.Observable
import unnamed.NoteService
import unnamed.NoteServiceProvider

class SearchModel {

    private val serviceLazy: NoteService by lazy { NoteServiceProvider.noteService }


    val service
        get() = serviceLazy

    fun searchByKeyWord(key: String, page: Int): Observable<BaseNoteBean<BaseSearchBean>> {
        return service.getSearchByKeyWord(page = page, keyword = key)
    }
}
