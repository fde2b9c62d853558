/*
 * Handles JPush broadcasts by reading the JSON string in the intent's EXTRA_EXTRA field and acting
 * on its key names and on the intent action. Every non-blank payload is first offered to
 * showSocreView, whatever the action. For a received notification, a live-class payload (when the
 * app is in the foreground) has its system notification removed. An important-notice payload is
 * parsed into a JpushMessageEntity, saved through NoticeDbHelper and announced with an EventBus
 * string. For an opened notification, a live payload posts a LiveInfo, and an important notice is
 * looked up by id and passed to ImportantNoticeJumper.
 */
package com.evdanix.duiabang.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import cn.jpush.android.api.JPushInterface
import com.evdanix.duiba.base_core.kt.ext.toLongNoException
import com.evdanix.duiabang.importantnotice.ImportantNoticeJumper
import com.evdanix.duiabang.living.LiveInfo
import com.evdanix.duiabang.mainpage.mine.JifenChangeInfo
import com.evdanix.library.duia_utils.SystemUtils
import com.evdanix.notice.model.JpushMessageEntity
import com.evdanix.notice.utils.NoticeDbHelper
import com.tencent.mars.xlog.Log
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import unnamed.RxBus

/**
 * JPush broadcast receiver
 */
class JiGuangReceiver : BroadcastReceiver() {
    val TAG = JiGuangReceiver::class.java.simpleName
    override fun onReceive(context: Context?, intent: Intent?) {
         Log.e(TAG,"onReceive")

        if (null != intent) {
            val bundle = intent.extras
            if (bundle != null) {

                val extraStr = bundle.getString(JPushInterface.EXTRA_EXTRA)
                // Both early returns stop handling when the payload is missing or empty; after the
                // null check, extraStr is smart-cast to a non-null String for the helpers below.
                if(extraStr==null){
                    return
                }
                if(TextUtils.isEmpty(extraStr)){
                    return
                }
                Log.e(TAG,"extraStr = $extraStr")


                if(!extraStr.isNullOrBlank()){
                    // This runs before the action switch, so a score payload is handled for
                    // received, opened and any other action that carries one.
                    showSocreView(extraStr)
                }

                when {
                    JPushInterface.ACTION_NOTIFICATION_RECEIVED == intent.action -> {
                        Log.e(TAG,"ACTION_NOTIFICATION_RECEIVED")
                        // The live check comes before the important-notice check, so a payload
                        // matching both key sets is treated as live.
                        if(isZhiBoPush(extraStr)){
                            // When SystemUtils.appIsQianTai reports false, the method returns and
                            // the notification stays in the tray.
                            if(!SystemUtils.appIsQianTai(context)){ // 只是处于前台的时候才打开
                                return
                            }
                            // With false, openLivingActivity posts no LiveInfo. The notification
                            // for this push is then removed by its id.
                            openLivingActivity(context!!,extraStr,false)
                            val nNotiId = bundle.getInt(cn.jpush.android.api.JPushInterface.EXTRA_NOTIFICATION_ID);
                            JPushInterface.clearNotificationById(context, nNotiId);
                            return
                        }
                        //重大通知
                        else if(isImportantNotice(extraStr)){
                            Log.e(TAG,"isImportantNotice" + extraStr)
                            // The DAO is fetched before parsing, so malformed JSON still returns
                            // below without writing anything.
                            val dao = NoticeDbHelper.getInstance().getDao(context)
                            Log.e(TAG,"isImportantNotice   NoticeHelper.getInstance().getDao" + extraStr)
                            var jsonObject:JSONObject
                            try {
                                jsonObject = JSONObject(extraStr)
                            }catch ( e: JSONException) {
                                e.printStackTrace()
                                return
                            }
                            // The opt getters fall back to 0 or "" for missing keys; a payload
                            // without "endTime" is stored with endTime 0.
                            var sku =  jsonObject.optInt("sku")
                            var title = jsonObject.optString("title")
                            var image = jsonObject.optString("image")
                            var typeContent = jsonObject.optString("content")
                            var id = jsonObject.optInt("id")
                            var endTime = jsonObject.optLong("endTime")
                            val type = jsonObject.optInt("type")

                            val entity = JpushMessageEntity()
                            entity.sku = sku
                            entity.title = title
                            entity.image = image
                            entity.typeContent = typeContent
                            entity.id = id.toLong()
                            entity.endTime = endTime
                            entity.type = type

                            entity.isShow = false
                            val notificationId = bundle.getInt(cn.jpush.android.api.JPushInterface.EXTRA_NOTIFICATION_ID)
                            // An id of 0, which is what getInt returns when the extra is absent,
                            // is stored as -1.
                            entity.notificationId = if (notificationId == 0) -1 else notificationId
                            entity.createTime = System.currentTimeMillis()
                            // insertOrReplaceInTx overwrites a row with the same key instead of
                            // adding a duplicate.
                            dao.insertOrReplaceInTx(entity)
                            // Posted only after the insert, so a subscriber that reads the table
                            // sees the new row.
                            EventBus.getDefault().post("show_Important_Notice")
                            Log.e(TAG,"isImportantNotice   dao.insertOrReplaceInTx(jpushMessageEntityFromJson)" + extraStr)
                            return
                        }else{
                            Log.e(TAG,"!isImportantNotice" + extraStr)
                        }
                    }
                    // Unlike the received branch, a tapped live notification posts its LiveInfo
                    // without a foreground check.
                    JPushInterface.ACTION_NOTIFICATION_OPENED == intent.action -> {
                        Log.e(TAG,"ACTION_NOTIFICATION_OPENED")
                        if(isZhiBoPush(extraStr)){
                            openLivingActivity(context!!,extraStr,true)
                        }
                        //重大通知(通知栏被点击)
                        else if(isImportantNotice(extraStr)){
                            var chatObj: JSONObject
                            try {
                                chatObj = JSONObject(extraStr)
                            } catch ( e: JSONException) {
                                e.printStackTrace()
                                return
                            }
                            // The id is read as a string and converted with toLongNoException for
                            // the lookup; when no stored entity matches, nothing happens.
                            var id = chatObj.optString("id")
                            val instance = NoticeDbHelper.getInstance()
                            val jpushMessageEntity = instance.getDateById(context, id.toLongNoException());
                            if(jpushMessageEntity!=null){
                                ImportantNoticeJumper().importantNoticeReceiveJump(context,jpushMessageEntity)
                            }
                        }
                    }
                    // Registration-id broadcasts match here but need no work; other actions match
                    // no branch and do nothing.
                    JPushInterface.ACTION_REGISTRATION_ID == intent.action -> {

                    }
                }
            }
        }
    }

    private fun isImportantNotice(extraStr: String): Boolean {
        // This is a plain substring test on the raw JSON text, so a key name that appears inside
        // any value also counts.
        return extraStr.contains("sku") &&
                extraStr.contains("title") &&
                extraStr.contains("image") &&
                extraStr.contains("hasContent") &&
                extraStr.contains("id")
    }

    private fun isZhiBoPush(extraStr: String): Boolean {
        // All six key names must appear somewhere in the text; the JSON is not parsed here.
        return !TextUtils.isEmpty(extraStr) && extraStr.contains("startTime") && extraStr.contains("endTime") && extraStr.contains("urlId") && extraStr.contains("courseId") &&
                extraStr.contains("room") && extraStr.contains("teacherId")
    }
    /**
     * 打开直播页面
     */
    private fun openLivingActivity(context:Context, extralStr: String, isClickNotification: Boolean){
        var chatObj: JSONObject
        try {
            chatObj = JSONObject(extralStr)
        } catch ( e: JSONException) {
            e.printStackTrace()
            return
        }
        var startTime = chatObj.optString("startTime")
        var endTime = chatObj.optString("endTime")
        var youKeId = chatObj.optString("urlId")
        var id = chatObj.optString("courseId")
        var childName = chatObj.optString("className")
        // operatorCompany defaults to 2. With 2 the room comes from "room", with 1 from
        // "ccRoomId", and with any other value liveId stays empty.
        var familiartype = chatObj.optInt("operatorCompany",2)
        var liveId = ""
        if(familiartype==2){
            liveId = chatObj.optString("room")
        }else if(familiartype==1){
            liveId = chatObj.optString("ccRoomId")
        }
        // liveIdInt is taken from "courseId", not from the room. For example, "123" gives 123,
        // while "abc" throws NumberFormatException and leaves 0.
        var liveIdInt = 0
        try{
            liveIdInt = id?.toInt()?:0;
        }catch (e:NumberFormatException){
            e.printStackTrace();
        }



        // Only the tap path builds and posts a LiveInfo; received pushes return here having only
        // parsed.
        if (isClickNotification) {
            val livingInfo = LiveInfo()
            livingInfo.startTime = startTime
            livingInfo.endTime = endTime
            livingInfo.liveId = liveId
            livingInfo.id = liveIdInt
            livingInfo.title = childName
            livingInfo.livetype = familiartype
            EventBus.getDefault().post(livingInfo)
        }
    }

    /**
     * 打分推送
     */
    fun showSocreView(json: String){
        // For example, {"mon":5,"itemName":"x","monType":1} posts JifenChangeInfo(1) and an RxBus
        // string, then runs ShowScoreRunnable("x", 5) after 100 ms. A zero or missing mon, or an
        // empty itemName, posts nothing.
        try {
            val jsonObj = JSONObject(json)
            val mon = jsonObj.optInt("mon")
            val itemName = jsonObj.optString("itemName")
            val monType = jsonObj.optInt("monType")
            if (mon != 0 && itemName.isNotEmpty()) {
                EventBus.getDefault().post(JifenChangeInfo(monType))
                RxBus.getDefault().post("JifenChangeinfo")
                // Handler() binds to the calling thread's looper; onReceive runs on the main
                // thread, so the runnable runs there.
                Handler().postDelayed(ShowScoreRunnable(itemName, mon), 100)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
