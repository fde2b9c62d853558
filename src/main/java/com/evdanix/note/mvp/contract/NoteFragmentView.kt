package com.evdanix.note.mvp.contract

import unnamed.BookListContract

/**
 * The presenters' name for the note home (book list) view: unnamed.BookListContract.BookListView.
 */
typealias NoteFragmentView = BookListContract.BookListView
