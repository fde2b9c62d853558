package com.evdanix.bang.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.living_export.APPLivingVodHelper;
import com.evdanix.offline.frame.ClassDownedBean;
import com.evdanix.offline.frame.ClassInfo;
import com.evdanix.offline.frame.OfflineCallback;
import com.evdanix.offline.frame.VideoRecord;

import java.io.File;

import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

/**
 * What the offline downloads module asks of the app (OfflineManager's callback): playing a downloaded class replay
 * in the live-class player, opening login, and the user's standing. The app keeps no class details or watch
 * records of its own for the module, so those lookups find none and the module uses what the download holds.
 */
public class AppOfflineCallback implements OfflineCallback {
    private final Context context;

    public AppOfflineCallback(Context context) {
        this.context = context.getApplicationContext();
    }

    /** A CC replay (downType 20) plays from its downloaded file; a Gensee one from the record.xml in its folder. */
    @Override
    public void toRecord(ClassDownedBean bean) {
        APPLivingVodBean vod = new APPLivingVodBean();
        vod.isLogin = UserInfoHelper.isLogin();
        vod.userID = (int) UserInfoHelper.getUserId();
        vod.title = bean.getCourseName();
        vod.courseName = bean.getCourseName();
        vod.className = bean.getClassName();
        vod.courseId = bean.getCourseId();
        vod.id = (int) bean.getCourseId();
        vod.skuID = (int) bean.getSkuId();
        vod.skuName = bean.getSkuName();
        if (bean.getDownType() == 20) {
            vod.vodccLiveId = bean.getVideoId();
            vod.filePath = bean.getFilePath();
        } else {
            vod.vodPostChatID = bean.getRoomId();
            vod.vodPlayUrl = bean.getVideoId();
            vod.filePath = bean.getFilePath().contains("record.xml") ? bean.getFilePath()
                    : bean.getFilePath() + File.separator + "record.xml";
        }
        APPLivingVodHelper.jumpLivingHuiFang(vod);
    }

    @Override
    public void toAudioPlay(ClassDownedBean classDownedBean) {
        toRecord(classDownedBean);
    }

    @Override
    public void toLogin(Bundle bundle) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean isShowBook() {
        return true;
    }

    @Override
    public VideoRecord findVideoRecordById(int appType, long chapterId, int videoType) {
        return null;
    }

    @Override
    public boolean isUserVip(int classId) {
        return UserInfoHelper.isVip();
    }

    @Override
    public ClassInfo findClassInfoById(int classId) {
        return null;
    }
}
