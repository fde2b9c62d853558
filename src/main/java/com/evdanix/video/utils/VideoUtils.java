package com.evdanix.video.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.offline.frame.OfflineManager;
import com.evdanix.video.api.VideoConstans;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.video.ijk.DuiaIjkVideoView;
import com.evdanix.video.ui.VideoPlayActivity;
import com.evdanix.videotransfer.entity.DuiaSmallVideoBean;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import unnamed.SmallVideoCallback;

/**
 * The video module's core: its settings (version, app type, VIP, caching on mobile data and automatic caching),
 * the login state that its watch history is kept and uploaded under, and opening a course's video, which records
 * the watch in the history and plays it (VideoPlayActivity), and the player views (DuiaIjkVideoView) with the
 * addresses they play.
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
    private final List<WeakReference<DuiaIjkVideoView>> videoViews = new CopyOnWriteArrayList<>();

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

    /** Opens the course's video at a lecture (-1 or 0, as the study tab hands it: where the user stopped). */
    public void startPlayVideo(UserVideoInfo info, int lectureId) {
        startPlayVideo(info, lectureId, null);
    }

    /** Opens the course's video at a lecture (-1 or 0, as the study tab hands it: where the user stopped), under the given title if any. */
    public void startPlayVideo(UserVideoInfo info, int lectureId, String title) {
        UserVideoInfo user = user();
        info.setId(user.getId());
        info.setBroadCastAction(user.getBroadCastAction());
        info.setLoginOfDownload(user.isLoginOfDownload());
        UserVideoInfoDao.getInstence().setUser(ApplicationsHelper.context(), info);
        UploadBean record = UploadServiceManager.getUploadManager(ApplicationsHelper.context()).recordWatch(info.getUserId(),
                info.getSkuId(), info.getCourseId(), lectureId, title, info.getIsVipCourse());
        Intent play = new Intent(ApplicationsHelper.context(), VideoPlayActivity.class)
                .putExtra("courseId", record.getCourseId())
                .putExtra("lectureId", record.getLectureId())
                .putExtra("title", record.getTitle())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationsHelper.context().startActivity(play);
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

    /** Keeps a player view, so that destroyVideoPlayer can release it. */
    public void addVideoView(DuiaIjkVideoView view) {
        videoViews.add(new WeakReference<>(view));
    }

    /** Readies the player views: those gone are forgotten. */
    public void initVideoPlayer() {
        for (WeakReference<DuiaIjkVideoView> ref : new ArrayList<>(videoViews)) {
            if (ref.get() == null) {
                videoViews.remove(ref);
            }
        }
    }

    /** Releases the players of the views shown in this context. */
    public void destroyVideoPlayer(Context context) {
        for (WeakReference<DuiaIjkVideoView> ref : new ArrayList<>(videoViews)) {
            DuiaIjkVideoView view = ref.get();
            if (view == null || view.getContext() == context) {
                if (view != null) {
                    view.stopPlayback();
                }
                videoViews.remove(ref);
            }
        }
    }

    /** Fetches the addresses of a video from the video API; they reach the callback on the main thread. */
    public void getInsuranceVideoUrl(final Context context, final String videoId, final SmallVideoCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String body = UploadServiceManager.getUploadManager(context).post("getVideoUrl",
                            new FormBody.Builder().add("vid", videoId).build());
                    final List<DuiaSmallVideoBean> urls = new Gson().fromJson(JsonParser.parseString(body)
                            .getAsJsonObject().get("resInfo"), new TypeToken<List<DuiaSmallVideoBean>>() {
                    }.getType());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(urls);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        }).start();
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
