/*
 * Strips an RxCache CacheResult down to its data, so single-book callers receive the plain
 * BaseNoteBean<BookBean> response.
 */
package com.evdanix.note.mvp.model

import com.evdanix.note.mvp.data.BaseNoteBean
import com.evdanix.note.mvp.data.BookBean
import com.zchu.rxcache.data.CacheResult
import io.reactivex.functions.Function

internal object BookInfoMapper : Function<CacheResult<BaseNoteBean<BookBean>>, BaseNoteBean<BookBean>> {
    override fun apply(t: CacheResult<BaseNoteBean<BookBean>>): BaseNoteBean<BookBean> {
        return t.data
    }
}
