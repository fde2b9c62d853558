/*
 * Handles the `.everydayprise.showlogindialog` broadcast for this package by showing a login
 * dialog over the resumed activity. The callback it passes to the dialog starts the XiaoNeng chat
 * with `true`.
 */
package com.evdanix.duiabang.receive

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.evdanix.bang.app.BangApplication
import com.evdanix.duiabang.login.LoginDialog
import unnamed.startXiaoNengActivity

class EveryDayPriseReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action == context.packageName+".everydayprise.showlogindialog"){
            //未登录
            BangApplication.mResumedTopActivity?.get()?.let { activity->
                LoginDialog().showLoginDialog(activity,"tiku_index","r_tiku",{
                    context.startXiaoNengActivity(true)
                })
            }

        }
    }
}
