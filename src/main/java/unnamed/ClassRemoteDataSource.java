/*
 * Fetches class course data from remote services and hands each result to an MVPModelCallbacks.
 * Each request is an RxJava Observable from an AiClassApiService, passed through
 * RxSchedulers.compose, and subscribed with a BaseObserver (or a QBankObserver) whose success,
 * error and exception branches each forward to the matching callback method. Chapter lists fetched
 * by getClassCourse go through convertData before the callback sees them. convertData fills in
 * each course's chapter info, purchase flags and download state from DownDataManager, and sets a
 * completion state for each chapter. It then writes the courses to the local database on a
 * background thread and may post a HandleDownShowEvent. Only getScheduleUserInfo builds a signed
 * JSON body and calls the aiQbank base URL instead of the default service.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.ai_class.dao.CourseBeanDao;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.entity.ClassLearnReportBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.EntryTimeBean;
import com.evdanix.ai_class.entity.MengKeLiveInfo;
import com.evdanix.ai_class.entity.MockExamPackBean;
import com.evdanix.ai_class.entity.ProUpParamBean;
import com.evdanix.ai_class.entity.ScheduleUserInfoBean;
import com.evdanix.ai_class.entity.UserReceiveTokenEntity;
import com.evdanix.ai_class.event.HandleDownShowEvent;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.ai_class.hepler.DBHelper;
import com.evdanix.ai_class.net.QBankModel;
import com.evdanix.ai_class.net.QBankObserver;
import com.evdanix.duiadown.DownDataManager;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.signature.MD5;
import com.evdanix.signature.SignatureUtils;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.ServerTimeHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.ToolUtils;
import com.tencent.mars.xlog.Log;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Holds no fields, so each call is independent and results reach callers only through the
 * callbacks passed in.
 */
public class ClassRemoteDataSource implements ClassCourseContract.ClassCourseModel {
    @Override
    public void getClassCourse(int className, final int productId, final int classStudentId, final int adminId, int systemType, final MVPModelCallbacks<List<ChapterBean>> mvpModelCallbacks) {
        // A systemType of 0 calls getClassCourse with four ids. Any other value calls
        // getOtherClassCourse and passes systemType along as the first argument. Apart from the
        // endpoint, both branches handle results the same way.
        if (systemType == 0) {
            ServiceGenerator.getService(AiClassApiService.class)
                    .getClassCourse(classStudentId, productId, className, adminId)
                    .compose(RxSchedulers.compose())
                    .subscribe(new BaseObserver<List<ChapterBean>>() {
                        @Override
                        protected void onSuccess(List<ChapterBean> bean) {
                            // convertData runs before onSuccess, so the caller receives beans
                            // already changed in place: chapter id and name, buy flags, download
                            // state and QBankState. The database write it starts runs on another
                            // thread and may still be running when onSuccess fires.
                            convertData(classStudentId,bean);
                            mvpModelCallbacks.onSuccess(bean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The base observer's own error handling runs first, and only then is
                            // the throwable forwarded to the caller.
                            super.onError(e);
                            mvpModelCallbacks.onError(e);
                        }

                        @Override
                        protected void onException(BaseModel bean) {
                            super.onException(bean);
                            mvpModelCallbacks.onException(bean);
                        }
                    });
        } else {
            ServiceGenerator.getService(AiClassApiService.class)
                    .getOtherClassCourse(systemType, classStudentId, productId, className, adminId)
                    .compose(RxSchedulers.compose())
                    .subscribe(new BaseObserver<List<ChapterBean>>() {
                        @Override
                        protected void onSuccess(List<ChapterBean> bean) {
                            convertData(classStudentId,bean);
                            mvpModelCallbacks.onSuccess(bean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mvpModelCallbacks.onError(e);
                        }

                        @Override
                        protected void onException(BaseModel bean) {
                            super.onException(bean);
                            mvpModelCallbacks.onException(bean);
                        }
                    });
        }
    }

    /**
     * The callback is a raw type, so the ClassInterViewBean reaches onSuccess unchecked by the
     * compiler.
     */
    @Override
    public void getClassInterViewInfo(int productId, int classSmallSystemId, MVPModelCallbacks mvpModelCallback) {
        ServiceGenerator.getService(AiClassApiService.class)
                .getClassInterView(productId, classSmallSystemId)
                .compose(RxSchedulers.<ClassInterViewBean>compose())
                .subscribe(new BaseObserver<ClassInterViewBean>() {
                    @Override
                    protected void onSuccess(ClassInterViewBean bean) {
                        mvpModelCallback.onSuccess(bean);
                    }

                    @Override
                    protected void onException(BaseModel bean) {
                        super.onException(bean);
                        mvpModelCallback.onException(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mvpModelCallback.onError(e);
                    }
                });
    }

    @Override
    public void getClassShortInfo(int productId, long attendClassId, long lastScheduleId, final MVPModelCallbacks<ClassShortInfo> mvpModelCallback) {
        ServiceGenerator.getService(AiClassApiService.class)
                .getClassShortInfo(productId, attendClassId, lastScheduleId)
                .compose(RxSchedulers.<ClassShortInfo>compose())
                .subscribe(new BaseObserver<ClassShortInfo>() {
                    @Override
                    protected void onSuccess(ClassShortInfo bean) {
                        mvpModelCallback.onSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mvpModelCallback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel bean) {
                        super.onException(bean);
                        mvpModelCallback.onException(bean);
                    }
                });
    }

    @Override
    public void getScheduleUserInfo(final long scheduleId, final String serialNumber, final long attendClassId, final MVPModelCallbacks<List<ScheduleUserInfoBean>> mvpModelCallback) {
        // Collects the five request parameters as string key/value pairs. The same list is later
        // used both to compute the signature and to build the JSON body.
        ArrayList<SignatureUtils.Param> list = new ArrayList<>();
        String strAttendClassId = attendClassId + "";
        list.add(new SignatureUtils.Param("attendClassId", strAttendClassId));
        list.add(new SignatureUtils.Param("scheduleSerialNum", serialNumber));
        String strScheduleId = scheduleId + "";
        list.add(new SignatureUtils.Param("currentScheduleId", strScheduleId));
        String strUserId = UserInfoHelper.getUserId() + "";
        list.add(new SignatureUtils.Param("userId", strUserId));
        // The instance returned here is discarded; the timestamp itself comes from the static
        // currentTimeMillis call on the next line.
        ServerTimeHelper.getInstance();
        String strTimeStamp = ServerTimeHelper.currentTimeMillis() + "";
        list.add(new SignatureUtils.Param("timestamp", strTimeStamp));
        // 按照ASCII码排序
        Collections.sort(list, new Comparator<SignatureUtils.Param>() {
            @Override
            public int compare(SignatureUtils.Param o1, SignatureUtils.Param o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        StringBuilder sb = new StringBuilder();
        // Joins the sorted pairs into a query-style string, e.g.
        // attendClassId=5&currentScheduleId=7&scheduleSerialNum=S1&timestamp=1000&userId=9&.
        for (SignatureUtils.Param param : list) {
            sb.append(param.getKey()).append("=").append(param.getValue()).append("&");
        }
        // Drops the trailing ampersand left by the loop. This relies on the list being non-empty,
        // which holds here because five params are always added.
        sb.deleteCharAt(sb.length() - 1);
        // A fixed suffix is appended directly after the last value with no separator, so the
        // digest covers the parameters plus this suffix.
        sb.append("SIGNATURE_SALT_PLACEHOLDER");
        String signature = MD5.GetMD5Code(sb.toString());
        // The signature is added after the digest is computed, so it is not part of its own input.
        // It is also not sorted with the rest.
        list.add(new SignatureUtils.Param("signature", signature));
        JSONObject jsonObject = new JSONObject();
        // Copies all six pairs, the signature included, into one flat JSON object whose values are
        // all strings.
        for (SignatureUtils.Param param : list) {
            jsonObject.put(param.getKey(), param.getValue());
        }
        String strParam = JSON.toJSONString(jsonObject);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strParam);
        // Uses a custom service bound to EnvironmentUrls.aiQbank() instead of the default one, and
        // answers through a QBankObserver rather than a BaseObserver.
        ServiceGenerator.getCustomService(EnvironmentUrls.aiQbank(), AiClassApiService.class)
                .getScheduleUserInfo(body)
                .compose(RxSchedulers.compose())
                .subscribe(new QBankObserver<List<ScheduleUserInfoBean>>() {
                    @Override
                    protected void onSuccess(List<ScheduleUserInfoBean> bean) {
                        mvpModelCallback.onSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mvpModelCallback.onError(e);
                    }

                    @Override
                    protected void onException(QBankModel<List<ScheduleUserInfoBean>> bean) {
                        super.onException(bean);
                        // The caller's onException always gets null here, not the QBankModel, so
                        // callers cannot read the failure payload from this path.
                        mvpModelCallback.onException(null);
                    }
                });
    }

    @Override
    public void getMockList(long productId, long classId, long paperId, MVPModelCallbacks<MockExamPackBean> mvpModelCallbacks) {
        // The request goes to the default AiClassApiService with the product, class and paper ids
        // exactly as given.
        io.reactivex.Observable<BaseModel<MockExamPackBean>> observable = ServiceGenerator.getService(AiClassApiService.class)
                .getMockExaminations(productId, classId, paperId);
        observable.compose(RxSchedulers.<MockExamPackBean>compose())
                .subscribe(new BaseObserver<MockExamPackBean>() {
                    @Override
                    protected void onSuccess(MockExamPackBean bean) {
                        // A null callback is tolerated in this method and in getLearnReportData;
                        // each result branch simply does nothing then.
                        if (mvpModelCallbacks != null) {
                            mvpModelCallbacks.onSuccess(bean);
                        }
                    }

                    @Override
                    protected void onException(BaseModel bean) {
                        super.onException(bean);
                        if (mvpModelCallbacks != null) {
                            mvpModelCallbacks.onException(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mvpModelCallbacks != null) {
                            mvpModelCallbacks.onError(e);
                        }
                    }
                });
    }

    @Override
    public void getLearnReportData(int productId, int scheduleType, String currentDate, Long currentScheduleId, MVPModelCallbacks<ClassLearnReportBean> mvpModelCallbacks) {
        // The current user id from UserInfoHelper is added as the last argument, alongside the
        // caller's date and schedule id.
        io.reactivex.Observable<BaseModel<ClassLearnReportBean>> observable = ServiceGenerator.getService(AiClassApiService.class)
                .classLearnReport(productId, scheduleType, currentDate, currentScheduleId, UserInfoHelper.getUserId());
        observable.compose(RxSchedulers.<ClassLearnReportBean>compose())
                .subscribe(new BaseObserver<ClassLearnReportBean>() {
                    @Override
                    protected void onSuccess(ClassLearnReportBean bean) {
                        if (mvpModelCallbacks != null) {
                            mvpModelCallbacks.onSuccess(bean);
                        }
                    }

                    @Override
                    protected void onException(BaseModel bean) {
                        super.onException(bean);
                        if (mvpModelCallbacks != null) {
                            mvpModelCallbacks.onException(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mvpModelCallbacks != null) {
                            mvpModelCallbacks.onError(e);
                        }
                    }
                });
    }

    @Override
    public void getUserReceiveToken(long attendClassId, int isCrowd, MVPModelCallbacks<UserReceiveTokenEntity> mvpModelCallback) {
        // The service takes isCrowd first and attendClassId second, the reverse of this method's
        // own parameter order.
        io.reactivex.Observable<BaseModel<UserReceiveTokenEntity>> observable = ServiceGenerator.getService(AiClassApiService.class)
                .getUserReceiveToken(isCrowd,attendClassId);
        observable.compose(RxSchedulers.<UserReceiveTokenEntity>compose())
                .subscribe(new BaseObserver<UserReceiveTokenEntity>() {
                    // This override only delegates to the base observer and adds no behaviour of
                    // its own.
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(UserReceiveTokenEntity bean) {
                        mvpModelCallback.onSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mvpModelCallback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel bean) {
                        super.onException(bean);
                        mvpModelCallback.onException(bean);
                    }
                });
    }

    @Override
    public void getMengKeLiveInfo(long classId, String serialNum, MVPModelCallbacks<MengKeLiveInfo> mvpModelCallback) {
        // Requests live info by class id and serial number; the bean is forwarded as received.
        io.reactivex.Observable<BaseModel<MengKeLiveInfo>> observable = ServiceGenerator.getService(AiClassApiService.class)
                .getMengKeLiveInfo(classId,serialNum);
        observable.compose(RxSchedulers.<MengKeLiveInfo>compose())
                .subscribe(new BaseObserver<MengKeLiveInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(MengKeLiveInfo bean) {
                        mvpModelCallback.onSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mvpModelCallback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel bean) {
                        super.onException(bean);
                        mvpModelCallback.onException(bean);
                    }
                });
    }

    @Override
    public void getProUpParam(MVPModelCallbacks<ProUpParamBean> mvpModelCallback) {
        // Delegates entirely to the static AiClassApi.getProUpParam, which is responsible for
        // invoking the callback.
        AiClassApi.getProUpParam(mvpModelCallback);
    }

    @Override
    public void getEntryTime(int atId, MVPModelCallbacks<EntryTimeBean> mvpModelCallback) {
        // The single atId argument is passed straight to getEntryTime, and the EntryTimeBean is
        // forwarded unchanged.
        io.reactivex.Observable<BaseModel<EntryTimeBean>> observable = ServiceGenerator.getService(AiClassApiService.class)
                .getEntryTime(atId);
        observable.compose(RxSchedulers.<EntryTimeBean>compose())
                .subscribe(new BaseObserver<EntryTimeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(EntryTimeBean bean) {
                        mvpModelCallback.onSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mvpModelCallback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel bean) {
                        super.onException(bean);
                        mvpModelCallback.onException(bean);
                    }
                });
    }

    @Override
    public void saveAuditRecord(int attendClassId, int orderId, long auditId, MVPModelCallbacks mvpModelCallback) {
        // Sends the audit record together with the current user id. The server reply is a plain
        // String forwarded through a raw callback.
        io.reactivex.Observable<BaseModel<String>> observable = ServiceGenerator.getService(AiClassApiService.class)
                .saveAuditRecord(attendClassId, orderId, auditId, UserInfoHelper.getUserId());
        observable.compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(String bean) {
                        mvpModelCallback.onSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mvpModelCallback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel bean) {
                        super.onException(bean);
                        mvpModelCallback.onException(bean);
                    }
                });
    }

    // 保存course到数据库
    @Override
    public void convertData(int classStudentId,List<ChapterBean> mChapterBeanList){
        getDownloadMap(); // 下载信息
        // The live collection of download tasks is rescanned for every course below, so the cost
        // grows with courses times tasks.
        final Collection<DownTaskEntity> downTaskList = DownDataManager.getDownTasks().values(); // 下载信息集合
        List<CourseBean> saveList = new ArrayList<>();
        // 通过ClassStudentId获取课程数据
        boolean isShowClassDown = false;
        boolean hasDownLinkCourse = false;
        // The class list entry for this student decides whether the download-show event is
        // possible at all: only a classCourseType of 11 enables it.
        ClassListBean classListBean=ClassListDataHelper.findDataByClassStudentId(classStudentId);
        if(classListBean!=null && classListBean.getClassCourseType()==11){
            isShowClassDown=true;
        }
        // Assumes mChapterBeanList and every chapter's course list are non-null, since both are
        // iterated directly.
        for (ChapterBean chapterBean : mChapterBeanList) {
            List<CourseBean> courseBeanList = chapterBean.getCourseList();
            boolean hasFinish = false;
            boolean hasUnFinish = false;
            for (CourseBean courseBean : courseBeanList) {
                // Once any course of type 1, 2, 99 or 95 has been seen, this check is skipped for
                // the rest of the run.
                if(isShowClassDown&&!hasDownLinkCourse) {
                    switch (courseBean.getType()) {
                        case 1:
                        case 2:
                        case 99:
                        case 95:
                            hasDownLinkCourse=true;
                            break;
                    }
                }
                // An aiStatus of 0 counts as unfinished and 1 as finished. Any other value counts
                // as neither and does not affect the chapter state.
                if (courseBean.getAiStatus() == 0) {
                    hasUnFinish = true;
                } else if (courseBean.getAiStatus() == 1) {
                    hasFinish = true;
                }
                // Order matters within a chapter. An unbought course sets the chapter to unbought,
                // and any later bought course then copies that false. For example, courses
                // [unbought, bought] both end with chapterIsBuy false. With [bought, unbought],
                // the first course keeps the chapter's original flag.
                if (!courseBean.getCourseIsBuy()) {
                    chapterBean.setChapterIsBuy(false);
                    courseBean.setChapterIsBuy(false);
                } else {
                    courseBean.setChapterIsBuy(chapterBean.isChapterIsBuy());
                }
                courseBean.setChapterId(chapterBean.getChapterId());
                courseBean.setChapterName(chapterBean.getChapterName());
                // Looks for the first download task matching this course and stops at it with
                // break. The matching key depends on the course type, as the branches below show.
                for (DownTaskEntity taskEntity : downTaskList) {
                    if (1 == courseBean.getType() || 2 == courseBean.getType()) {
                        // Types 1 and 2 match when the task's course id, cast to int, equals the
                        // course id and the task's class id string equals the course's class id as
                        // text.
                        if (courseBean.getCourseId() == ((int) taskEntity.getCourseId()) && taskEntity.getClassID().equals(courseBean.getClassId() + "")) {
                            // Download fields are copied only when the state differs. A task whose
                            // state already matches still ends the search without rewriting the
                            // file name or path.
                            if (courseBean.getDown_state() != taskEntity.getStatus()) {
                                courseBean.setDown_state(taskEntity.getStatus());
                                courseBean.setFileName(taskEntity.getFileName());
                                courseBean.setFilePath(taskEntity.getFilePath());
                                // Only types 1 and 2 also take a group id, read from the task's
                                // column2.
                                courseBean.setGroupId(taskEntity.getColumn2());
                            }
                            break;
                        }
                    } else if (95 == courseBean.getType()) {
                        // Type 95 matches the course's video id against the task's download URL.
                        if (ToolUtils.isStringSame(courseBean.getCourseVideoId(), taskEntity.getDownUrl())) {
                            if (courseBean.getDown_state() != taskEntity.getStatus()) {
                                courseBean.setDown_state(taskEntity.getStatus());
                                courseBean.setFileName(taskEntity.getFileName());
                                courseBean.setFilePath(taskEntity.getFilePath());

                            }
                            break;
                        }
                    } else {
                        // All remaining types, type 99 included, match the lecture id as text
                        // against the task's download URL.
                        if (ToolUtils.isStringSame(courseBean.getLectureId() + "", taskEntity.getDownUrl())) {
                            if (courseBean.getDown_state() != taskEntity.getStatus()) {
                                courseBean.setDown_state(taskEntity.getStatus());
                                courseBean.setFileName(taskEntity.getFileName());
                                courseBean.setFilePath(taskEntity.getFilePath());
                            }
                            break;
                        }
                    }
                }
            }
            // Worked cases from the aiStatus flags: statuses [1,0] give 1, [1,1] give 2, [0,0]
            // give 3, and an empty chapter or [2] gives 0.
            if (hasFinish) {
                if (hasUnFinish) {
                    chapterBean.setQBankState(1);// 部分完成
                } else {
                    chapterBean.setQBankState(2);// 全部完成
                }
            } else {
                if (hasUnFinish) {
                    chapterBean.setQBankState(3);// 未完成
                } else {
                    chapterBean.setQBankState(0);// 未开通
                }
            }
            // Every course of every chapter is collected for saving, whether or not it matched a
            // download task.
            saveList.addAll(courseBeanList);
        }
        // 数据保存到数据库
        if (ToolUtils.checkList(saveList)) {
            try {
                // The write runs on a new thread, and convertData returns without waiting for it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                        if(DBHelper.getInstance().getDaoSession() != null && DBHelper.getInstance().getDaoSession().getCourseBeanDao()!=null) {
                            CourseBeanDao courseBeanDao = DBHelper.getInstance().getDaoSession().getCourseBeanDao();
                            if(courseBeanDao!=null) {
                                // Deletes every stored course whose class id equals that of the
                                // first collected course. Stored rows for other class ids are left
                                // alone, so the replace is correct only when all chapters belong
                                // to one class.
                                List<CourseBean> delList = courseBeanDao.queryBuilder().where(CourseBeanDao.Properties.ClassId.eq(saveList.get(0).getClassId())).list();
                                // The delete and the insert run as two separate transactions, so a
                                // failure between them can leave the class with no stored courses.
                                courseBeanDao.deleteInTx(delList);
                                courseBeanDao.insertOrReplaceInTx(saveList);
                            }
                        }
                        } catch (Exception ex) {
                            Log.e("ClassRemoteData", "课表数据插入数据库异常");
                        }
                    }
                }).start();
            }catch (Exception ex){
                Log.e("ClassRemoteData", "课表数据插入数据库异常");
            }
        }
        // The event is posted on the calling thread, possibly before the background write has
        // finished.
        if(isShowClassDown&&hasDownLinkCourse){
            EventBusHelper.post(new HandleDownShowEvent());
        }
    }
    /**
     * 获取下载任务，按课程id索引
     */
    private Map<Integer, DownTaskEntity> getDownloadMap() {
        // Indexes download tasks by course id, cast to int. When two tasks share a course id, the
        // later one in iteration order replaces the earlier.
        Map<Integer, DownTaskEntity> downloadEntityMap = new HashMap<>();
        Collection<DownTaskEntity> downTaskEntityList = DownDataManager.getDownTasks().values();
        // A null or empty task collection yields an empty map rather than null.
        if (null != downTaskEntityList && !downTaskEntityList.isEmpty()) {
            for (DownTaskEntity rb : downTaskEntityList) {
                downloadEntityMap.put((int) rb.getCourseId(), rb);
            }
        }
        return downloadEntityMap;
    }
}
