/*
 * Hooks the host app implements and hands to OfflineManager.init, covering playback, recording,
 * login, subscription display, playback records, VIP checks and class lookup.
 */
package com.evdanix.offline.frame;

import android.os.Bundle;

public interface OfflineCallback {
    void toRecord(ClassDownedBean bean);

    void toAudioPlay(ClassDownedBean classDownedBean);
    //登录页
    void toLogin(Bundle bundle);
    //判断是否显示订阅
    boolean isShowBook();
    //返回播放记录
    VideoRecord findVideoRecordById(int appType, long chapterId, int videoType);

    //班级是否为会员班
    boolean isUserVip(int classId);

    //按班级id取班级信息
    ClassInfo findClassInfoById(int classId);
}
