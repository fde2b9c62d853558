/*
 * Unwraps a cached result for a page of books into its data. It is applied after the index-based
 * book list request, so callers see the plain list response.
 */
package com.evdanix.note.mvp.model

import com.evdanix.note.mvp.data.BaseNoteBean
import com.evdanix.note.mvp.data.BookBean
import com.zchu.rxcache.data.CacheResult
import io.reactivex.functions.Function

internal object BookIndexExtractor : Function<CacheResult<BaseNoteBean<List<BookBean>>>, BaseNoteBean<List<BookBean>>> {
    @Throws(Exception::class)
    override fun apply(bookBaseNoteBeans: CacheResult<BaseNoteBean<List<BookBean>>>): BaseNoteBean<List<BookBean>> {
        return bookBaseNoteBeans.getData()
    }
}
