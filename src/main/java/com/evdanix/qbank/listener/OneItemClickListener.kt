package com.evdanix.qbank.listener

/** A first-level row (chapter or special topic) was tapped: its id and position. */
interface OneItemClickListener {
    fun OneItemClick(id: Long, position: Int)
}
