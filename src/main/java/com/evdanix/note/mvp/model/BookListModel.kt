/*
 * Fetches the user's book list in pages through the note service and the default RxCache, then
 * unwraps the cache result. Both fetches send the preference-backed specification flag. Both build
 * cache keys that include the current user id, which is read again on every call. So different
 * logged-in users get separate cache entries.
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
import unnamed.NoteService
import unnamed.NoteServiceProvider

class BookListModel {

    private val serviceLazy: NoteService by lazy { NoteServiceProvider.noteService }


    val service
        get() = serviceLazy

    var hasSpecification: Boolean by Preference(ApplicationHelper.mAppContext, "note_hasspecification", true)


    /**
     * Index 0, size 20 and user 5 give the key "getBookDataByIndex#index={0}size={20}userid={5}".
     * The flag is sent to the service but is not part of this key.
     */
    fun getBookDataByIndex(index: Int, size: Int): Observable<BaseNoteBean<List<BookBean>>> {

        // the user id is left to the service's default
        return service.getAllBookByUid(index = index, size = size, hasSpecification = hasSpecification).compose(RxCache.getDefault().transformObservable<BaseNoteBean<List<BookBean>>>("getBookDataByIndex#" + "index={" + index + "}" + "size={" + size + "}" + "userid={" + userid + "}", BookIndexType().type, CacheStrategy.firstRemote())).map(BookIndexExtractor)
    }

    fun getBookDataFromNet(page: Int): Observable<BaseNoteBean<List<BookBean>>> {

        return service.getAllBookByUserId(page = page, hasSpecification = hasSpecification).compose(RxCache.getDefault().transformObservable<BaseNoteBean<List<BookBean>>>("getBookDataFromNet#" + "page=" + page + "hasSpecification={" + hasSpecification + "}" + "userid={" + userid + "}", BookNetType().type, CacheStrategy.firstRemote())).map(BookNetExtractor)


    }

    private val userid
        get() = LoginUserInfoHelper.getInstance().userId


    fun downAndSaveBookData() {

    }


}
