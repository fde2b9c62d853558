/*
 * Generic type of the note-list response, given to the cache.
 */
package com.evdanix.note.mvp.model

import com.evdanix.note.mvp.data.BaseNoteBean
import com.evdanix.note.mvp.data.NoteBean
import com.google.gson.reflect.TypeToken

class NoteListType : TypeToken<BaseNoteBean<List<NoteBean>>>()
