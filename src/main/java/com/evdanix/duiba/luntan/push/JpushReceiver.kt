/*
 * Handles push broadcasts with the action cn.jpush.android.intent.NOTIFICATION_OPENED by reading
 * the extra JSON string and opening a screen. Extras that contain either reply marker open
 * MyReplyActivity and stop there. Otherwise getTopicIdByExtra pulls out a topic id, and only a
 * positive id opens TopicDetailActivity, with a type name looked up from the general or special
 * type maps. Any other action, or a missing extra, does nothing.
 */
package com.evdanix.duiba.luntan.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.evdanix.duiba.luntan.reply.MyReplyActivity
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
import com.tencent.mars.xlog.Log
import org.json.JSONException
import org.json.JSONObject

class JpushReceiver : BroadcastReceiver() {
    companion object {}
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.e("JpushReceiver", "onReceive")
        val action = intent?.action
        Log.e("JpushReceiver", "onReceive action = $action")
        if (action == "cn.jpush.android.intent.NOTIFICATION_OPENED") {
            //打开自定义的Activity
            val extraStr = intent?.extras?.getString("cn.jpush.android.EXTRA") ?: return

            if (isReplyMe(extraStr)) {
                val myReplyIntent = Intent(context, MyReplyActivity::class.java)
                // The receiver's context is not an Activity, so startActivity needs the new-task
                // flag here.
                myReplyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context?.startActivity(myReplyIntent)
                return
            }

            // Zero means there is no topic to open: pageFlag was not 2, the JSON failed to parse,
            // or topicId was absent.
            var topicId = getTopicIdByExtra(extraStr)
            if (topicId > 0) {
                var typeId: Int? = null
                var specialId: Int? = null
                try {
                    val extraJson = JSONObject(extraStr)
                    // optInt gives 0 when the key is absent, so after a successful parse typeId is
                    // never null.
                    typeId = extraJson.optInt("genaralTopicType")
                    specialId = if (extraJson.has("specialTopicType")) extraJson.optInt("specialTopicType") else null
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // If parsing failed, both ids stay null and the empty string is passed on as the
                // type.
                var topicType: String? = ""
                if (typeId != null) {
                    topicType = TopicGeneral.TOPIC_TYPE_TO_NAME_MAP[typeId]
                }
                // After a successful parse, specialId is non-null only when its key is present,
                // and then the special map decides topicType.
                if (specialId != null) {
                    topicType = TopicSpecial.typeToNameMap[specialId]
                }
                TopicDetailActivity.open(context, topicId, topicType)
            }
        }
    }

    // 是否是回复我的消息提醒
    private fun isReplyMe(extraStr:String):Boolean{
        // This is a plain substring test on the raw extra with no JSON parsing, so a marker
        // anywhere in the text counts.
        return extraStr.contains("duiba_normal_topic_") ||
                extraStr.contains("duiba_share_topic_")
    }

    private fun getTopicIdByExtra(extraStr: String): Long {
        var topicId = 0L
        // The substring check skips parsing for extras that cannot hold either key. For example,
        // {"pageFlag":2,"topicId":15} returns 15, while pageFlag 1 with the same topicId returns
        // 0.
        if (extraStr.contains("pageFlag") || extraStr.contains("topicId")) {
            var extraJson: JSONObject? = null
            try {
                extraJson = JSONObject(extraStr)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            if (extraJson != null) {
                val pageFlag = extraJson.optInt("pageFlag")
                if (pageFlag == 2) {//点击跳转到帖子详情
                    topicId = java.lang.Long.valueOf(extraJson.optLong("topicId"))
                }
            }
        }
        return topicId
    }
}
