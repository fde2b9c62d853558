package com.evdanix.duiba.luntan.view

import android.view.View

/**
 * Told of a tap on option pos of a VoteView; isFinish says the vote already shows its result. Returning true marks
 * the option chosen at once.
 */
interface VoteListener {
    fun onItemClick(view: View, pos: Int, isFinish: Boolean): Boolean
}
