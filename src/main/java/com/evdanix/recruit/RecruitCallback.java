/*
 * Lists the hooks the host app provides to the recruit module. They filter ad slots and
 * finished-class data, decide whether the home dialog may show, open video pages and login, share
 * a job, and report a failed share. RecruitManager holds the one registered implementation for the
 * module to call.
 */
package com.evdanix.recruit;

import android.os.Bundle;

import com.evdanix.recruit.entity.RecruitAdEntity;
import com.evdanix.recruit.entity.ResumeTrainExperienceBean;

import java.util.List;

import pay.clientZfb.paypost.ShareContentEntity;

public interface RecruitCallback {

    /**
     * 处理广告位
     */
    List<RecruitAdEntity> handleAD(List<RecruitAdEntity> recruitAds);

    /**
     * 跳转到视频详情页
     */
    void toVideoDetail(String vipClassId, String vipVideoId);


    void toLogin(Bundle bundle);

    /**
     * 跳转到视频列表
     */
    void toVideoList(String vipClassId);

    /**
     * 处理首页弹框
     */
    boolean ableShowDialogForHome();

    /**
     * 处理结课班级数据
     */
    List<ResumeTrainExperienceBean> getDuiaFinishClass(List<ResumeTrainExperienceBean> list);

    /**
     * 分享职位
     */
    void shareZhiwei(ShareContentEntity shareContent, int shareKey, String bigIcon, String miniTitle, String miniDescription, String externalMiniThumbImageUrl);


    /**
     * 分享失败
     */
    void shareZhiweiError(int code,String msg);
}
