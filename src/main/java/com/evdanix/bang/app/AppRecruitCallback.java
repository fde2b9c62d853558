package com.evdanix.bang.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.bang.ui.learn.VideoListActivity;
import com.evdanix.puwmanager.PuwManager;
import com.evdanix.recruit.RecruitCallback;
import com.evdanix.recruit.entity.RecruitAdEntity;
import com.evdanix.recruit.entity.ResumeTrainExperienceBean;
import com.evdanix.tool_core.helper.SingleToastHelper;

import java.util.ArrayList;
import java.util.List;

import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import pay.clientZfb.paypost.ShareContentEntity;

/**
 * What the job-hunting module asks of the app (RecruitManager's callback): its banner ads are shown as they come,
 * login opens the login screen with the module's bundle, its video links open the app's video list, its home
 * prompt shows only while no other pop-up is showing, and a job is shared through the system's share sheet. The
 * app keeps no finished classes of its own to import into a resume.
 */
public class AppRecruitCallback implements RecruitCallback {
    private final Context context;

    public AppRecruitCallback(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public List<RecruitAdEntity> handleAD(List<RecruitAdEntity> recruitAds) {
        return recruitAds;
    }

    @Override
    public void toVideoDetail(String vipClassId, String vipVideoId) {
        toVideoList(vipClassId);
    }

    @Override
    public void toLogin(Bundle bundle) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void toVideoList(String vipClassId) {
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean ableShowDialogForHome() {
        return !PuwManager.getInstance().hasShowing();
    }

    @Override
    public List<ResumeTrainExperienceBean> getDuiaFinishClass(List<ResumeTrainExperienceBean> list) {
        return new ArrayList<>();
    }

    /** RecruitShareUtils hands the job's title, text, picture and page address in the last four places. */
    @Override
    public void shareZhiwei(ShareContentEntity shareContent, int shareKey, String bigIcon, String miniTitle,
                            String miniDescription, String externalMiniThumbImageUrl) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, bigIcon);
        send.putExtra(Intent.EXTRA_TEXT, bigIcon + "\n" + miniTitle + "\n" + externalMiniThumbImageUrl);
        Intent chooser = Intent.createChooser(send, bigIcon);
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    @Override
    public void shareZhiweiError(int code, String msg) {
        SingleToastHelper.showShort("分享失败");
    }
}
