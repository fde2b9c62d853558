/*
 * Runnable that reapplies a note's saved isexpand, digest and content to the row's expandable text
 * view; the adapter posts it after binding and cancels it on rebind.
 */
package com.evdanix.note.mvp.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.note.R
import com.evdanix.note.mvp.data.NoteBean
import com.evdanix.note.mvp.widget.TextViewExpandableAnimation

internal class ResetExpandStateTask(private val holder : BaseViewHolder, private val bean : NoteBean) : Runnable {
    override fun run() {
        holder.getView<TextViewExpandableAnimation>(R.id.note_tv_detail).resetState(bean.isexpand, bean.digest, bean.content)
    }
}
