package com.evdanix.note.mvp.contract

import unnamed.BaseNoteView

/**
 * The presenters' name for the note screens' common view view: unnamed.BaseNoteView.
 */
typealias INoteBaseView = BaseNoteView
