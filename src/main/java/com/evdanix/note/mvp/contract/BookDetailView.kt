package com.evdanix.note.mvp.contract

import unnamed.NoteListContract

/**
 * The presenters' name for the book detail (notes of a book) view: unnamed.NoteListContract.NoteListView.
 */
typealias BookDetailView = NoteListContract.NoteListView
