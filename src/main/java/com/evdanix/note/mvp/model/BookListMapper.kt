/*
 * Unwraps a cached book-list result to its BaseNoteBean data, so downstream subscribers never see
 * the RxCache CacheResult wrapper.
 */
package com.evdanix.note.mvp.model

import com.evdanix.note.mvp.data.BaseNoteBean
import com.evdanix.note.mvp.data.BookBean
import com.zchu.rxcache.data.CacheResult
import io.reactivex.functions.Function

internal object BookListMapper : Function<CacheResult<BaseNoteBean<List<BookBean>>>, BaseNoteBean<List<BookBean>>> {
    override fun apply(t: CacheResult<BaseNoteBean<List<BookBean>>>): BaseNoteBean<List<BookBean>> {
        return t.data
    }
}
