/*
 * Declares the contract that VideoTransferHelper reaches by reflection: it loads
 * com.evdanix.video.utils.VideoHelper by name, casts the result of its static getInstance to this
 * type, keeps that one instance and hands its settings, login, player, cache and history calls to
 * it. If that class or method cannot be found or called, the first forwarded call fails with an
 * IllegalStateException, and the next call tries the lookup again.
 */
package com.evdanix.videotransfer;

import com.evdanix.videotransfer.entity.Lecture;
import com.evdanix.videotransfer.entity.UploadBean;
import com.evdanix.videotransfer.entity.VideoWatchHistory;

import java.util.List;
import java.util.Map;

import unnamed.CompletionCallback;
import unnamed.VideoTongjiListener;

/**
 * What the course-video module offers the app: its settings and login state, opening the player and the video
 * cache, the watch history (kept on the device, synced with the server) and the play statistics.
 * VideoTransferHelper hands the app's calls to it.
 */
public interface VideoHistoryUploader {

    void init(int appUrlType, boolean isVip, String downloadIc, String broadcastAction, boolean isLogin);

    /**
     * VideoTransferHelper keeps the first argument as its own base address for its getVideoUrl
     * download requests before forwarding. Until this is called, the helper's downloads have no
     * base address.
     */
    void initApiUrl(String interfaceurl, String newshttpApi, String bbsHttpapi, String downloadurl);

    /**
     * VideoTransferHelper records the flag itself before forwarding and answers isLogin from its
     * own copy, so this implementation is never asked for the login state.
     */
    void login(boolean isLogin);

    void quitLogin();

    void setAllowCacheAuto(boolean iscache);

    void setAllow234GCache(boolean iscache);

    void videoCacheStartOrPause();

    void setClassVideoTongjiCallback(int sku, VideoTongjiListener videoTongjiCallback);

    boolean updateVideoSqlData();

    /**
     * VideoTransferHelper forwards only this overload and the next one with a title; the two
     * overloads that take the ad flags are not called from it.
     */
    void gotoVideoPlay(boolean showChapterName, boolean isAllowDownload, int isVipCourse, int courseId, int lectureId,
                       int skuId, int webViewType);

    void gotoVideoPlay(boolean showChapterName, boolean isAllowDownload, int isVipCourse, int courseId, int lectureId,
                       int skuId, int webViewType, String title);

    void gotoVideoPlay(boolean showChapterName, boolean isAllowDownload, int isVipCourse, int courseId, int lectureId,
                       int skuId, int webViewType, String title, boolean isAdVipState, boolean isAdBook);

    void gotoVideoPlay(boolean showChapterName, boolean isAllowDownload, int isVipCourse, int courseId, int lectureId,
                       int skuId, int webViewType, boolean isAdVipState, boolean isAdBook);

    void gotoVideoCache(boolean showChapterName, boolean isAllowDownload, int isVipCourse, int courseId, int classId,
                        int skuId, int webViewType);

    void onTongjiV1Listener(int videoId, int courseId, long startTime, long endTime, int allimetime);

    int getVideposition(String progress, String videoLength);

    void onCompletedUpload(boolean iscache);

    void onErrorUpload(Throwable e);

    void onCompletedDownload(boolean iscache);

    void onErrorDownload(Throwable e);

    /**
     * The helper forwards only the overload without a callback, so it gets no report of when the
     * upload ends.
     */
    void uploadVideoHistory(int userId, CompletionCallback callback);

    void uploadVideoHistory(int userId);

    /**
     * The helper forwards this variant with a callback, passing the course map through unchanged.
     */
    void downloadVideoHistory(int userId, Map<?, Integer> courses, CompletionCallback callback);

    void downloadVideoHistory(int userId, Map<?, Integer> courses);

    String getLastVideoInfobyCoureseId(int courseId, int userId);

    String getLastVideoInfobyCoureseId(int courseId);

    String getLastVideoInfobyCourseId(int courseId, int userId);

    UploadBean getLastVideobyCoureseId(int courseId);

    List<UploadBean> getVideoWatchInfo(int userId, int count);

    List<UploadBean> getVideoWatchInfo(int userId, int count, int skuId);

    List<VideoWatchHistory> getVideoWatchInfo(int sku);

    List<VideoWatchHistory> getVideoWatchInfo(List<Integer> courseIds, int skuId);

    long getDayPlayVideotime();

    int getTodayWatchVideo(long time, int isVip);

    int getTodayWatchVideo(long time);

    Lecture getLastNewLecture(List<?> list, int courseId);
}
