/*
 * Captures BaseNoteBean<List<NoteBean>> as a runtime Type, so cached note lists can be
 * deserialized.
 */
package com.evdanix.note.mvp.model

import com.evdanix.note.mvp.data.BaseNoteBean
import com.evdanix.note.mvp.data.NoteBean
import com.google.gson.reflect.TypeToken

internal class NoteListTypeToken : TypeToken<BaseNoteBean<List<NoteBean>>>()
