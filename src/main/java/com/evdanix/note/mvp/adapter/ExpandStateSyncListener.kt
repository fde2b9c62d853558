/*
 * Writes every expand or collapse reported by the note text view into the bound note's isexpand,
 * so a later rebind can restore it.
 */
package com.evdanix.note.mvp.adapter

import com.evdanix.note.mvp.data.NoteBean
import com.evdanix.note.mvp.widget.TextViewExpandableAnimation

internal class ExpandStateSyncListener(private val bean : NoteBean) : TextViewExpandableAnimation.OnStateChangeListener {
    override fun onStateChange(isExpand: Boolean) {
        bean.isexpand = isExpand
    }
}
