package com.evdanix.video.utils;

import android.content.Context;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.offline.frame.OfflineManager;
import com.evdanix.video.api.VideoConstans;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.db.UserVideoInfoDao;

/**
 * The video module's core: its settings (version, app type, VIP, caching on mobile data and automatic caching),
 * the login state that its watch history is kept and uploaded under, and opening a course's video, which records
 * the watch in the history. The player screen itself (the IJK player) is a renderer that is not part of this
 * program: opening a video records it and hands the user record on, nothing is played.
 */
public class VideoUtils {
    private static final VideoUtils INSTANCE = new VideoUtils();

    private int version;
    private int appType;
    private int bookAppType;
    private boolean vipXn;
    private boolean login;
    private boolean cacheAuto = true;
    private boolean cache234g;
    private boolean cachePaused;
    private int tongjiSku = -1;

    public static VideoUtils getInstence() {
        return INSTANCE;
    }

    public void initVideoApiUrl(String interfaceurl, String newshttpApi, String bbsHttpapi, String downloadurl) {
        VideoConstans.interfaceUrl = interfaceurl;
        VideoConstans.picUrl = newshttpApi;
        VideoConstans.bbsUrl = bbsHttpapi;
        VideoConstans.downloadUrl = downloadurl;
    }

    public void loginVideo(boolean isLogin) {
        login = isLogin;
        UserVideoInfo user = user();
        user.setLoginOfDownload(isLogin);
        user.setUserId(isLogin ? (int) UserInfoHelper.getUserId() : 0);
        UserVideoInfoDao.getInstence().setUser(ApplicationsHelper.context(), user);
    }

    public void quietLogin() {
        login = false;
        UserVideoInfo user = user();
        user.setLoginOfDownload(false);
        user.setUserId(0);
        UserVideoInfoDao.getInstence().setUser(ApplicationsHelper.context(), user);
    }

    public boolean isLogin() {
        return login;
    }

    public void allowCacheVoluntary(boolean iscache) {
        cacheAuto = iscache;
        ShareUtil.saveBooleanData(ApplicationsHelper.context(), "cacheAuto", iscache);
    }

    public void set234gCache(boolean iscache) {
        cache234g = iscache;
        ShareUtil.saveBooleanData(ApplicationsHelper.context(), "cache234g", iscache);
    }

    /** Pauses the video caching when it runs, starts it again when it is paused. */
    public void isCacheSelf() {
        cachePaused = !cachePaused;
    }

    /** The player reports its play statistics for the videos of this SKU. */
    public void setClassVideoTongjiCallback(int sku) {
        tongjiSku = sku;
    }

    /** Makes sure the user record exists; true when it does. */
    public boolean updateVideoSqlData() {
        if (UserVideoInfoDao.getInstence().getUser(ApplicationsHelper.context()) == null) {
            UserVideoInfoDao.getInstence().setUser(ApplicationsHelper.context(), user());
        }
        return UserVideoInfoDao.getInstence().getUser(ApplicationsHelper.context()) != null;
    }

    /** Opens the course's video at a lecture (-1: where the user stopped). */
    public void startPlayVideo(UserVideoInfo info, int lectureId) {
        startPlayVideo(info, lectureId, null);
    }

    /** Opens the course's video at a lecture (-1: where the user stopped), under the given title if any. */
    public void startPlayVideo(UserVideoInfo info, int lectureId, String title) {
        UserVideoInfo user = user();
        info.setId(user.getId());
        info.setBroadCastAction(user.getBroadCastAction());
        info.setLoginOfDownload(user.isLoginOfDownload());
        UserVideoInfoDao.getInstence().setUser(ApplicationsHelper.context(), info);
        UploadServiceManager.getUploadManager(ApplicationsHelper.context()).recordWatch(info.getUserId(),
                info.getSkuId(), info.getCourseId(), lectureId, title, info.getIsVipCourse());
    }

    /** The downloaded videos are listed with the app's other offline downloads. */
    public void goToCacheActivity(UserVideoInfo info) {
        OfflineManager.startOfflineCache();
    }

    /** Where a lecture was left (ms): the recorded progress, at most the video's length (ms) when known. */
    public int getVideposition(String progress, String videoLength) {
        int position = UploadServiceManager.position(progress);
        int length = UploadServiceManager.position(videoLength);
        return length > 0 ? Math.min(position, length) : position;
    }

    public void setVersion(int versionCode) {
        version = versionCode;
    }

    public void setAppType(int type) {
        appType = type;
    }

    public void setBookAppType(int type) {
        bookAppType = type;
    }

    public void setVipXn(boolean isVip) {
        vipXn = isVip;
    }

    private UserVideoInfo user() {
        UserVideoInfo user = UserVideoInfoDao.getInstence().getUser(ApplicationsHelper.context());
        if (user == null) {
            user = new UserVideoInfo();
            user.setId(1L);
        }
        return user;
    }
}
