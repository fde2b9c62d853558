/*
 * Carries a single flag, ischange; unlike BookListRefreshBean, it can be reassigned after
 * creation.
 */
package com.evdanix.note.mvp.data

data class BookRefreshBean(var ischange: Boolean)
