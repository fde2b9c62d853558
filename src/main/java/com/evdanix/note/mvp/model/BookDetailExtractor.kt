/*
 * Unwraps a cached book-detail result into its data, so subscribers of the detail request get the
 * plain response without the cache wrapper.
 */
package com.evdanix.note.mvp.model

import com.evdanix.note.mvp.data.BaseNoteBean
import com.evdanix.note.mvp.data.BookBean
import com.zchu.rxcache.data.CacheResult
import io.reactivex.functions.Function

internal object BookDetailExtractor : Function<CacheResult<BaseNoteBean<BookBean>>, BaseNoteBean<BookBean>> {
    @Throws(Exception::class)
    override fun apply(bookBaseNoteBeanCacheResult: CacheResult<BaseNoteBean<BookBean>>): BaseNoteBean<BookBean> {
        return bookBaseNoteBeanCacheResult.data
    }
}
