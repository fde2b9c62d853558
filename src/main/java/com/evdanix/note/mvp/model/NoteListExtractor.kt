/*
 * Unwraps a cached result for a page of notes into its data, so the note-list request emits the
 * plain response.
 */
package com.evdanix.note.mvp.model

import com.evdanix.note.mvp.data.BaseNoteBean
import com.evdanix.note.mvp.data.NoteBean
import com.zchu.rxcache.data.CacheResult
import io.reactivex.functions.Function

internal object NoteListExtractor : Function<CacheResult<BaseNoteBean<List<NoteBean>>>, BaseNoteBean<List<NoteBean>>> {
    @Throws(Exception::class)
    override fun apply(noteBeans: CacheResult<BaseNoteBean<List<NoteBean>>>): BaseNoteBean<List<NoteBean>> {
        return noteBeans.getData()
    }
}
