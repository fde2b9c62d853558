package com.evdanix.videotransfer;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.AppContext2;

/**
 * The app's door to the course-video module (player, downloads, watch history). That module is not
 * part of this program, so this stand-in keeps only what the app hands it and asks of it: the
 * settings and login state, and the watch history, which it records when a video is opened
 * (gotoVideoPlay) and answers per course (getLastVideoInfobyCoureseId). Nothing is played.
 */
public class VideoTransferHelper {

    private static final String PREFS = "videotransfer_history";
    private static final VideoTransferHelper INSTANCE = new VideoTransferHelper();

    private boolean loggedIn;
    private boolean allow234GCache;
    private boolean focusOnLearningPlanner;

    public static VideoTransferHelper getInstance() {
        return INSTANCE;
    }

    public void init(int appType, boolean vip, String shareImage, String action, boolean debug) {
    }

    public void initApiUrl(String videoUrl, String imageUrl, String courseUrl, String videoUrl2) {
    }

    public void login(boolean login) {
        loggedIn = login;
    }

    public void quitLogin() {
        loggedIn = false;
    }

    public boolean isLogin() {
        return loggedIn;
    }

    public void updateVideoSqlData() {
    }

    public void uploadVideoHistory(int userId) {
    }

    public void setAllow234GCache(boolean allow) {
        allow234GCache = allow;
    }

    public void setFocusOnLearningPlanner(boolean focus) {
        focusOnLearningPlanner = focus;
    }

    /** What the user last watched of the course, or null. */
    public String getLastVideoInfobyCoureseId(int courseId, int userId) {
        return prefs().getString(userId + "_" + courseId, null);
    }

    public void gotoVideoPlay(boolean fromApp, boolean showList, int classId, int courseId, int videoId, int skuId,
                              int type) {
        gotoVideoPlay(fromApp, showList, classId, courseId, videoId, skuId, type, null);
    }

    /** Opens a course's video (videoId -1: where the user stopped), and records it as the course's history. */
    public void gotoVideoPlay(boolean fromApp, boolean showList, int classId, int courseId, int videoId, int skuId,
                              int type, String videoName) {
        String last = getLastVideoInfobyCoureseId(courseId, (int) com.evdanix.frame.UserInfoHelper.getUserId());
        String watched = videoName != null ? videoName : (last != null ? last : "第1节");
        prefs().edit().putString(com.evdanix.frame.UserInfoHelper.getUserId() + "_" + courseId, watched).apply();
    }

    public void gotoVideoCache(boolean fromApp, boolean showList, int classId, int courseId, int videoId, int skuId,
                               int type) {
    }

    private SharedPreferences prefs() {
        return AppContext2.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
