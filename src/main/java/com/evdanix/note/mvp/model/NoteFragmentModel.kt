/*
 * Loads the user's book list from INoteService and passes each response through RxCache with a
 * remote-first strategy. The cache key is built from the paging arguments and the logged-in user
 * id. A persisted boolean, hasSpecification, is read on every call and forwarded to the service.
 * The cache layer wraps results in CacheResult, and the mappers unwrap them back to the plain
 * response.
 */
package com.evdanix.note.mvp.model

import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.kt.ext.Preference
import com.evdanix.note.mvp.data.BaseNoteBean
import com.evdanix.note.mvp.data.BookBean
import com.zchu.rxcache.RxCache
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.Observable
import unnamed.CacheStrategy
import unnamed.INoteFragmentModel
import unnamed.INoteService
import unnamed.NoteServiceProvider

class NoteFragmentModel : INoteFragmentModel {

    val service: INoteService by lazy { NoteServiceProvider.getNoteService() }

    /**
     * This is a preference delegate under key "note_hasspecification" with a default of true. The
     * hasSpecification property below reads and writes through it.
     */
    private val hasSpecificationPreference =
            Preference(
                    ApplicationHelper.mAppContext,
                    "note_hasspecification",
                    true)
    var hasSpecification: Boolean by hasSpecificationPreference


    override fun downAndSaveBookData() {

    }

    override fun getBookDataByIndex(index: Int, size: Int): Observable<BaseNoteBean<List<BookBean>>> {
        return service
                .getAllBookByUid(index = index, size = size, hasSpecification = hasSpecification)
                .compose(RxCache.getDefault().transformObservable<BaseNoteBean<List<BookBean>>>(
                        "getBookDataByIndex#index={$index}size={$size}userid={${LoginUserInfoHelper.getInstance().userId}}",
                        BookIndexType().type,
                        CacheStrategy.firstRemote()))
                .map(BookListMapper)
    }

    override fun getBookDataFromNet(page: Int): Observable<BaseNoteBean<List<BookBean>>> {
        return service
                .getAllBookByUserId(page = page, hasSpecification = hasSpecification)
                .compose(RxCache.getDefault().transformObservable<BaseNoteBean<List<BookBean>>>(
                        "getBookDataFromNet#page=${page}hasSpecification={$hasSpecification}userid={${LoginUserInfoHelper.getInstance().userId}}",
                        BookListTypeToken().type,
                        CacheStrategy.firstRemote()))
                .map(BookPageMapper)
    }
}
