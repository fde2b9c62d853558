/*
 * Search result holding a note count, a book count and a mutable list of SearchBean entries.
 */
package com.evdanix.note.mvp.data

data class BaseSearchBean(val noteNum : Int,var bookNum : Int,var data : MutableList<SearchBean>)
