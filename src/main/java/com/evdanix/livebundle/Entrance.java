/*
 * Builds an APPLivingVodBean from a Bundle of extras and hands it to APPLivingVodHelper, either to
 * enter a live session (jumpToliving) or to play a replay (toRecord). Both methods add action
 * codes to the bean with setAction in a fixed order. They then branch on the livetype / LIVE_TYPE
 * extra (1 versus any other value) and on a VIP flag, and use containAction(512) to decide whether
 * 2048 is added beside 1024. Login state comes from UserInfoHelper for live entry but from a
 * positive user id in the bundle for replays.
 */
package com.evdanix.livebundle;

import android.content.Context;
import android.os.Bundle;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.living_export.APPLivingVodHelper;

public class Entrance {
    //从直播模块进入
    public static void jumpToliving(Context context, Bundle bundle) {
        APPLivingVodBean config = new APPLivingVodBean();
        // Only logged-in users get user fields and can get the 512 action; the course fields
        // inside are taken only when isSkuvip is true.
        if (UserInfoHelper.isLogin()) {
            config.isLogin = UserInfoHelper.isLogin();
            config.userID =(int)UserInfoHelper.getUserId();
            config.picUrl = bundle.getString("userImage");
            config.username = bundle.getString("username");
            // userID ends up holding the bundle's userId, because this assignment replaces the one
            // made from UserInfoHelper above.
            config.userID = bundle.getInt("userId");
            config.studentId = (int) UserInfoHelper.getUserId();
            if (bundle.getBoolean("isSkuvip")){
                config.setAction(512);
                config.courseId = bundle.getInt("id");
                config.courseName = bundle.getString("title");
            }
        } else {
            config.isLogin = false;
        }
        config.setAction(16);
        config.classID = bundle.getInt("id");
        config.courseId = bundle.getInt("id");
        config.startTime = bundle.getString("startTime");
        config.endTime = bundle.getString("endTime");
        config.teacherId = bundle.getString("teacherId");
        if (bundle.getInt("livetype") == 1) {
            config.setAction(64);
            // Concatenating with an empty string turns a missing liveId into the text "null"
            // instead of null.
            config.liveId = "" + bundle.getString("liveId");
        } else {
            config.setAction(32);
            config.liveId = bundle.getString("liveId");
        }
        config.title = bundle.getString("title");
        config.skuID = bundle.getInt("skuId");
        config.skuName = bundle.getString("skuNmae");
        // 512 is set only in the isSkuvip branch above, so a VIP user gets 1024 alone and everyone
        // else gets 1024 plus 2048.
        if (config.containAction(512)){
            config.setAction(1024);
        }else {
            config.setAction(1024);
            config.setAction(2048);
        }
        config.setAction(1);
        APPLivingVodHelper.jumpLivingSDK(config);
    }
    /**
     * 回放
     */
    public static void toRecord(Context context, Bundle bundle) {
        APPLivingVodBean config = new APPLivingVodBean();
        int userId = bundle.getInt(Args.USER_ID);
        // Login here is decided by the bundle alone: a user id above zero, e.g. 42, counts as
        // logged in, while 0 (what getInt returns for a missing key) or a negative value does not.
        if(userId>0){
            config.isLogin =true;
            config.userID = userId;
        }else{
            config.isLogin =false;
        }
        config.setAction(4);
        config.classID = bundle.getInt(Args.CLASS_ID);
        config.startTime = bundle.getString(Args.START_TIME);
        config.endTime = bundle.getString(Args.END_TIME);
        config.vodccRecordId = bundle.getString(Args.BACK_ID);
        config.teacherId = bundle.getString(Args.TEACHER_ID);
        config.teacherName = bundle.getString(Args.TEACHER_NAME);
        config.paperId = bundle.getString(Args.PAPER_ID);
        config.courseId = bundle.getLong(Args.COURDER_ID);
        if (bundle.getInt(Args.LIVE_TYPE) == 1) {
            config.setAction(64);
            config.vodPlayUrl = bundle.getString(Args.VOD_PLAY_URL); //是直播视频流播放地址
            config.vodccLiveId = bundle.getString(Args.VOD_POST_CHAT_ID);
        } else {
            config.setAction(32);
            config.vodPlayUrl = bundle.getString(Args.VOD_POST_CHAT_ID);
            config.vodPostChatID = bundle.getString(Args.VOD_PLAY_URL); //是平台日志ID
        }
        config.title = bundle.getString(Args.TITLE);
        config.skuID = bundle.getInt(Args.SKU_ID);
        config.skuName = bundle.getString(Args.SKU_NAME);
        // VIP handling needs both the login derived above and the IS_VIP flag; courseId is then
        // replaced by the CLASS_ID value read as an int.
        if (config.isLogin && bundle.getBoolean(Args.IS_VIP)){
            config.setAction(512);
            config.courseName = bundle.getString(Args.TITLE);
            config.courseId = bundle.getInt(Args.CLASS_ID);
        }
        if (config.containAction(512)){
            config.setAction(1024);
        }else {
            config.setAction(1024);
            config.setAction(2048);
        }
        APPLivingVodHelper.jumpLivingHuiFang(config);
    }

    public static void toLiving(Context context) {

    }

    public static void init() {

    }
}
