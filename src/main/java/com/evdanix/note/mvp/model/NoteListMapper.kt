/*
 * Reduces a cached note-list CacheResult to its BaseNoteBean<List<NoteBean>> data, dropping the
 * RxCache wrapper before results reach subscribers.
 */
package com.evdanix.note.mvp.model

import com.evdanix.note.mvp.data.BaseNoteBean
import com.evdanix.note.mvp.data.NoteBean
import com.zchu.rxcache.data.CacheResult
import io.reactivex.functions.Function

internal object NoteListMapper : Function<CacheResult<BaseNoteBean<List<NoteBean>>>, BaseNoteBean<List<NoteBean>>> {
    override fun apply(t: CacheResult<BaseNoteBean<List<NoteBean>>>): BaseNoteBean<List<NoteBean>> {
        return t.data
    }
}
