package com.evdanix.duiabang.receive

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.evdanix.bang.utils.KefuTalkConstans
import com.evdanix.bang.app.BangApplication
import com.evdanix.duiabang.login.LoginDialog
import com.evdanix.duiba.base_core.global.config.UserHelper
import unnamed.startForumDetailWebviewActivity
import unnamed.startForumListWebviewActivity
import unnamed.startXiaoNengActivity

class LunTanReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action
        // Every action carries the package-name prefix. A null or unknown action matches no branch
        // and is ignored.
        when {
            action == context.packageName+".topicdetail.ad.open.xiaoneng" -> {//广告条，小能
                val xnId = intent?.getStringExtra("xnId")
                context.startXiaoNengActivity()
            }
            action == context.packageName+".topicdetail.ad.open.goodsdetail" -> {//广告条，商品
                // A missing goodsId arrives as -1.
                val shopskuid = intent?.getIntExtra("goodsId",-1)
                startForumDetailWebviewActivity(context, "", "", shopskuid)
            }
            action == context.packageName+".topicdetail.ad.open.goodslist" -> {//广告条，商品列表
                startForumListWebviewActivity(context)

            }
            action == context.packageName+".luntan.showlogindialog" -> {
                // The dialog needs a resumed activity; with none, nothing happens. Its callback
                // opens chat with the collection entry number and the "c_rt_consult" source.
                BangApplication.mResumedTopActivity?.get()?.let { activity ->
                    LoginDialog().showLoginDialog(activity,"bbs_index","r_forum",{
                        context.startXiaoNengActivity(true,KefuTalkConstans.getLingQuEntNumber(),"c_rt_consult")
                    })
                }
            }
            action == context.packageName+".luntan.openloginactivity" -> {
                // This opens the full login screen directly, with the same source tags as the
                // dialog branch.
                UserHelper.startDuiaLoginActivity(context,"bbs_index","r_forum")
            }
            action == context.packageName+".topicdetail.collect.information.open.xiaoneng" -> {//信息收集活动开启小能
                context.startXiaoNengActivity(entNumber = KefuTalkConstans.getTopicEntNumber(),source = "c_xqylzlxn_bbsconsult")
            }
            action == context.packageName+".topicreply.open.xiaoneng" -> {
                context.startXiaoNengActivity(entNumber = KefuTalkConstans.getTopicInfoEntNumber(),source = "c_pljpxn_bbsconsult")
            }
        }
    }
}
