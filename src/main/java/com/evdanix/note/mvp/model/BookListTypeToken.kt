/*
 * Captures BaseNoteBean<List<BookBean>> as a runtime Type, so cached book lists can be
 * deserialized.
 */
package com.evdanix.note.mvp.model

import com.evdanix.note.mvp.data.BaseNoteBean
import com.evdanix.note.mvp.data.BookBean
import com.google.gson.reflect.TypeToken

internal class BookListTypeToken : TypeToken<BaseNoteBean<List<BookBean>>>() {
}
