package com.evdanix.everydayprise

import android.content.Context
import android.content.Intent

class LoginDialogBroadcaster {
    fun sendBroadShowLoginDialog(context: Context) {
        val intent = Intent()
        // The action is prefixed with the package name. Receivers must register this same composed
        // string.
        intent.action = context.packageName + ".everydayprise.showlogindialog"
        // the app's manifest receiver (EveryDayPriseReceiver) takes only broadcasts addressed to its package
        intent.setPackage(context.packageName)
        context.sendBroadcast(intent)
    }

    companion object {
    }
}
