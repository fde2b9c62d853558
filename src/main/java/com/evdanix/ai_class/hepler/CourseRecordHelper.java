/*
 * Keeps a local greenDAO table of video playback progress per class, course, student and type, and
 * syncs it with a remote service. A single shared instance comes from getInstance. A new position
 * enters through uploadRecord: insertRecordToDB fills in names and saves the row flagged for
 * upload, an EventRecordRefreshMsg is posted, and the record is sent to the server, with the flag
 * cleared only when the send succeeds. Both getCourseRecordRefresh overloads run one chain:
 * uploadDBClassRecord pushes every flagged row, downLoadClassRecord pulls server rows newer than
 * getLastWatchTime, and a filtered list of at most 50 recent records reaches the caller on the
 * main thread. Each network step moves on to the next whether it succeeds or fails.
 */
package com.evdanix.ai_class.hepler;

import com.evdanix.ai_class.dao.CourseBeanDao;
import com.evdanix.ai_class.dao.VideoRecordingBeanDao;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.RecordUploadEntity;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.event.EventRecordRefreshMsg;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.library.duia_utils.NetWorkUtils;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.ToolUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

import unnamed.AiClassApiService;

public class CourseRecordHelper {
    /**
     * Shared instance, created lazily by getInstance; volatile so another thread never sees a
     * partly built object through the unlocked first check.
     */
    private static volatile CourseRecordHelper courseRecordHelper;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static CourseRecordHelper getInstance() {
        if (courseRecordHelper == null) {
            synchronized (CourseRecordHelper.class) {
                if (courseRecordHelper == null) {
                    courseRecordHelper = new CourseRecordHelper();
                }
            }
        }
        return courseRecordHelper;
    }

    /**
     *  根据课程id班级id 学生id查询是否有播放的记录
     */
    public VideoRecordingBean getRecordById(int classId, long courseId,int studentId,int type) {
        // Matches all four columns and applies no ordering, so when several rows match, the
        // database decides which one comes first. Returns null when the list does not pass
        // checkList. The upload success handler in uploadDBClassRecord uses this to re-read the
        // current row.
        List<VideoRecordingBean> result = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder().where(
                VideoRecordingBeanDao.Properties.ClassId.eq(classId),
                VideoRecordingBeanDao.Properties.ClassScheduleCourseId.eq(courseId),
                VideoRecordingBeanDao.Properties.StudentId.eq(studentId),
                VideoRecordingBeanDao.Properties.Type.eq(type)).list();
        if (ToolUtils.checkList(result)){
            return result.get(0);
        }
        return null;
    }
    /**
     *  根据课程id班级id 学生id查询是否有播放的记录
     */
    public VideoRecordingBean getRecordById(int classId, long courseId,int studentId) {
        // Same lookup without the type column, so a record of any type for that class, course and
        // student may be returned.
        List<VideoRecordingBean> result = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder().where(
                VideoRecordingBeanDao.Properties.ClassId.eq(classId),
                VideoRecordingBeanDao.Properties.ClassScheduleCourseId.eq(courseId),
                VideoRecordingBeanDao.Properties.StudentId.eq(studentId)).list();
        if (ToolUtils.checkList(result)){
            return result.get(0);
        }
        return null;
    }

    /**
     * 缓存上次播放的位置
     */
    public void insertRecordToDB(VideoRecordingBean entity) {
        // Names are looked up only when either the chapter or the course name fails checkString.
        // The long course id is narrowed with intValue to match the CourseBean CourseId column. If
        // no course row exists, the entity keeps whatever names it already had.
        if ((!ToolUtils.checkString(entity.getChapterName())) || (!ToolUtils.checkString(entity.getCourseName()))) {
            QueryBuilder<CourseBean> courseQueryBuilder = DBHelper.getInstance().getDaoSession().getCourseBeanDao().queryBuilder();
            courseQueryBuilder.where(CourseBeanDao.Properties.ClassId.eq(entity.getClassId()), CourseBeanDao.Properties.CourseId.eq(entity.getClassScheduleCourseId().intValue()));
            List<CourseBean> courseList = courseQueryBuilder.list();
            if (ToolUtils.checkList(courseList)) {
                CourseBean bean = courseList.get(0);
                entity.setCourseName(bean.getCourseName());
                entity.setChapterName(bean.getChapterName());
            }
        }
        //设置班级课程名字 classNo  title
        ClassListBean classListBean = ClassListDataHelper.findDataById(entity.getClassId());
        // classNo falls back to the class type title when the class has no number of its own,
        // while title is set to the type title in both cases. If the class is unknown, both fields
        // stay unchanged.
        if (null != classListBean) {
            if (!ToolUtils.checkString(classListBean.getClassNo())) entity.setClassNo(classListBean.getClassTypeTitle());
            else entity.setClassNo(classListBean.getClassNo());
            entity.setTitle(classListBean.getClassTypeTitle());
        }
        // Every write in this class except the ones in uploadDBClassRecord and downLoadClassRecord
        // goes through this method, so names are filled in before the row is stored or replaced.
        DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().insertOrReplace(entity);
    }
    /**
     * 上传最后位置
     */
    public void uploadRecord(int userId, RecordUploadEntity recordUploadEntity, String courseName, String chapterName) {

        // Platform and source are fixed at 1 here, and uploadDBClassRecord sets the same values
        // when it rebuilds entities, so both upload paths send matching fields.
        recordUploadEntity.setPlatform(1);
        recordUploadEntity.setSource(1);
        recordUploadEntity.setUpdateTime(System.currentTimeMillis());

        final VideoRecordingBean videoRecordingBean = new VideoRecordingBean();
        videoRecordingBean.setClassId(recordUploadEntity.getClassId());
        videoRecordingBean.setClassScheduleCourseId(new Long(recordUploadEntity.getClassScheduleCourseId()));
        // Stored progress, length and max progress are magnitudes: a watchProgress of -120 is
        // saved as 120. The uploaded entity keeps its original signed values.
        videoRecordingBean.setProgress(Math.abs(recordUploadEntity.getWatchProgress()));
        videoRecordingBean.setStudentId(recordUploadEntity.getStudentId());
        videoRecordingBean.setVideoLength(Math.abs(recordUploadEntity.getVideoLength()));
        videoRecordingBean.setMaxProgress(Math.abs(recordUploadEntity.getMaxProgress()));
        videoRecordingBean.setUpdateTime(System.currentTimeMillis());
        // The row is flagged before any network call, so if the request fails or never finishes,
        // the row is still picked up later by getVideoRecordingBeans.
        videoRecordingBean.setNeedUpload(true);
        videoRecordingBean.setChapterName(chapterName);
        videoRecordingBean.setCourseName(courseName);
        videoRecordingBean.setType(recordUploadEntity.getType());
        // Nothing is saved, posted or sent when the course id or student id is zero or negative.
        // The platform, source and update time on recordUploadEntity have already been set by this
        // point.
        if (videoRecordingBean.getClassScheduleCourseId() <= 0 || videoRecordingBean.getStudentId() <= 0) {
            return;
        }

        // The row is saved before the refresh event is posted, so listeners that read the database
        // see the new position.
        insertRecordToDB(videoRecordingBean);
        EventBusHelper.post(new EventRecordRefreshMsg(recordUploadEntity.getClassId(), chapterName));
        String classNo = AiClassHelper.findClassById(videoRecordingBean.getClassId());
        // A request is sent only when the class lookup returns a non-empty number; otherwise only
        // the in-memory bean's flag is changed.
        if (ToolUtils.checkString(classNo)) {
            List<RecordUploadEntity> list = new ArrayList<>();
            list.add(recordUploadEntity);
            // The server takes a JSON array, so the single record is wrapped in a one-element
            // list.
            String uploadData = new Gson().toJson(list);
            ServiceGenerator.getCustomService(UrlHostHelper.apiURL(),AiClassApiService.class)
                    .uploadClassRecord(userId, uploadData)
                    .compose(RxSchedulers.compose())
                    .subscribe(new BaseObserver<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }
                        @Override protected void onSuccess(String observable) {
                            // On success the row is rewritten with the flag cleared. Because it
                            // goes through insertRecordToDB again, the names and class fields are
                            // refreshed as well.
                            videoRecordingBean.setNeedUpload(false);
                            insertRecordToDB(videoRecordingBean);
                        }

                        @Override protected void onException(BaseModel e) {
                            super.onException(e);
                            // Both failure paths rewrite the row with the flag still set, leaving
                            // it for the next uploadDBClassRecord run.
                            videoRecordingBean.setNeedUpload(true);
                            insertRecordToDB(videoRecordingBean);
                        }
                        @Override public void onError(Throwable e) {
                            super.onError(e);
                            videoRecordingBean.setNeedUpload(true);
                            insertRecordToDB(videoRecordingBean);
                        }
                    });
        } else {
            videoRecordingBean.setNeedUpload(false);
        }
    }
    /**
     * 获取从数据库中进度条
     */
    public Map<Integer, VideoRecordingBean> getClassRecordFromDB(int classId, int studentId) {
        // The list comes newest first, and later puts overwrite earlier ones. So when one course
        // id has several rows, for example of different types updated at 200 and 100, the map
        // keeps the row updated at 100. Any exception yields an empty map.
        try {
            List<VideoRecordingBean> videoList = getVideoRecordingList(classId, studentId);
            Map<Integer, VideoRecordingBean> dataMap = new HashMap<>();
            for (VideoRecordingBean bean : videoList) {
                dataMap.put(bean.getClassScheduleCourseId().intValue(), bean);
            }
            return dataMap;
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    /**
     * 根据课程Id 班级id 学生id查询播放记录
     */
    public VideoRecordingBean getVideoRecordingById(int classId, int studentId, int courseId) {
        // Ordered by update time descending, so the most recently updated matching row is
        // returned, or null when there is none.
        QueryBuilder<VideoRecordingBean> queryBuilder = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder();
        queryBuilder.orderDesc(VideoRecordingBeanDao.Properties.UpdateTime);
        queryBuilder.where(VideoRecordingBeanDao.Properties.ClassId.eq(classId),VideoRecordingBeanDao.Properties.StudentId.eq(studentId),VideoRecordingBeanDao.Properties.ClassScheduleCourseId.eq(courseId));
        List<VideoRecordingBean> dbBeanList = queryBuilder.list();
        if (ToolUtils.checkList(dbBeanList)) {
            return dbBeanList.get(0);
        }
        return null;
    }

    /**
     * Newest first. Returns an empty list instead of null when nothing matches, which lets
     * getClassRecordFromDB iterate it directly.
     */
    public List<VideoRecordingBean> getVideoRecordingList(int classId, int studentId) {
        QueryBuilder<VideoRecordingBean> queryBuilder = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder();
        queryBuilder.orderDesc(VideoRecordingBeanDao.Properties.UpdateTime);
        queryBuilder.where(VideoRecordingBeanDao.Properties.ClassId.eq(classId),VideoRecordingBeanDao.Properties.StudentId.eq(studentId));
        List<VideoRecordingBean> dbBeanList = queryBuilder.list();
        if (ToolUtils.checkList(dbBeanList)) {
            return dbBeanList;
        }
        return new ArrayList<>();
    }
    /**
     * Skips type 3 rows and returns the most recently updated remaining record for the class and
     * student, or null.
     */
    public VideoRecordingBean getLastVideoRecord(int classId, int studentId) {
        QueryBuilder<VideoRecordingBean> queryBuilder = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder();
        queryBuilder.orderDesc(VideoRecordingBeanDao.Properties.UpdateTime);
        queryBuilder.where(VideoRecordingBeanDao.Properties.ClassId.eq(classId),
                VideoRecordingBeanDao.Properties.StudentId.eq(studentId),
                VideoRecordingBeanDao.Properties.Type.notEq(3));
        List<VideoRecordingBean> dbBeanList = queryBuilder.list();
        if (ToolUtils.checkList(dbBeanList)) {
            return dbBeanList.get(0);
        }
        return null;
    }
    /**
     * 上传本地需要上传的
     */

    public void uploadDBClassRecord(final int userId, final int studentId, final MVPModelCallbacks<List<VideoRecordingBean>> callbacks) {
        // Observable.just evaluates getVideoRecordingBeans right away on the calling thread.
        // subscribeOn moves only the emission and the onNext work onto a new thread.
        Observable.just(getVideoRecordingBeans())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<List<VideoRecordingBean>>() {
                    @Override public void onSubscribe(Disposable d) {

                    }

                    @Override public void onNext(final List<VideoRecordingBean> value) {
                        // Each pending row is rebuilt as a RecordUploadEntity, and all of them are
                        // sent together in one request.
                        if (ToolUtils.checkList(value)) {
                            List<RecordUploadEntity> list = new ArrayList<>();
                            for (VideoRecordingBean bean : value) {
                                RecordUploadEntity entity = new RecordUploadEntity();
                                // Id is reset to 0 on every entity, so no local key is included in
                                // the upload.
                                entity.setId(0);
                                entity.setStudentId(bean.getStudentId());
                                entity.setClassId(bean.getClassId());
                                entity.setClassScheduleCourseId(bean.getClassScheduleCourseId().intValue());
                                entity.setWatchProgress(bean.getProgress());
                                entity.setMaxProgress(bean.getMaxProgress());
                                entity.setVideoLength(bean.getVideoLength());
                                entity.setUpdateTime(bean.getUpdateTime());
                                // Finished means max progress equals the video length exactly: 300
                                // of 300 gives 1, while 299 of 300 gives 0.
                                if (bean.getMaxProgress() == bean.getVideoLength()) {
                                    entity.setIsFinish(1);
                                } else {
                                    entity.setIsFinish(0);
                                }

                                entity.setSource(1);
                                entity.setPlatform(1);
                                entity.setType(bean.getType());
                                list.add(entity);
                            }
                            String uploadData = new Gson().toJson(list);
                            uploadClassRecord(userId, uploadData, new MVPModelCallbacks() {
                                @Override
                                public void onSuccess(Object o) {
                                    // Flags are cleared only for rows in the list that was
                                    // uploaded. Each row is re-read using its class, course,
                                    // student and type, so a record saved after the query is not
                                    // marked as sent.
                                    for (VideoRecordingBean bean : value) {
                                        VideoRecordingBean now = getRecordById(bean.getClassId(), bean.getClassScheduleCourseId(), bean.getStudentId(), bean.getType());
                                        // a newer record kept meanwhile still waits for its own upload
                                        if (now != null && now.getUpdateTime() == bean.getUpdateTime()) {
                                            now.setNeedUpload(false);
                                            DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().insertOrReplace(now);
                                        }
                                    }
                                    // Success and both failure paths continue to the download,
                                    // with the window starting at getLastWatchTime. After a
                                    // failure, the rows keep their flag and are retried on the
                                    // next run.
                                    downLoadClassRecord(studentId, getLastWatchTime(), callbacks);
                                }

                                @Override public void onException(BaseModel e) {
                                    downLoadClassRecord(studentId, getLastWatchTime(), callbacks);
                                }

                                @Override public void onError(Throwable e) {
                                    downLoadClassRecord(studentId, getLastWatchTime(), callbacks);
                                }
                            });
                        } else {
                            // With nothing pending, the upload is skipped and only the download
                            // runs.
                            downLoadClassRecord(studentId, getLastWatchTime(), callbacks);
                        }
                    }

                    @Override public void onError(Throwable e) {
                        // An error is reported as onSuccess(null), so the caller's chain continues
                        // as if nothing failed; callbacks may be null here.
                        if (callbacks != null) callbacks.onSuccess(null);
                    }

                    @Override public void onComplete() {

                    }
                });
    }

    /**
     * Returns every row still flagged for upload, across all students and classes.
     */
    private List<VideoRecordingBean> getVideoRecordingBeans() {
        QueryBuilder<VideoRecordingBean> queryBuilder = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder();
        queryBuilder.where(VideoRecordingBeanDao.Properties.NeedUpload.eq(true));
        List<VideoRecordingBean> value = queryBuilder.list();
        return value;
    }

    /**
     * Always returns null; the result reaches the caller only through callbacks, after the
     * downloaded rows are stored.
     */
    public List<VideoRecordingBean> downLoadClassRecord(int studentId, long lastWatchTime, final MVPModelCallbacks<List<VideoRecordingBean>> callbacks) {
        ServiceGenerator.getCustomService(UrlHostHelper.apiURL(),AiClassApiService.class)
                .downLoadClassRecord(studentId, lastWatchTime)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<VideoRecordingBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                    @Override protected void onSuccess(List<VideoRecordingBean> observable) {
                        // An empty response still calls onSuccess(null), so the chain continues
                        // with the local data.
                        if (!ToolUtils.checkList(observable)) {
                            if (callbacks != null) callbacks.onSuccess(null);
                            return;
                        }
                        // All downloaded rows are written in one transaction, and each replaces
                        // any local row with the same key. Names and class fields are not filled
                        // in for these rows.
                        DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().insertOrReplaceInTx(observable);
                        if (callbacks != null) callbacks.onSuccess(null);
                    }

                    @Override protected void onException(BaseModel e) {
                        super.onException(e);
                        // Server exceptions and transport errors are both turned into
                        // onSuccess(null), the same signal as a successful download.
                        if (callbacks != null) callbacks.onSuccess(null);
                    }
                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        if (callbacks != null) callbacks.onSuccess(null);
                    }
                });

        return null;
    }


    /**
     * Passes each outcome straight through to callbacks, which must not be null here, unlike in
     * the download and refresh methods.
     */
    public void uploadClassRecord(final int userId, String uploadUploadRecord, final MVPModelCallbacks callbacks) {
        ServiceGenerator.getCustomService(UrlHostHelper.apiURL(),AiClassApiService.class)
                .uploadClassRecord(userId, uploadUploadRecord)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                    @Override protected void onSuccess(String observable) {
                        callbacks.onSuccess(observable);
                    }

                    @Override protected void onException(BaseModel e) {
                        super.onException(e);
                        callbacks.onException(e);
                    }


                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }
                });
    }

    /**
     * Finds the newest update time among the current student's rows that are already synced and
     * have non-empty names; returns 0 when there are none. For example, a synced row at 100 and a
     * pending row at 200 give 100, so the download asks for rows after 100.
     */
    private long getLastWatchTime() {
        int studentId = (int) UserInfoHelper.getStudentId();
        QueryBuilder<VideoRecordingBean> videoRecordingBeanQueryBuilder = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder();
        videoRecordingBeanQueryBuilder.where(VideoRecordingBeanDao.Properties.NeedUpload.eq(false), VideoRecordingBeanDao.Properties.StudentId.eq(studentId),
                VideoRecordingBeanDao.Properties.ChapterName.notEq(""), VideoRecordingBeanDao.Properties.CourseName.notEq(""));
        videoRecordingBeanQueryBuilder.orderDesc(VideoRecordingBeanDao.Properties.UpdateTime);
        List<VideoRecordingBean> dbBeanList = videoRecordingBeanQueryBuilder.list();
        if (ToolUtils.checkList(dbBeanList)) {
            return dbBeanList.get(0).getUpdateTime();
        } else {
            return 0;
        }
    }

    public void getCourseRecordRefresh(final MVPModelCallbacks<List<VideoRecordingBean>> callbacks) {
        final int studentId = (int) UserInfoHelper.getStudentId();
        int userId = (int) UserInfoHelper.getUserId();
        // Without a network connection, the upload and download steps are skipped and the local
        // records are returned as they are.
        if (NetWorkUtils.hasNetWorkConection(AppHelper.context())) {
            uploadDBClassRecord(userId, studentId, new MVPModelCallbacks<List<VideoRecordingBean>>() {
                // uploadDBClassRecord reports even its own failures as onSuccess, so the local
                // list is produced after every network outcome.
                @Override public void onSuccess(List<VideoRecordingBean> list) {
                    reControlBJRecentData(callbacks, studentId);
                }

                @Override public void onException(BaseModel e) {
                    reControlBJRecentData(callbacks, studentId);
                }

                @Override public void onError(Throwable e) {
                    reControlBJRecentData(callbacks, studentId);
                }
            });
        } else {
            reControlBJRecentData(callbacks, studentId);
        }
    }
    private void reControlBJRecentData(final MVPModelCallbacks<List<VideoRecordingBean>> callbacks,final int studentId) {
        // getFiftyRecentlyRecord runs on the calling thread when just builds the value. Only the
        // delivery is moved to the main thread.
        Observable.just(getFiftyRecentlyRecord(studentId))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<VideoRecordingBean>>() {
                    @Override public void onSubscribe(Disposable d) {

                    }

                    @Override public void onNext(List<VideoRecordingBean> list) {
                        if (callbacks != null) {
                            callbacks.onSuccess(list);
                        }
                    }

                    // Errors are dropped here, so on error the caller's callback is never invoked.
                    @Override public void onError(Throwable e) {

                    }

                    @Override public void onComplete() {

                    }
                });
    }
    private List<VideoRecordingBean> getFiftyRecentlyRecord(int studentId) {
        QueryBuilder<VideoRecordingBean> bjQueryBuilder = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder();
        // Only valid class ids that ClassListDataHelper also knows are kept. If none remain, the
        // query below has no class filter and covers all of the student's classes.
        List<Integer> classIds = AiClassFrameHelper.getInstance().getValidClassId();
        List<Integer> returnClassIds = new ArrayList<>();
        if (classIds != null && classIds.size() > 0) {
            for (int temp : classIds) {
                if (ClassListDataHelper.findDataById(temp) != null) {
                    returnClassIds.add(temp);
                }
            }
        }
        if (ToolUtils.checkList(returnClassIds)) {
            bjQueryBuilder.where(VideoRecordingBeanDao.Properties.StudentId.eq(studentId), VideoRecordingBeanDao.Properties.ChapterName.notEq(""),
                    VideoRecordingBeanDao.Properties.CourseName.notEq(""), VideoRecordingBeanDao.Properties.ClassId.in(returnClassIds));
        } else {
            bjQueryBuilder.where(VideoRecordingBeanDao.Properties.StudentId.eq(studentId), VideoRecordingBeanDao.Properties.ChapterName.notEq(""),
                    VideoRecordingBeanDao.Properties.CourseName.notEq(""));
        }
        // Newest first, so the cut at 50 below keeps the most recent records.
        bjQueryBuilder.orderDesc(VideoRecordingBeanDao.Properties.UpdateTime);
        List<VideoRecordingBean> recordingBeans = bjQueryBuilder.list();

        List<VideoRecordingBean> result = new ArrayList<>();
        if (ToolUtils.checkList(recordingBeans)) {
            for (VideoRecordingBean bean : recordingBeans) {
                //过滤大题班主站课缓存播放记录
                if(bean.getType() ==0 || bean.getType() ==1 ){
                    ClassListBean classListBean = ClassListDataHelper.findDataById(bean.getClassId());
                    if (classListBean != null) {
                        if (ToolUtils.checkString(bean.getClassNo()) && classListBean.getClassCourseType() !=11) {
                            result.add(bean);
                        }
                    }
                }
            }
        }
        if (ToolUtils.checkList(result)) {
            // At most 50 are returned: 73 matches yield the first 50, as a subList view of result.
            if (result.size() > 50) {
                return result.subList(0, 50);
            }
        }
        return result;
    }

    //=================获取大题班主站的听课记录累计课时===========================
    public void getCourseRecordRefresh(final MVPModelCallbacks<List<VideoRecordingBean>> callbacksDTBG,final int temp_classId) {
        final int studentId = (int) UserInfoHelper.getStudentId();
        int userId = (int) UserInfoHelper.getUserId();
        // The class ids for the given class are resolved before the network check, and this same
        // list is used for the final query.
        final List<Integer> classsIds   = ClassListDataHelper.getClassIdsByClassId(temp_classId);
        if (NetWorkUtils.hasNetWorkConection(AppHelper.context())) {
            uploadDBClassRecord(userId, studentId, new MVPModelCallbacks<List<VideoRecordingBean>>() {
                @Override public void onSuccess(List<VideoRecordingBean> list) {
                    reControlDTBGRecentData(callbacksDTBG, classsIds,studentId);
                }

                @Override public void onException(BaseModel e) {
                    reControlDTBGRecentData(callbacksDTBG, classsIds,studentId);
                }

                @Override public void onError(Throwable e) {
                    reControlDTBGRecentData(callbacksDTBG, classsIds,studentId);
                }
            });
        } else {
            reControlDTBGRecentData(callbacksDTBG, classsIds,studentId);
        }
    }
    private void reControlDTBGRecentData(final MVPModelCallbacks<List<VideoRecordingBean>> callbacks,final List<Integer> classIds,final int studentId) {
        // As in reControlBJRecentData, the query runs on the calling thread, the list is delivered
        // on the main thread, and errors are dropped without calling back.
        Observable.just(getFiftyRecentlyRecord(studentId,classIds))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<VideoRecordingBean>>() {
                    @Override public void onSubscribe(Disposable d) {

                    }

                    @Override public void onNext(List<VideoRecordingBean> list) {
                        if (callbacks != null) {
                            callbacks.onSuccess(list);
                        }
                    }

                    @Override public void onError(Throwable e) {

                    }

                    @Override public void onComplete() {

                    }
                });
    }
    /**
     * 大题班数据缓存
     */
    private List<VideoRecordingBean> getFiftyRecentlyRecord(int studentId,List<Integer> classIds) {
        //本地过滤课程
        List<Integer> enableClassIds = new ArrayList<>();
        // Unlike the other overload, ids unknown to ClassListDataHelper are kept; only known
        // classes with course type 11 are dropped. For example, [5, 8, 9] where 8 is type 11 and 9
        // is unknown gives [5, 9].
        if (classIds != null && classIds.size() > 0) {
            for (int temp : classIds) {
                ClassListBean classListBean = ClassListDataHelper.findDataById(temp);
                if (classListBean != null) {
                    if (classListBean.getClassCourseType() !=11) {
                        enableClassIds.add(temp);
                    }
                } else {
                    enableClassIds.add(temp);
                }
            }
        }
        QueryBuilder<VideoRecordingBean> bjQueryBuilder = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder();
        // If no ids survive, the class filter is left out and records from all of the student's
        // classes are considered.
        if (ToolUtils.checkList(enableClassIds)) {
            bjQueryBuilder.where(VideoRecordingBeanDao.Properties.StudentId.eq(studentId), VideoRecordingBeanDao.Properties.ChapterName.notEq(""),
                    VideoRecordingBeanDao.Properties.CourseName.notEq(""), VideoRecordingBeanDao.Properties.ClassId.in(enableClassIds));
        } else {
            bjQueryBuilder.where(VideoRecordingBeanDao.Properties.StudentId.eq(studentId), VideoRecordingBeanDao.Properties.ChapterName.notEq(""),
                    VideoRecordingBeanDao.Properties.CourseName.notEq(""));
        }
        bjQueryBuilder.orderDesc(VideoRecordingBeanDao.Properties.UpdateTime);
        List<VideoRecordingBean> recordingBeans = bjQueryBuilder.list();
        List<VideoRecordingBean> result = new ArrayList<>();
        if (ToolUtils.checkList(recordingBeans)) {
            for (VideoRecordingBean bean : recordingBeans) {
                // Only the type is checked here; classNo and class lookup checks are not applied
                // to these rows.
                if(bean.getType() ==0 || bean.getType() ==1 ){  //排除大题回放课程累计
                        result.add(bean);
                }
            }
        }
        if (ToolUtils.checkList(result)) {
            // As in the other overload, the newest 50 are returned as a subList view when more
            // match.
            if (result.size() > 50) {
                return result.subList(0, 50);
            }
        }
        return result;
    }

}
