package com.evdanix.everydayprise

import android.content.Context
import android.content.Intent

class LoginDialogBroadcaster {
    fun sendBroadShowLoginDialog(context: Context) {
        val intent = Intent()
        // The action is prefixed with the package name. Receivers must register this same composed
        // string.
        intent.action = context.packageName + ".everydayprise.showlogindialog"
        context.sendBroadcast(intent)
    }

    companion object {
    }
}
