package com.evdanix.note.mvp.contract

import unnamed.BookAddContract

/**
 * The presenters' name for the add/edit book screen view: unnamed.BookAddContract.BookAddView.
 */
typealias AddbookActivityView = BookAddContract.BookAddView
