/*
 * Connects callers of the VideoHistoryUploader interface to the video module's own singletons.
 * Setup runs VideoBuildConfig.build, which writes global version, app type, channel and share
 * settings and then saves a user row. Playback calls assemble a UserVideoInfo and hand it to
 * VideoUtils, with the class and video ids kept outside the bean. History queries go through the
 * upload manager and are copied field by field into the videotransfer beans, with a missing record
 * or a failed copy mapped to null. Results coming back through the on... methods go to whichever
 * listener was stored last in the static fields.
 */
package com.evdanix.video.utils;

import android.text.TextUtils;
import android.util.Log;

import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.video.api.VideoConstans;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.videotransfer.VideoHistoryUploader;
import com.evdanix.videotransfer.entity.Lecture;
import com.evdanix.videotransfer.entity.UploadBean;
import com.evdanix.videotransfer.entity.VideoWatchHistory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import unnamed.CompletionCallback;
import unnamed.VideoTongjiListener;

/**
 * Facade for the video module behind VideoHistoryUploader. Calls are forwarded to the VideoUtils
 * singleton or to the upload manager, and beans from com.evdanix.video.bean are copied into
 * com.evdanix.videotransfer entities so callers never see module types. The callback fields are
 * static, so only one listener of each kind exists for the whole process. A later registration
 * replaces the earlier one.
 */
public class VideoHelper implements VideoHistoryUploader {
    /**
     * Created lazily by getInstance. The constructor stays the implicit public one, so other
     * instances can exist, but they all share the static callback fields below.
     */
    private static VideoHelper mInstance;

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * test repeated inside the lock stops two threads that both saw null from creating two
     * objects.
     */
    public static VideoHelper getInstance() {
        if (mInstance == null) {
            synchronized (VideoHelper.class) {
                if (mInstance == null) {
                    mInstance = new VideoHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化视频环境
     *
     * @param isVip      是否是vip课程
     * @param downloadIc 分享图标
     */
    @Override
    public void init(int appUrlType, boolean isVip, String downloadIc, String broadcastAction, boolean isLogin) {
        // A new VideoBuildConfig is made on each call and holds no state of its own, since every
        // step writes to VideoConstans, the VideoUtils singleton, ShareUtil storage or the user
        // DAO; calling init again overwrites those values.
        VideoBuildConfig configUtil = new VideoBuildConfig();
        configUtil.build(appUrlType, isVip, downloadIc, broadcastAction, isLogin);       //初始化视频环境
    }

    /**
     * Passes the four base addresses straight to VideoUtils in the same order; nothing is checked
     * or stored here.
     */
    @Override
    public void initApiUrl(String interfaceurl, String newshttpApi, String bbsHttpapi, String downloadurl) {
        VideoUtils.getInstence().initVideoApiUrl(interfaceurl, newshttpApi, bbsHttpapi, downloadurl);
    }

    @Override
    public void login(boolean isLogin) {
        VideoUtils.getInstence().loginVideo(isLogin);
    }

    /**
     * 登出
     */
    @Override
    public void quitLogin() {
        VideoUtils.getInstence().quietLogin();
    }

    @Override
    public void setAllowCacheAuto(boolean iscache) {
        VideoUtils.getInstence().allowCacheVoluntary(iscache);
    }

    @Override
    public void setAllow234GCache(boolean iscache) {
        VideoUtils.getInstence().set234gCache(iscache);
    }

    /**
     * Only calls VideoUtils.isCacheSelf; this method passes no state and returns nothing.
     */
    @Override
    public void videoCacheStartOrPause() {
        VideoUtils.getInstence().isCacheSelf();
    }

    /**
     * @param sku                 类别
     * @param videoTongjiCallback 视频播放和时长回调
     */
    @Override
    public void setClassVideoTongjiCallback(int sku, VideoTongjiListener videoTongjiCallback) {
        // The listener goes into the static field that onTongjiV1Listener reads, and is stored
        // before VideoUtils is told the sku so that a report arriving while that call runs already
        // finds it. Passing null makes later reports be dropped by the null check there.
        videoTjcallback = videoTongjiCallback;
        VideoUtils.getInstence().setClassVideoTongjiCallback(sku);
    }

    @Override
    public boolean updateVideoSqlData() {
        return VideoUtils.getInstence().updateVideoSqlData();
    }
    

    /**
     * Each gotoVideoPlay overload fills a fresh UserVideoInfo with the display flags, course, sku
     * and page type plus the current user id from UserInfoHelper; classId is not put in the bean
     * but passed to startPlayVideo beside it. This form sets no ad flags and no video id, so the
     * bean keeps its defaults for those and the two-argument startPlayVideo is used.
     */
    @Override
    public void gotoVideoPlay(boolean showChapterName, boolean isAllowDownload, int isVipCourse, int courseId, int classId, int skuId, int webViewType) {
        UserVideoInfo usvideo = new UserVideoInfo();
        usvideo.setShowChapterName(showChapterName);
        usvideo.setIsAllowDownload(isAllowDownload);
        usvideo.setIsVipCourse(isVipCourse);
        usvideo.setCourseId(courseId);
        usvideo.setSkuId(skuId);
        usvideo.setWebViewType(webViewType);
        usvideo.setUserId((int) UserInfoHelper.getUserId());
        VideoUtils.getInstence().startPlayVideo(usvideo, classId);
    }

    /**
     * Same bean as the first overload; the extra videoId selects the three-argument
     * startPlayVideo.
     */
    @Override
    public void gotoVideoPlay(boolean showChapterName, boolean isAllowDownload, int isVipCourse, int courseId, int classId, int skuId, int webViewType, String videoId) {
        UserVideoInfo usvideo = new UserVideoInfo();
        usvideo.setShowChapterName(showChapterName);
        usvideo.setIsAllowDownload(isAllowDownload);
        usvideo.setIsVipCourse(isVipCourse);
        usvideo.setCourseId(courseId);
        usvideo.setSkuId(skuId);
        usvideo.setUserId((int) UserInfoHelper.getUserId());
        usvideo.setWebViewType(webViewType);
        VideoUtils.getInstence().startPlayVideo(usvideo, classId, videoId);
    }

    /**
     * Adds the two ad flags to the bean and, like the previous overload, passes videoId through
     * the three-argument startPlayVideo.
     */
    @Override
    public void gotoVideoPlay(boolean showChapterName, boolean isAllowDownload, int isVipCourse, int courseId, int classId, int skuId, int webViewType, String videoId, boolean isAdVipState, boolean isAdBook) {
        UserVideoInfo usvideo = new UserVideoInfo();
        usvideo.setShowChapterName(showChapterName);
        usvideo.setIsAllowDownload(isAllowDownload);
        usvideo.setIsVipCourse(isVipCourse);
        usvideo.setCourseId(courseId);
        usvideo.setSkuId(skuId);
        usvideo.setUserId((int) UserInfoHelper.getUserId());
        usvideo.setWebViewType(webViewType);
        usvideo.setIsAdVipState(isAdVipState);
        usvideo.setIsAdVideoBook(isAdBook);
        VideoUtils.getInstence().startPlayVideo(usvideo, classId, videoId);
    }

    /**
     * Ad flags are set but there is no videoId, so the two-argument startPlayVideo is called as in
     * the first overload.
     */
    @Override
    public void gotoVideoPlay(boolean showChapterName, boolean isAllowDownload, int isVipCourse, int courseId, int classId, int skuId, int webViewType, boolean isAdVipState, boolean isAdBook) {
        UserVideoInfo usvideo = new UserVideoInfo();
        usvideo.setShowChapterName(showChapterName);
        usvideo.setIsAllowDownload(isAllowDownload);
        usvideo.setIsVipCourse(isVipCourse);
        usvideo.setCourseId(courseId);
        usvideo.setUserId((int) UserInfoHelper.getUserId());
        usvideo.setSkuId(skuId);
        usvideo.setWebViewType(webViewType);
        usvideo.setIsAdVipState(isAdVipState);
        usvideo.setIsAdVideoBook(isAdBook);
        VideoUtils.getInstence().startPlayVideo(usvideo, classId);
    }

    /**
     * Builds the same bean as the first gotoVideoPlay overload; only the bean is passed to
     * goToCacheActivity.
     */
    @Override
    public void gotoVideoCache(boolean showChapterName, boolean isAllowDownload, int isVipCourse, int courseId, int classId, int skuId, int webViewType) {
        UserVideoInfo usvideo = new UserVideoInfo();
        usvideo.setShowChapterName(showChapterName);
        usvideo.setIsAllowDownload(isAllowDownload);
        usvideo.setIsVipCourse(isVipCourse);
        usvideo.setCourseId(courseId);
        usvideo.setSkuId(skuId);
        usvideo.setUserId((int) UserInfoHelper.getUserId());
        usvideo.setWebViewType(webViewType);
        VideoUtils.getInstence().goToCacheActivity(usvideo);
    }

    /**
     * @param videoId    视频id
     * @param courseId   课程ID
     * @param startTime  开始时间
     * @param endTime    结束时间
     * @param allimetime 总时长
     */
    @Override
    public void onTongjiV1Listener(int videoId, int courseId, long startTime, long endTime, int allimetime) {
        // Statistics from the module are forwarded only when setClassVideoTongjiCallback stored a
        // listener; otherwise they are discarded.
        if (videoTjcallback != null) {
            videoTjcallback.onTongjiV1Listener(videoId, courseId, startTime, endTime, allimetime);
        }
    }

    /**
     * @param videoId    视频id
     */
    @Override
    public int getVideposition(String videoId,String lectureLiveId) {
        // Both ids go unchanged to VideoUtils, which supplies the returned position.
        return VideoUtils.getInstence().getVideposition(videoId,lectureLiveId);
    }

    /**
     * 上传完成回调
     */
    @Override
    public void onCompletedUpload(boolean iscache) {
        // Upload and download results use separate static slots, so a download callback is not
        // called for an upload result. The slot is not cleared after use, so later upload results
        // keep going to the same callback until another one is registered.
        if (videoUploadCallback != null) {
            videoUploadCallback.onCompleted(iscache);
        }
    }

    @Override
    public void onErrorUpload(Throwable e) {
        if (videoUploadCallback != null) {
            videoUploadCallback.onError(e);
        }
    }

    /**
     * 下载完成回调
     */
    @Override
    public void onCompletedDownload(boolean iscache) {
        // Reads the download slot filled by downloadVideoHistory with a callback; when the slot is
        // empty the result is dropped.
        if (videoDownloadCallback != null) {
            videoDownloadCallback.onCompleted(iscache);
        }
    }

    @Override
    public void onErrorDownload(Throwable e) {
        if (videoDownloadCallback != null) {
            videoDownloadCallback.onError(e);
        }
    }


    /**
     * 上传观看记录
     *
     * @param callback 回调
     * @param courseid 学程id
     */
    @Override
    public void uploadVideoHistory(int courseid, CompletionCallback callback) {
        // The callback is stored before the upload starts so that a completion reported through
        // onCompletedUpload, even during this call, reaches it. It replaces any earlier upload
        // callback for the whole process.
        videoUploadCallback = callback;
        UploadServiceManager.getUploadManager(ApplicationsHelper.context()).uploadVideoHistory(courseid);
    }

    @Override
    public void uploadVideoHistory(int courseid) {
        // Leaves videoUploadCallback as it is, so the result of this upload goes to the callback
        // from the last call that supplied one, or nowhere if none did.
        UploadServiceManager.getUploadManager(ApplicationsHelper.context()).uploadVideoHistory(courseid);
    }

    /**
     * 下载观看记录
     *
     * @param callback 回调
     * @param courseid 学程id
     */
    @Override
    public void downloadVideoHistory(int courseid, Map<?, Integer> hashMap, CompletionCallback callback) {
        // Stored before the download starts for the same reason as in uploadVideoHistory; the map
        // is passed through untouched.
        videoDownloadCallback = callback;
        UploadServiceManager.getUploadManager(ApplicationsHelper.context()).downloadVideoHistory(courseid, hashMap);
    }


    /**
     * @param courseId
     * @param skuId
     * @return 根绝courseid skuId获取最新一条观看记录
     */
    @Override
    public String getLastVideoInfobyCoureseId(int courseId, int skuId) {
        // The context is looked up twice, once to get the manager and once as the query argument;
        // the string comes back unchanged from the manager.
        return UploadServiceManager.getUploadManager(ApplicationsHelper.context()).getLastVideoInfobyCoureseId(ApplicationsHelper.context(), courseId, skuId);
    }

    /**
     * 根绝courseid得到最新的观看记录
     *
     * @param newCOurseId 学程id
     * @return
     */
    @Override
    public String getLastVideoInfobyCoureseId(int newCOurseId) {
        return UploadServiceManager.getUploadManager(ApplicationsHelper.context()).getLastVideoInfobyCoureseId(ApplicationsHelper.context(), newCOurseId);
    }

    @Override
    public UploadBean getLastVideobyCoureseId(int newCOurseId) {
        // Returns null when the manager has no record and also when any copy step throws, so the
        // caller cannot tell these cases apart. Chapter name, watch date, video length and time
        // progress become empty strings when null or empty, for example a null watch date is
        // returned as empty; lecture name and title are copied as they are.
        UploadBean bean = null;
        com.evdanix.video.bean.UploadBean uploadBean = UploadServiceManager.getUploadManager(ApplicationsHelper.context()).getLastVideobyCoureseId(ApplicationsHelper.context(), newCOurseId);
        if (uploadBean != null) {    //将视频模块的实体转为对外提供的实体
            try {
                bean = new UploadBean();
                bean.setChapterOrder(uploadBean.getChapterOrder());
                bean.setLectureOrder(uploadBean.getLectureOrder());
                bean.setSkuId(uploadBean.getSkuId());
                bean.setAppType(uploadBean.getAppType());
                // TextUtils.isEmpty is true for both null and empty, so in effect this turns only
                // null into an empty string.
                bean.setChapterName(TextUtils.isEmpty(uploadBean.getChapterName()) ? "" : uploadBean.getChapterName());
                bean.setCourseId(uploadBean.getCourseId());
                bean.setIsFinish(uploadBean.getIsFinish());
                bean.setLectureName(uploadBean.getLectureName());
                bean.setWatchDate(TextUtils.isEmpty(uploadBean.getWatchDate()) ? "" : uploadBean.getWatchDate());
                bean.setVideoLength(TextUtils.isEmpty(uploadBean.getVideoLength()) ? "" : uploadBean.getVideoLength());
                bean.setUpdateTime(uploadBean.getUpdateTime());
                bean.setTitle(uploadBean.getTitle());
                bean.setTimeProgress(TextUtils.isEmpty(uploadBean.getTimeProgress()) ? "" : uploadBean.getTimeProgress());
                bean.setProgress(uploadBean.getProgress());
                bean.setLectureId(uploadBean.getLectureId());
            } catch (Exception e) {
                e.printStackTrace();
                bean = null;
            }
        }
        return bean;
    }

    /**
     * @return 本地没有数据或出错时为null
     */
    @Override
    public List<UploadBean> getVideoWatchInfo(int courseId, int skuId) {
        // A null or empty source list gives null, not an empty list. Rows without a chapter name
        // or a title are left out, so three source rows of which one has an empty title give a
        // list of two, and a list where every row lacks one comes back empty rather than null. An
        // exception while copying is printed and also gives null.
        List<com.evdanix.video.bean.UploadBean> list = UploadServiceManager.getUploadManager(ApplicationsHelper.context()).getVideoWatchInfo(courseId, skuId);
        if (list != null && list.size() > 0) {
            try {
                List<UploadBean> list_codehelper = new ArrayList<>();
                for (com.evdanix.video.bean.UploadBean uploadBean : list) {    //将视频模块的实体转为对外提供的实体
                    UploadBean bean = new UploadBean();
                    bean.setChapterOrder(uploadBean.getChapterOrder());
                    bean.setLectureOrder(uploadBean.getLectureOrder());
                    bean.setSkuId(uploadBean.getSkuId());
                    bean.setAppType(uploadBean.getAppType());
                    bean.setChapterName(TextUtils.isEmpty(uploadBean.getChapterName()) ? "" : uploadBean.getChapterName());
                    bean.setCourseId(uploadBean.getCourseId());
                    bean.setIsFinish(uploadBean.getIsFinish());
                    bean.setLectureName(uploadBean.getLectureName());
                    bean.setWatchDate(TextUtils.isEmpty(uploadBean.getWatchDate()) ? "" : uploadBean.getWatchDate());
                    bean.setVideoLength(TextUtils.isEmpty(uploadBean.getVideoLength()) ? "" : uploadBean.getVideoLength());
                    bean.setUpdateTime(uploadBean.getUpdateTime());
                    bean.setTitle(uploadBean.getTitle());
                    bean.setTimeProgress(TextUtils.isEmpty(uploadBean.getTimeProgress()) ? "" : uploadBean.getTimeProgress());
                    bean.setProgress(uploadBean.getProgress());
                    bean.setLectureId(uploadBean.getLectureId());
                    if (!TextUtils.isEmpty(uploadBean.getChapterName()) && !TextUtils.isEmpty(uploadBean.getTitle())) {  //视频名称和章节名称是去除为空的数据
                        list_codehelper.add(bean);
                    }
                }
                return list_codehelper;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    @Override
    public List<UploadBean> getVideoWatchInfo(int courseId, int skuId, int banjiId) {
        // Same copy as the two-argument form, but every row is kept, including rows without a
        // chapter name or title; null or empty input and any copy failure still give null.
        List<com.evdanix.video.bean.UploadBean> list = UploadServiceManager.getUploadManager(ApplicationsHelper.context()).getVideoWatchInfo(courseId, skuId, banjiId);
        if (list != null && list.size() > 0) {
            try {
                List<UploadBean> list_codehelper = new ArrayList<>();
                for (com.evdanix.video.bean.UploadBean uploadBean : list) {    //将视频模块的实体转为对外提供的实体
                    UploadBean bean = new UploadBean();
                    bean.setChapterOrder(uploadBean.getChapterOrder());
                    bean.setLectureOrder(uploadBean.getLectureOrder());
                    bean.setSkuId(uploadBean.getSkuId());
                    bean.setAppType(uploadBean.getAppType());
                    bean.setChapterName(TextUtils.isEmpty(uploadBean.getChapterName()) ? "" : uploadBean.getChapterName());
                    bean.setCourseId(uploadBean.getCourseId());
                    bean.setIsFinish(uploadBean.getIsFinish());
                    bean.setLectureName(uploadBean.getLectureName());
                    bean.setWatchDate(TextUtils.isEmpty(uploadBean.getWatchDate()) ? "" : uploadBean.getWatchDate());
                    bean.setVideoLength(TextUtils.isEmpty(uploadBean.getVideoLength()) ? "" : uploadBean.getVideoLength());
                    bean.setUpdateTime(uploadBean.getUpdateTime());
                    bean.setTitle(uploadBean.getTitle());
                    bean.setTimeProgress(TextUtils.isEmpty(uploadBean.getTimeProgress()) ? "" : uploadBean.getTimeProgress());
                    bean.setProgress(uploadBean.getProgress());
                    bean.setLectureId(uploadBean.getLectureId());
                    list_codehelper.add(bean);
                }
                return list_codehelper;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public List<VideoWatchHistory> getVideoWatchInfo(int sku) {
        // Null or empty input gives null; an exception from the copy also gives null and, unlike
        // the list-based overload below, is not printed.
        List<com.evdanix.video.bean.VideoWatchHistory> list = UploadServiceManager.getUploadManager(ApplicationsHelper.context()).getVideoWatchInfo(sku);
        if (list != null && list.size() > 0) {
            try {
                return getVideoWatchList(list);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Copies each module record into a new videotransfer record, one for one and in the same
     * order. Cover url and title are read straight from the source's fields, the rest through
     * getters; no value is normalised, so nulls pass through.
     */
    private static List<VideoWatchHistory> getVideoWatchList(List<com.evdanix.video.bean.VideoWatchHistory> list) throws JSONException {
        List<VideoWatchHistory> list_codehelper = new ArrayList<>();
        for (com.evdanix.video.bean.VideoWatchHistory videoWatchHistory : list) {
            VideoWatchHistory watchHistory = new VideoWatchHistory();
            watchHistory.setCoverUrl(videoWatchHistory.coverUrl);
            watchHistory.setTitle(videoWatchHistory.title);
            watchHistory.setChapterId(videoWatchHistory.getChapterId());
            watchHistory.setChapterName(videoWatchHistory.getChapterName());
            watchHistory.setChapterOrder(videoWatchHistory.getChapterOrder());
            watchHistory.setWatchTime(videoWatchHistory.getWatchTime());
            watchHistory.setLectureOrder(videoWatchHistory.getLectureOrder());
            watchHistory.setLectureName(videoWatchHistory.getLectureName());
            watchHistory.setLectureId(videoWatchHistory.getLectureId());
            watchHistory.setDuration(videoWatchHistory.getDuration());
            watchHistory.setCourseId(videoWatchHistory.getCourseId());
            watchHistory.setChartTitle(videoWatchHistory.getChartTitle());
            list_codehelper.add(watchHistory);
        }
        return list_codehelper;
    }

    /**
     * 得到播放的时间
     */
    @Override
    public long getDayPlayVideotime() {
        // Passes the application context to the manager, which computes the returned play time.
        return UploadServiceManager.getUploadManager(ApplicationsHelper.context()).getDayPlayVideotime(ApplicationsHelper.context());
    }

    /**
     * Both getTodayWatchVideo overloads forward the time unchanged; isVip is only passed on, not
     * checked here.
     */
    @Override
    public int getTodayWatchVideo(long time, int isVip) {
        return UploadServiceManager.getUploadManager(ApplicationsHelper.context()).getTodayWatchVideo(time, isVip);
    }

    @Override
    public int getTodayWatchVideo(long time) {

        return UploadServiceManager.getUploadManager(ApplicationsHelper.context()).getTodayWatchVideo(time);
    }

    /**
     * 根绝courseid、skuId得到最新的观看记录
     *
     * @param courseId 学程id
     * @return
     */
    @Override
    public String getLastVideoInfobyCourseId(int courseId,int skuId) {
        // Makes the same manager call as getLastVideoInfobyCoureseId(int, int) above, so both
        // names return the same string for the same arguments.
        return UploadServiceManager.getUploadManager(ApplicationsHelper.context()).getLastVideoInfobyCoureseId(ApplicationsHelper.context(), courseId,skuId);
    }

    @Override
    public List<VideoWatchHistory> getVideoWatchInfo(List<Integer> questionIdList, int skuId) {
        // Shares the conversion with getVideoWatchInfo(int) through getVideoWatchList; here a
        // failure is printed before null is returned.
        List<com.evdanix.video.bean.VideoWatchHistory> list = UploadServiceManager.getUploadManager(ApplicationsHelper.context()).getVideoWatchInfo(questionIdList, skuId);
        if (list != null && list.size() > 0) {
            try {
                return getVideoWatchList(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public Lecture getLastNewLecture(List<?> list, int courseId) {
        // Converted like the upload beans: null from the manager or an exception during copying
        // gives null. Chapter id, course id and video id are read directly from fields and the
        // rest through getters, with no empty-string handling.
        com.evdanix.video.bean.Lecture lecture = UploadServiceManager.getUploadManager(ApplicationsHelper.context()).getLastNewLecture(list, courseId);
        if (lecture != null) {
            try {
                //将视频模块的实体转为对外提供的实体
                Lecture lectureNew = new Lecture();
                lectureNew.setChapterId(lecture.chapterId);
                lectureNew.setCourseId(lecture.courseId);
                lectureNew.setVideoId(lecture.videoId);
                lectureNew.setId(lecture.getId());
                lectureNew.setLectureName(lecture.getLectureName());
                lectureNew.setLectureOrder(lecture.getLectureOrder());
                lectureNew.setProgress(lecture.getProgress());
                lectureNew.setCcVideoId(lecture.getCcVideoId());
                lectureNew.setUserId(lecture.getUserId());
                lectureNew.setVideoSize(lecture.getVideoSize());
                lectureNew.setVideoPosition(lecture.getVideoPosition());
                lectureNew.setVideoLength(lecture.getVideoLength());
                lectureNew.setType(lecture.getType());
                lectureNew.setStudyNum(lecture.getStudyNum());
                return lectureNew;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Set only by setClassVideoTongjiCallback and read only by onTongjiV1Listener.
     */
    private static VideoTongjiListener videoTjcallback;

    /**
     * Written by uploadVideoHistory(int, CompletionCallback), read by onCompletedUpload and
     * onErrorUpload.
     */
    private static CompletionCallback videoUploadCallback;//上传回调

    /**
     * Written by downloadVideoHistory with a callback, read by the two download result methods.
     */
    private static CompletionCallback videoDownloadCallback;

    @Override
    public void downloadVideoHistory(int userId, Map<?, Integer> map) {
    }

    /**
     * Callback type accepted by the deprecated setUrlConfigCallback.
     */
    @Deprecated
    public interface UrlConfigCallback {
        void callBack();
    }

    /**
     * 初始化选项
     */
    public static class VideoBuildConfig {

        /**
         * Writes a static field of VideoConstans, so the value applies to the whole process, not
         * to this config object.
         */
        public void setAppUrlType(int appUrlType) {
            VideoConstans.appUrlType = appUrlType;
        }

        /**
         * 设置环境，按框架的环境值设置视频版本号
         */
        public void setAppEnv() {
            // Two specific framework environment values give version code 1 and 2, and every other
            // value gives 3. The chosen code is stored in VideoConstans, logged, and then pushed
            // to both VideoUtils and a new VideoConfig so they agree.
            if (AppInfoHelper.getEnvironment() == 258546) {
                VideoConstans.versionCode = 1;
            } else if (AppInfoHelper.getEnvironment() == 193010) {
                VideoConstans.versionCode = 2;
            } else {
                VideoConstans.versionCode = 3;
            }
            Log.e("VideoHelper", "setAppEnv:" + VideoConstans.versionCode);
            VideoUtils.getInstence().setVersion(VideoConstans.versionCode);//设置版本号
            new VideoConfig().setVersion(VideoConstans.versionCode);
        }

        /**
         * 设置类型
         */
        public void setAppType() {
            // The same app type from AppInfoHelper goes to both the general and the book setter.
            VideoUtils.getInstence().setAppType(AppInfoHelper.getAppType());//设置app类型
            VideoUtils.getInstence().setBookAppType(AppInfoHelper.getAppType());
        }

        public void setIsVip(boolean isVipXn) {
            VideoUtils.getInstence().setVipXn(isVipXn);
        }

        /**
         * @param downloadIc 分享图标
         */
        public void setShareUrl(String downloadIc) {
            // Saved through ShareUtil under the key share_icon with no check on the value.
            ShareUtil.saveStringData(ApplicationsHelper.context(), "share_icon", downloadIc);
        }

        @Deprecated
        public void setUrlConfigCallback(UrlConfigCallback callback) {
            // Runs the callback at once on the calling thread; it is not kept, and a null callback
            // throws NullPointerException.
            callback.callBack();
        }

        /**
         * 设置分包
         */
        public void setChannel() {
            // A null or empty channel from AppInfoHelper is saved as debug under the key
            // videoChannel.
            String channel = TextUtils.isEmpty(AppInfoHelper.getChannel()) ? "debug" : AppInfoHelper.getChannel();
            ShareUtil.saveStringData(ApplicationsHelper.context(), "videoChannel", channel);
        }

        /**
         * The setters run first and each writes global state; then the saved user row is loaded,
         * created with id 1 when missing, given the broadcast action and login flag, and written
         * back, so every init overwrites those two fields.
         */
        public void build(int appUrlType, boolean isVip, String downloadIc, String broadcastAction, boolean isLogin) {
            setAppUrlType(appUrlType);//环境
            setAppEnv();//设置环境
            setAppType();//设置类型
            setChannel();//设置分包
            setIsVip(isVip);
            setShareUrl(downloadIc);

            //没有保存的用户信息时新建一条
            UserVideoInfo userVideoInfo = UserVideoInfoDao.getInstence().getUser(ApplicationsHelper.context());
            // With no saved row, a new one with id 1 is made so that setUser below has a row to
            // save.
            if (userVideoInfo == null) {
                userVideoInfo = new UserVideoInfo();
                userVideoInfo.setId(1L);
            }
            userVideoInfo.setBroadCastAction(broadcastAction);
            userVideoInfo.setLoginOfDownload(isLogin);
            UserVideoInfoDao.getInstence().setUser(ApplicationsHelper.context(), userVideoInfo);
        }

    }

}
