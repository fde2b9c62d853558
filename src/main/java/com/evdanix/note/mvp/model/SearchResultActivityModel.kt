/*
 * Passes a keyword search and its page number straight to INoteService.getSearchByKeyWord. The
 * service is obtained lazily on first call, and the Observable is returned without caching.
 */
package com.evdanix.note.mvp.model

import com.evdanix.note.mvp.data.BaseNoteBean
import com.evdanix.note.mvp.data.BaseSearchBean
import io.reactivex.Observable
import unnamed.INoteService
import unnamed.ISearchResultModel
import unnamed.NoteServiceProvider

class SearchResultActivityModel : ISearchResultModel {
    val service: INoteService by lazy { NoteServiceProvider.getNoteService() }
    override fun searchByKeyWord(key: String, page: Int): Observable<BaseNoteBean<BaseSearchBean>> {
        return service.getSearchByKeyWord(page = page, keyword = key)
    }
}
