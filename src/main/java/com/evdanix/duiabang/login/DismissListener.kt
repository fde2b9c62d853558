package com.evdanix.duiabang.login

import android.content.DialogInterface

/**
 * This adapts a nullable Kotlin callback to a dismiss listener. A null callback does nothing.
 */
class DismissListener( private val dismisslistner:(()->Unit)?):DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        dismisslistner?.invoke()
    }
}
