package com.evdanix.duiba.duiabang_core.bean

/**
 * The textbook and member-zone entry of a subject: titles, picture, book id and whether the user has a zone.
 */
class TextbookAreaInfo {
    var mainTitle: String? = null
    var assistantTitle: String? = null
    var imgUrl: String? = null
    var bookId: Int? = null
    var hasUserArea: String? = null
    var isOpenAppMainPage: String? = null
}
