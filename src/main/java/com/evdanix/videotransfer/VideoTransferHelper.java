package com.evdanix.videotransfer;


import android.content.Intent;

import com.evdanix.textdown.download.courseware.CourseWareDownManager;
import com.evdanix.videotransfer.entity.DownLoadCourse;
import com.evdanix.videotransfer.entity.DownLoadVideo;
import com.evdanix.videotransfer.entity.DownloadInfoBean;
import com.evdanix.videotransfer.entity.UploadBean;
import com.google.gson.JsonParser;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import unnamed.AppContext2;
import unnamed.CompletionCallback;
import unnamed.DownloadApi;
import unnamed.DownloadUrlUtils;
import unnamed.UiCallback;
import unnamed.VideoAddCallback;
import unnamed.VideoTongjiListener;

/**
 * The app's door to the course-video module. Its player, settings and watch history are the module's
 * VideoHistoryUploader (com.evdanix.video.utils.VideoHelper, found by name as the module sits above this one), and
 * each such call is handed to it. The module's download list is kept here: the videos handed to it for download
 * with their states, which it starts and stops as asked. A started video is fetched (its address from the video API,
 * its file with the download engine's DownloadApi); then it is a cached video, which the engine (DownTools) marks
 * finished.
 */
public class VideoTransferHelper {

    private static final VideoTransferHelper INSTANCE = new VideoTransferHelper();

    private boolean loggedIn;
    private boolean allow234GCache;
    private boolean focusOnLearningPlanner;
    private boolean allowCacheAuto = true;
    private VideoHistoryUploader uploader;
    private String videoApi;
    private final List<DownloadInfoBean> downloading = new CopyOnWriteArrayList<>();
    private final List<DownLoadVideo> cached = new CopyOnWriteArrayList<>();
    private final Map<DownloadInfoBean, Thread> fetching = new ConcurrentHashMap<>();

    public static VideoTransferHelper getInstance() {
        return INSTANCE;
    }

    private VideoHistoryUploader video() {
        if (uploader == null) {
            try {
                uploader = (VideoHistoryUploader) Class.forName("com.evdanix.video.utils.VideoHelper")
                        .getMethod("getInstance").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("video module missing", e);
            }
        }
        return uploader;
    }

    public void init(int appType, boolean vip, String shareImage, String action, boolean login) {
        video().init(appType, vip, shareImage, action, login);
    }

    public void initApiUrl(String videoUrl, String imageUrl, String courseUrl, String videoUrl2) {
        videoApi = videoUrl;
        video().initApiUrl(videoUrl, imageUrl, courseUrl, videoUrl2);
    }

    public void login(boolean login) {
        loggedIn = login;
        video().login(login);
    }

    public void quitLogin() {
        loggedIn = false;
        video().quitLogin();
    }

    public boolean isLogin() {
        return loggedIn;
    }

    public void updateVideoSqlData() {
        video().updateVideoSqlData();
    }

    /** Uploads the user's watch history that is only on this device. */
    public void uploadVideoHistory(int userId) {
        video().uploadVideoHistory(userId);
    }

    public void setAllow234GCache(boolean allow) {
        allow234GCache = allow;
        video().setAllow234GCache(allow);
    }

    public void setFocusOnLearningPlanner(boolean focus) {
        focusOnLearningPlanner = focus;
    }

    /** What the user last watched of the course, or null. */
    public String getLastVideoInfobyCoureseId(int courseId, int userId) {
        return video().getLastVideoInfobyCoureseId(courseId, userId);
    }

    public void gotoVideoPlay(boolean fromApp, boolean showList, int isVipCourse, int courseId, int lectureId, int skuId,
                              int type) {
        video().gotoVideoPlay(fromApp, showList, isVipCourse, courseId, lectureId, skuId, type);
    }

    /** Opens a course's video at a lecture (-1: where the user stopped), under the given title. */
    public void gotoVideoPlay(boolean fromApp, boolean showList, int isVipCourse, int courseId, int lectureId, int skuId,
                              int type, String title) {
        video().gotoVideoPlay(fromApp, showList, isVipCourse, courseId, lectureId, skuId, type, title);
    }

    /** The user's watch history, newest first, at most count entries. */
    public List<UploadBean> getVideoWatchInfo(int userId, int count) {
        return video().getVideoWatchInfo(userId, count);
    }

    /** The user's watch history of one SKU, newest first, at most count entries. */
    public List<UploadBean> getVideoWatchInfo(int userId, int count, int skuId) {
        return video().getVideoWatchInfo(userId, count, skuId);
    }

    /** Merges the user's watch history on the server into this device's. */
    public void downloadVideoHistory(int userId, Map<?, Integer> courses, CompletionCallback callback) {
        video().downloadVideoHistory(userId, courses, callback);
    }

    /** Where a video was left, in ms. */
    public int getVideposition(String progress, String videoLength) {
        return video().getVideposition(progress, videoLength);
    }

    public void setClassVideoTongjiCallback(int sku, VideoTongjiListener listener) {
        video().setClassVideoTongjiCallback(sku, listener);
    }

    public void gotoVideoCache(boolean fromApp, boolean showList, int isVipCourse, int courseId, int classId, int skuId,
                               int type) {
        video().gotoVideoCache(fromApp, showList, isVipCourse, courseId, classId, skuId, type);
    }

    public void setAllowCacheAuto(boolean allow) {
        allowCacheAuto = allow;
        video().setAllowCacheAuto(allow);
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
        info.setType(type);
        downloading.add(info);
        callback.addVideoDownload(1, info.getFilePath());
    }

    public List<DownloadInfoBean> getDownloadingVideoList(int type) {
        List<DownloadInfoBean> list = new ArrayList<>();
        for (DownloadInfoBean info : downloading) {
            if (info.getType() == type) {
                list.add(info);
            }
        }
        return list;
    }

    public List<DownLoadVideo> getCacheVideo(int type) {
        List<DownLoadVideo> list = new ArrayList<>();
        for (DownLoadVideo video : cached) {
            if (video.getType() == type) {
                list.add(video);
            }
        }
        return list;
    }

    /** The course's cached videos of the type; type -1: of every type. */
    public List<DownLoadVideo> getCacheVideo(int courseId, int type) {
        List<DownLoadVideo> list = new ArrayList<>();
        for (DownLoadVideo video : cached) {
            if (video.getCourseId() == courseId && (type == -1 || video.getType() == type)) {
                list.add(video);
            }
        }
        return list;
    }

    public List<DownLoadCourse> getDownloadedCourseByLG(int type) {
        List<DownLoadCourse> list = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        for (DownLoadVideo video : getCacheVideo(type)) {
            if (!ids.contains(video.getCourseId())) {
                ids.add(video.getCourseId());
                DownLoadCourse course = new DownLoadCourse();
                course.setCourseId(video.getCourseId());
                list.add(course);
            }
        }
        return list;
    }

    /**
     * A waiting or downloading video is paused (2), its download stopped; any other is started again: fetched from
     * where it stopped.
     */
    public void stopOrStartDownloadInfoVideo(DownloadInfoBean info, UiCallback callback, int type) {
        info.setStateInte(info.getStateInte() == 0 || info.getStateInte() == 1 ? 2 : 0);
        if (info.getStateInte() == 0) {
            fetch(info);
        } else {
            halt(info);
        }
        if (callback != null) {
            callback.refreshUI();
        }
    }

    /** Downloads a started video (1) from where it stopped; done, it is cached (5), failed 4, paused (interrupted) as is. */
    private void fetch(final DownloadInfoBean info) {
        info.setStateInte(1);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String answer = new OkHttpClient().newCall(new Request.Builder().url(videoApi + "getVideoUrl")
                            .post(new FormBody.Builder().add("vid", info.getVideoId()).build()).build()).execute().body().string();
                    String url = JsonParser.parseString(answer).getAsJsonObject().getAsJsonArray("resInfo").get(0)
                            .getAsJsonObject().get("videoUrl").getAsString();
                    ResponseBody body = new Retrofit.Builder().baseUrl(DownloadUrlUtils.getBasUrl(url))
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(DownloadApi.class)
                            .download("bytes=" + info.getReadLength() + "-", url).blockingLast(); // blockingFirst would cancel the call, closing the body
                    info.setCountLength(info.getReadLength() + body.contentLength());
                    CourseWareDownManager.writeCaches(body, new File(info.getFilePath()), info.getReadLength(), info.getCountLength());
                    info.setReadLength(info.getCountLength());
                    DownLoadVideo video = new DownLoadVideo();
                    video.setDuiaId(Integer.parseInt(info.getVideoId()));
                    video.setCourseId(info.getCourseId());
                    video.setTitle(info.getCourseName());
                    video.setFilePath(info.getFilePath());
                    video.setType(info.getType());
                    info.setStateInte(5);
                    cached.add(video);
                    downloading.remove(info);
                    fetching.remove(info, Thread.currentThread());
                } catch (Exception e) {
                    Log.e("VideoTransferHelper", "video download failed: " + info.getVideoId() + " " + e);
                    if (!Thread.currentThread().isInterrupted()) {
                        info.setStateInte(4);
                    }
                }
            }
        });
        halt(info);
        fetching.put(info, thread);
        thread.start();
    }

    /** Stops the video's running download, if any: its thread ends at its next read or write, the state as it is. */
    private void halt(DownloadInfoBean info) {
        Thread running = fetching.remove(info);
        if (running != null) {
            running.interrupt();
        }
    }

    public void startAllDownloadingVideo(UiCallback callback, int type) {
        for (DownloadInfoBean info : downloading) {
            if (info.getStateInte() != 1) {
                fetch(info);
            }
        }
        if (callback != null) {
            callback.refreshUI();
        }
    }

    public void stopAllDownloadingVideo(int type) {
        for (DownloadInfoBean info : downloading) {
            info.setStateInte(2);
            halt(info);
        }
    }

    public void delDownloadingVideo(List<DownloadInfoBean> list) {
        downloading.removeAll(list);
    }

    public void delDownloadedCourse(List<DownLoadCourse> list) {
        for (DownLoadCourse course : list) {
            for (DownLoadVideo video : cached) {
                if (video.getCourseId() == course.getCourseId()) {
                    delDownloadedVideo(Collections.singletonList(video));
                }
            }
        }
    }

    /** Forgets the videos and deletes their files. */
    public void delDownloadedVideo(List<DownLoadVideo> list) {
        for (DownLoadVideo video : list) {
            new File(video.getFilePath()).delete();
        }
        cached.removeAll(list);
    }

    /** Opens the offline downloads that are in progress. */
    public void goToDownloadActivity() {
        start("com.evdanix.duia_offline.ui.offlinecache.view.MyClassCacheDownloadingActivity", null);
    }

    /** Opens the downloaded items of the class (the offline list's row id) that the course's videos belong to. */
    public void goToHasCacheActivity(int classId, int courseId, int skuId) {
        start("com.evdanix.duia_offline.ui.cet4.offlinecache.view.MyClassCacheActivity", String.valueOf(classId));
    }

    /** The offline module's screen (found by name, as the module sits above this one), with the class if any. */
    private void start(String screen, String classId) {
        AppContext2.getContext().startActivity(new Intent().setClassName(AppContext2.getContext(), screen)
                .putExtra("classId", classId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
