/*
 * Carries a single flag, ischange, for the book list; it cannot be changed after creation.
 */
package com.evdanix.note.mvp.data

data class BookListRefreshBean(val ischange: Boolean)
