package com.evdanix.duiba.luntan.label.entity

/**
 * A filter of the forum's topic lists: a label, example, category or special type chosen by id, a keyword
 * search, or the answered / not answered help-wanted filter; type says which, showLabel is what the chip shows.
 */
class LabelLunTanHomeSearch {
    var id: Long = 0
    var showLabel: String? = null
    var type: Long = 0
    /** What the filter searches by: the label, example, category or special type id, or the key word. */
    var value: String? = null

    companion object {
        /** 0, as the home tab's 答疑 page (HomeFragment) asks for its label's topics. */
        const val TYPE_LABEL = 0L
        const val TYPE_EXAMPLE = 2L
        const val TYPE_CATEGORY = 3L
        const val TYPE_SPECIAL = 4L
        const val TYPE_KEY_WORD = 5L
        const val TYPE_KEY_WORD_NEW_BANG = 6L
        const val TYPE_FIXED = 7L
        const val TYPE_NO_FIX = 8L
    }
}
