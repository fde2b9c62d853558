package com.evdanix.guide.popwindow

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * Keeps a guide popup open on the back key: the popups close only by an answer.
 */
class BackKeyListener : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
