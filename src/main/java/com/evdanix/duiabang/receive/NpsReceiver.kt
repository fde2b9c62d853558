/*
 * Opens the feedback screen when the broadcast action is built from the package name plus
 * ".npsFeedbackShare" and nps_castType is "nps_feedback".
 */
package com.evdanix.duiabang.receive

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.evdanix.library.duia_utils.StringUtil

import unnamed.AppHelper

/**
 *  @包名:com.evdanix.duiabang.receive
 *  nps反馈分享广播，收到后跳转反馈页
 */
class NpsReceiver : BroadcastReceiver() {
   override fun onReceive(context: Context?, intent: Intent?) {
       if (intent?.action == StringUtil.appendStrings(context?.packageName,".npsFeedbackShare")){
          // A missing extra gives null, and Kotlin's nullable equals then returns false.
          if (intent?.getStringExtra("nps_castType").equals("nps_feedback")){
              AppHelper.jumpFeedbackActivity(context!!);
          }
       }
   }
}
