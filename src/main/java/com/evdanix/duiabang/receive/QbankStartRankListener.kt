/*
 * Opens the rank list page for every broadcast received, ignoring the intent's action and extras.
 */
package com.evdanix.duiabang.receive

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import unnamed.jumpStarRankActivity

/**
 *  @描述:题库进入榜单页广播
 */
class QbankStartRankListener : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        //进入榜单页
        jumpStarRankActivity(context);
    }
}
