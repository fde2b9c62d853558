/*
 * Generic type of the page-based book list response, given to the cache.
 */
package com.evdanix.note.mvp.model

import com.evdanix.note.mvp.data.BaseNoteBean
import com.evdanix.note.mvp.data.BookBean
import com.google.gson.reflect.TypeToken

class BookNetType : TypeToken<BaseNoteBean<List<BookBean>>>()
