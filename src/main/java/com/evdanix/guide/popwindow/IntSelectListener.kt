/*
 * Callback that reports the index of the option the user picked.
 */
package com.evdanix.guide.popwindow

interface IntSelectListener {
    fun selectCallBackInt(position: Int)
}
