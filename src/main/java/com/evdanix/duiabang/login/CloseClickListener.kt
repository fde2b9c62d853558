/*
 * Click handler that runs the optional close callback, if one was given, and then always dismisses
 * its dialog.
 */
package com.evdanix.duiabang.login

import android.app.AlertDialog
import android.view.View
import com.evdanix.duiba.duiabang_core.baseui.ClickHandler

class CloseClickListener( private val close:(()->Unit)?, private val dialog: AlertDialog):ClickHandler {

    override fun click(view: View) {

        close?.invoke()
        dialog.dismiss()
    }

}
