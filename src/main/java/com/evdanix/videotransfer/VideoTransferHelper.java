package com.evdanix.videotransfer;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.videotransfer.entity.DownLoadCourse;
import com.evdanix.videotransfer.entity.DownLoadVideo;
import com.evdanix.videotransfer.entity.DownloadInfoBean;
import com.evdanix.videotransfer.entity.UploadBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppContext2;
import unnamed.CompletionCallback;
import unnamed.UiCallback;
import unnamed.VideoAddCallback;
import unnamed.VideoTongjiListener;

/**
 * The app's door to the course-video module (player, downloads, watch history). That module is not
 * part of this program, so this stand-in keeps only what the app hands it and asks of it: the
 * settings and login state, and the watch history, which it records when a video is opened
 * (gotoVideoPlay) and answers per course (getLastVideoInfobyCoureseId) and as a list (getVideoWatchInfo), and its
 * download list: the videos
 * handed to it for download with their states, which it starts and stops as asked. Nothing is played or fetched.
 */
public class VideoTransferHelper {

    private static final String PREFS = "videotransfer_history";
    private static final VideoTransferHelper INSTANCE = new VideoTransferHelper();

    private boolean loggedIn;
    private boolean allow234GCache;
    private boolean focusOnLearningPlanner;
    private boolean allowCacheAuto = true;
    private VideoTongjiListener tongjiListener;
    private final List<DownloadInfoBean> downloading = new CopyOnWriteArrayList<>();
    private final List<DownLoadVideo> cached = new CopyOnWriteArrayList<>();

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
        UploadBean entry = new UploadBean();
        entry.setCourseId(courseId);
        entry.setSkuId(skuId);
        entry.setLectureId(videoId);
        entry.setTitle(watched);
        entry.setLectureName(watched);
        entry.setProgress("0");
        entry.setUpdateTime(System.currentTimeMillis());
        List<UploadBean> history = history((int) com.evdanix.frame.UserInfoHelper.getUserId());
        for (UploadBean old : new ArrayList<>(history)) {
            if (old.getCourseId() == courseId && old.getLectureId() == videoId) {
                history.remove(old);
            }
        }
        history.add(0, entry);
        prefs().edit().putString("history_" + com.evdanix.frame.UserInfoHelper.getUserId(), new Gson().toJson(history)).apply();
    }

    /** The user's watch history, newest first, at most count entries. */
    public List<UploadBean> getVideoWatchInfo(int userId, int count) {
        List<UploadBean> history = history(userId);
        return history.subList(0, Math.min(count, history.size()));
    }

    /** The user's watch history of one SKU, newest first, at most count entries. */
    public List<UploadBean> getVideoWatchInfo(int userId, int count, int skuId) {
        List<UploadBean> list = new ArrayList<>();
        for (UploadBean entry : history(userId)) {
            if (entry.getSkuId() == skuId && list.size() < count) {
                list.add(entry);
            }
        }
        return list;
    }

    /** The history is kept on this device, so it is at hand at once. */
    public void downloadVideoHistory(int userId, Map<?, Integer> courses, CompletionCallback callback) {
        if (callback != null) {
            callback.onCompleted(true);
        }
    }

    /** Where a video was left, in ms: the watched progress as recorded. */
    public int getVideposition(String progress, String videoLength) {
        try {
            return Integer.parseInt(progress);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setClassVideoTongjiCallback(int sku, VideoTongjiListener listener) {
        tongjiListener = listener;
    }

    private List<UploadBean> history(int userId) {
        List<UploadBean> list = new Gson().fromJson(prefs().getString("history_" + userId, "[]"),
                new TypeToken<List<UploadBean>>() {
                }.getType());
        return list != null ? list : new ArrayList<UploadBean>();
    }

    /** The downloaded videos are listed with the app's other offline downloads. */
    public void gotoVideoCache(boolean fromApp, boolean showList, int classId, int courseId, int videoId, int skuId,
                               int type) {
        com.evdanix.offline.frame.OfflineManager.startOfflineCache();
    }

    public void setAllowCacheAuto(boolean allow) {
        allowCacheAuto = allow;
    }

    /** Queues a video (waiting); answers code 1 with the file it is saved to. */
    public void addVideoDownloadList(boolean external, int courseId, int videoId, int type, String courseName,
                                     String zipName, VideoAddCallback callback) {
        File dir = external ? AppContext2.getContext().getExternalFilesDir("video")
                : new File(AppContext2.getContext().getFilesDir(), "video");
        DownloadInfoBean info = new DownloadInfoBean();
        info.setVideoId(String.valueOf(videoId));
        info.setCourseId(courseId);
        info.setCourseName(courseName);
        info.setFileName(zipName);
        info.setFilePath(new File(dir, zipName).getPath());
        downloading.add(info);
        callback.addVideoDownload(1, info.getFilePath());
    }

    public List<DownloadInfoBean> getDownloadingVideoList(int type) {
        return new ArrayList<>(downloading);
    }

    public List<DownLoadVideo> getCacheVideo(int type) {
        return new ArrayList<>(cached);
    }

    public List<DownLoadVideo> getCacheVideo(int courseId, int type) {
        List<DownLoadVideo> list = new ArrayList<>();
        for (DownLoadVideo video : cached) {
            if (video.getCourseId() == courseId) {
                list.add(video);
            }
        }
        return list;
    }

    public List<DownLoadCourse> getDownloadedCourseByLG(int type) {
        List<DownLoadCourse> list = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        for (DownLoadVideo video : cached) {
            if (!ids.contains(video.getCourseId())) {
                ids.add(video.getCourseId());
                DownLoadCourse course = new DownLoadCourse();
                course.setCourseId(video.getCourseId());
                list.add(course);
            }
        }
        return list;
    }

    /** A waiting or downloading video is paused (2); any other is queued again (0). */
    public void stopOrStartDownloadInfoVideo(DownloadInfoBean info, UiCallback callback, int type) {
        info.setStateInte(info.getStateInte() == 0 || info.getStateInte() == 1 ? 2 : 0);
        if (callback != null) {
            callback.refreshUI();
        }
    }

    public void startAllDownloadingVideo(UiCallback callback, int type) {
        for (DownloadInfoBean info : downloading) {
            if (info.getStateInte() != 1) {
                info.setStateInte(0);
            }
        }
        if (callback != null) {
            callback.refreshUI();
        }
    }

    public void stopAllDownloadingVideo(int type) {
        for (DownloadInfoBean info : downloading) {
            info.setStateInte(2);
        }
    }

    public void delDownloadingVideo(List<DownloadInfoBean> list) {
        downloading.removeAll(list);
    }

    public void delDownloadedCourse(List<DownLoadCourse> list) {
        for (DownLoadCourse course : list) {
            for (DownLoadVideo video : cached) {
                if (video.getCourseId() == course.getCourseId()) {
                    cached.remove(video);
                }
            }
        }
    }

    public void delDownloadedVideo(List<DownLoadVideo> list) {
        cached.removeAll(list);
    }

    /** Opens the video module's downloading list (not part of this program). */
    public void goToDownloadActivity() {
    }

    /** Opens the video module's list of a course's downloaded videos (not part of this program). */
    public void goToHasCacheActivity(int courseId, int diccodeId, int type) {
    }

    private SharedPreferences prefs() {
        return AppContext2.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
