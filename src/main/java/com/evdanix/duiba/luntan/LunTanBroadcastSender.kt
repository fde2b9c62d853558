/*
 * Sends broadcasts that ask other parts of the app to show a login dialog, open a login screen, or
 * start audio playback or recording. Each action string is prefixed with the app's package name,
 * and setPackage limits delivery to receivers inside this same package.
 */
package com.evdanix.duiba.luntan

import android.content.Context
import android.content.Intent

class LunTanBroadcastSender {
    companion object

    /**
     * crmPosition travels as the extra "crmPosition" and falls back to "r_forum" when the caller
     * omits it. The context must be non-null here.
     */
    fun sendBroadShowLoginDialog(context: Context,crmPosition:String = "r_forum") {
        val broadcast = Intent()
        broadcast.action = "${context.packageName}.luntan.showlogindialog"
        broadcast.putExtra("crmPosition",crmPosition)
        broadcast.setPackage(context.packageName.toString())
        context.sendBroadcast(broadcast)
    }
    fun sendBroadOpenLoginActivity(context: Context,crmPosition:String = "r_forum") {
        val broadcast = Intent()
        broadcast.action = "${context.packageName}.luntan.openloginactivity"
        broadcast.putExtra("crmPosition",crmPosition)
        broadcast.setPackage(context.packageName.toString())
        context.sendBroadcast(broadcast)
    }

    /**
     * A null context sends nothing. Unlike the login senders, no crmPosition extra is attached.
     */
    fun sendBradStartPlayAudio(context: Context?) {
        context?.let {
            val broadcast = Intent()
            broadcast.action = "${it.packageName}.luntan.start.play.audio"
            broadcast.setPackage(it.packageName.toString())
            it.sendBroadcast(broadcast)
        }
    }
    fun sendBradStartRecordAudio(context: Context?) {
        context?.let {
            val broadcast = Intent()
            broadcast.action = "${it.packageName}.luntan.start.record.audio"
            broadcast.setPackage(it.packageName.toString())
            it.sendBroadcast(broadcast)
        }
    }

}
