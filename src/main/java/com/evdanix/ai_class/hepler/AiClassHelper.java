/*
 * Static helpers that connect callers to the course module. They refresh the class list from the
 * network, look up classes and courses in the local store and return them as JSON, start screens
 * and players through Intents, and pass watch-progress records to the upload helpers. Several
 * methods fill one shared playlist object, AudioAllBean.getInstance(), with tracks and schedule
 * fields, then register it with AiClassFrameHelper before the audio page opens. Progress moves
 * both ways: record helpers give the player launchers the last progress and length, and
 * handleCourseRecordReceiver turns extras with the same keys back into an upload entity.
 */
package com.evdanix.ai_class.hepler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.evdanix.ai_class.dao.CourseBeanDao;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.entity.NoteBean;
import com.evdanix.ai_class.entity.OtherClassBean;
import com.evdanix.ai_class.entity.RecordUploadEntity;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.AudioAllBean;
import com.evdanix.ai_class.frame.AudioInfo;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.ai_class.ui.addofflinecache.view.AddOfflineCacheActivity;
import com.evdanix.ai_class.ui.aiclass.other.InterviewTagHelper;
import com.evdanix.ai_class.ui.home.ClassChangeWebActivity;
import com.evdanix.ai_class.ui.home.InsuranceVideoActivity;
import com.evdanix.ai_class.ui.mynews.view.MyNewsActivity;
import com.evdanix.ai_class.ui.queryresult.QueryResultWebActivity;
import com.evdanix.ai_class.ui_new.course.view.special.SpecialActivity;
import com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity;
import com.evdanix.duiadown.DownDataManager;
import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.library.duia_utils.NetWorkUtils;
import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.living_export.APPLivingVodHelper;
import com.evdanix.mock.entity.AIMockStatisticRequestEntity;
import com.evdanix.offline.frame.ClassDownedBean;
import com.evdanix.offline.frame.OfflineCallback;
import com.evdanix.offline.frame.OfflineManager;
import com.evdanix.offline.frame.VideoRecord;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.entity.TimeMangerEntity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.helper.ServerTimeHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.helper.UmengEvents;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.DateUtils;
import unnamed.PicUrlHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.NewWapLoginUrlUtil;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;

import unnamed.AiClassApi;
import unnamed.AiClassModelImpl;
import unnamed.DataCallback;

/**
 * The class has no fields; all shared state it touches lives in the AudioAllBean singleton,
 * AiClassFrameHelper and the greenDAO session from DBHelper.
 */
public class AiClassHelper {
    /**
     * 初始化数据
     */
    public static void getClassListByNet(final MVPModelCallbacks callbacks) {
        // Only the side effect of getting the database singleton is used; the return value is
        // dropped.
        DBHelper.getInstance();
        // The top-list request gets a null callback, so its result is never seen here and the
        // class-list request below does not wait for it.
        new AiClassModelImpl().getClassTopList(null);

        // Every branch reports a null payload. onSuccess fires both when data arrives and when
        // there is none, and onError fires only when there is no network, so callers learn that
        // the refresh finished but never receive the list. A null callbacks argument is allowed
        // and silences all three.
        new AiClassModelImpl().getClassesByNet(new DataCallback() {
            @Override
            public void noDataCallBack(int code, boolean hasNotice) {
                if (callbacks != null) {
                    callbacks.onSuccess(null);
                }
            }

            @Override
            public void noNetCallBack(int code, boolean hasNotice) {
                if (callbacks != null) {
                    callbacks.onError(null);
                }
            }

            @Override
            public void successCallBack(Object datas, int code, boolean hasNotice) {
                if (callbacks != null) {
                    callbacks.onSuccess(null);
                }
            }
        });
    }

    /**
     * 跳转精品班或普通班
     *
     * @param context
     * @param classBean
     */
    public static void jumpAiClassActivity(Context context, String classBean) {
        Intent intent;
        // The argument is the JSON text of a ClassListBean. courseType 1 opens SpecialActivity and
        // any other value opens CourseHomeActivity; both get the parsed bean as the "classBean"
        // extra.
        ClassListBean bean = new Gson().fromJson(classBean, ClassListBean.class);
        if (bean.getCourseType() == 1) {
            intent = new Intent(context, SpecialActivity.class);
        } else {
            intent = new Intent(context, CourseHomeActivity.class);
        }
        intent.putExtra("classBean", bean);
        // NEW_TASK lets a non-activity context start the screen. CLEAR_TOP finishes activities
        // above an existing instance of the target so that instance comes forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    /**
     * 跳班级转换界面
     *
     * @param context
     */
    public static void jumpClassChangeActivity(Context context) {
        Intent intent = new Intent(context, ClassChangeWebActivity.class);
        // The page address joins the base URL registered for the "mlist" key, the exchange path
        // and the current app type, and is handed over as the "url" extra.
        String url = NewWapLoginUrlUtil.getBaseUrl("mlist") + "exchangecourse/input?appType=" + AppInfoHelper.getAppType() + "&os=2";
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    /**
     * 更新观看记录
     *
     * @param recordsJson
     */
    public static void updateRecord(String recordsJson) {
        // The records are parsed into VideoRecordingBean objects and serialized again, so only
        // fields the bean maps reach ImportDataHelper. Input rejected by ToolUtils.checkString, a
        // list rejected by checkList, or a rejected serialization ends the method without
        // importing.
        if (ToolUtils.checkString(recordsJson)) {
            Gson gson = new Gson();
            List<VideoRecordingBean> videoRecordingBeansList = gson.fromJson(recordsJson, new TypeToken<List<VideoRecordingBean>>() {
            }.getType());
            if (ToolUtils.checkList(videoRecordingBeansList)) {
                String json = gson.toJson(videoRecordingBeansList);
                if (ToolUtils.checkString(json)) {
                    ImportDataHelper.RecordDataImport(json);
                }
            }
        }
    }

    /**
     * 根据id找出普通班
     *
     * @return
     */
    public static String findNormalClassById(int classId) {
        // Gson turns a null lookup result into the text "null", so callers get that string rather
        // than a Java null when no class matches. The three methods below behave the same way.
        return new Gson().toJson(ClassListDataHelper.findDataNormalById(classId));
    }

    /**
     * 根据id找出班级
     *
     * @param classId
     * @return
     */
    public static String findClassById(int classId) {
        return new Gson().toJson(ClassListDataHelper.findDataById(classId));
    }

    /**
     * 获取普通班级
     *
     * @return
     */
    public static String getClassListNormal() {
        return new Gson().toJson(ClassListDataHelper.getClassListNormal());
    }

    /**
     * 获取所有班级
     *
     * @return
     */
    public static String getClassList() {
        return new Gson().toJson(ClassListDataHelper.getClassList());
    }

    /**
     * 通过课程id播放课程视频
     *
     * @param courseId
     */
    public static void playCourseVideoByCourseId(int courseId) {
        // The course is read from the local store, then its class; if either is missing the method
        // returns without feedback. The extra course info is then fetched with the class's student
        // and type ids, and its class type decides the entry point.
        final CourseBean course = ClassListDataHelper.getCourseById(courseId);
        if (course == null) return;
        final ClassListBean classList = ClassListDataHelper.findDataById(course.getClassId());
        if (classList == null) return;
        AiClassFrameHelper.getCourseExtraInfo(course.getCourseId(), classList.getClassStudentId(), classList.getClassTypeId(), new MVPModelCallbacks<CourseExtraInfoBean>() {
            @Override
            public void onSuccess(CourseExtraInfoBean courseExtraInfoBean) {
                // A null info result ends the flow silently, like the two error callbacks below.
                if (courseExtraInfoBean == null) return;
                // The class-type comparison ignores case. Inside an interview class, a course of
                // type 2 only shows a toast, and every other type opens the chapter live entry
                // through LivingVodHelperProxy.
                if ("INTERVIEW_CLASS".equalsIgnoreCase(courseExtraInfoBean.getClassType())) {
                    if (course.getType() == 2) {
                        SingleToastHelper.showCenterMessage("请到官网上课");
                    } else {
                        LivingVodHelperProxy.toMNChapterLiving(course.getClassId(), course.getCourseId(), courseExtraInfoBean);
                        UmengEvents.tjClassLivingUmg("班级小班课课表", "1");
                    }
                } else {
                    // Classes that are not interview classes go through playCourseLiving. Class
                    // chat is passed as a boolean (getClassChat() == 1), the class type id as a
                    // string, and the info's own type and the class's sku id go last.
                    AiClassFrameHelper.playCourseLiving(false, 0, course.getClassId(),
                            course.getCourseId(), classList.getClassTypeTitle(), course.getChapterName()
                            , course.getCourseName(), null, null, String.valueOf(classList.getClassTypeId()), classList.getClassChat() == 1, classList.getRedpackNotice(), courseExtraInfoBean.getType(), courseExtraInfoBean, classList.getSkuId());
                    UmengEvents.tjClassLivingUmg("正课预约弹框", "1");
                }
            }

            // Network errors are swallowed, so the user sees nothing when the info request fails.
            @Override
            public void onError(Throwable e) {


            }

            @Override
            public void onException(BaseModel baseModel) {

            }
        });
    }

    /**
     * 同步视频观看记录
     */
    public static void syncCourseRecord() {
        // The video-record upload runs first. All three callbacks then call uploadDBClassRecord,
        // so courseware and book records are uploaded after the video upload ends, whether it
        // succeeded, failed or threw. User and student ids are cast from long to int.
        CourseRecordHelper.getInstance().uploadDBClassRecord((int) UserInfoHelper.getUserId(), (int) UserInfoHelper.getStudentId(), new MVPModelCallbacks<List<VideoRecordingBean>>() {
            @Override
            public void onSuccess(List<VideoRecordingBean> videoRecordingBeans) {
                uploadDBClassRecord();
            }

            @Override
            public void onException(BaseModel baseModel) {
                uploadDBClassRecord();
            }

            @Override
            public void onError(Throwable e) {
                uploadDBClassRecord();
            }
        });
    }

    /**
     * Runs only after the video upload finishes. The courseware upload gets a null callback, so
     * its outcome is not reported, and the book upload is keyed by student id alone.
     */
    private static void uploadDBClassRecord() {
        CourseWareRecordHelper.getInstance().uploadDBClassRecord((int) UserInfoHelper.getUserId(), (int) UserInfoHelper.getStudentId(),null);
        TBookRecordHelper.getInstance().uploadDBClassRecord((int) UserInfoHelper.getStudentId());
    }

    /**
     * 更新播放记录广播
     *
     * @param intent
     */
    public static void handleCourseRecordReceiver(Intent intent) {
        // A missing studentId extra reads as 0, and the broadcast is then ignored, so a sender
        // that omits the student drops its progress. The keys read below match those that
        // toCourseVideo and playVideoOffline write.
        int studentId = intent.getIntExtra("studentId", 0);
        if (studentId == 0) {
            return;
        }
        int userId = intent.getIntExtra("userId", 0);
        int classId = intent.getIntExtra("classId", 0);
        int videoLength = intent.getIntExtra("lastVideoLength", 0); //视频总时长
        int progress = intent.getIntExtra("watchProgress", 0); //当前观看进度
        int lastMaxProgress = intent.getIntExtra("lastMaxProgress", 0); //最大观看进度
        int isFinished = intent.getIntExtra("isFinish", 0);  //是否完成
        int courseId = intent.getIntExtra("courseId", 0);
        String courseName = intent.getStringExtra("courseName");
        String chapterName = intent.getStringExtra("chapterName");
        String lectureType = intent.getStringExtra("lectureType");
        // When no "type" extra is present the player type defaults to 1, the same value
        // toCourseVideo sends.
        int playerType = intent.getIntExtra("type", 1);
        int isSitInOnLesson = intent.getIntExtra("isSitInOnLesson", -1);   //1是旁听

        //如果播放器是旁听类型设置为特定值
        if (isSitInOnLesson == 1) {
            playerType = 2;
        }

        // A finished video is reported as fully watched. With lastVideoLength 600, lastMaxProgress
        // 580 and isFinish 1, the uploaded max progress is 600.
        if (isFinished == 1) {
            lastMaxProgress = videoLength;
        }
        RecordUploadEntity recordUploadBean = new RecordUploadEntity();
        recordUploadBean.setStudentId(studentId);
        recordUploadBean.setClassId(classId);
        recordUploadBean.setClassScheduleCourseId(courseId);
        recordUploadBean.setVideoLength(videoLength);
        recordUploadBean.setWatchProgress(progress);
        recordUploadBean.setMaxProgress(lastMaxProgress);
        recordUploadBean.setIsFinish(isFinished);
        recordUploadBean.setType(playerType);
        recordUploadBean.setLectureType(lectureType);

        // Course and chapter names travel beside the entity instead of inside it, together with
        // the user id read from the broadcast.
        CourseRecordHelper.getInstance().uploadRecord(userId, recordUploadBean, courseName, chapterName);
    }

    /**
     * 处理mock模考跳回放的逻辑
     *
     * @param livingVodBean
     */
    public static void handleMockToRecord(APPLivingVodBean livingVodBean) {
        // The stored record for this class, course and student fills in the last progress, max
        // progress and length. With no record, the bean keeps whatever values the caller set
        // before the replay page opens.
        VideoRecordingBean videoRecordingBean = CourseRecordHelper.getInstance().getRecordById(livingVodBean.classID, livingVodBean.courseId, livingVodBean.studentId);

        if (videoRecordingBean != null) {
            livingVodBean.lastProgress = videoRecordingBean.getProgress();
            livingVodBean.lastMaxProgress = videoRecordingBean.getMaxProgress();
            livingVodBean.lastVideoLength = videoRecordingBean.getVideoLength();
        }

        APPLivingVodHelper.jumpLivingHuiFang(livingVodBean);
    }

    /**
     * 获取班级的面试标记
     *
     * @param classListBean
     * @return
     */
    public static int getInterviewTag(String classListBean) {
        // The argument is the JSON text of a ClassListBean; the tag itself comes from
        // InterviewTagHelper.
        ClassListBean classListBean1 = new Gson().fromJson(classListBean, ClassListBean.class);
        return InterviewTagHelper.getInterviewTag(classListBean1);
    }

    /**
     * 获得当前播放记录
     *
     * @return
     */
    public static String getVideoRecordById(int classId, long courseId, int studentId) {
        // Unlike the find methods above, a missing record gives a real null and not the string
        // "null".
        VideoRecordingBean videoRecordingBean = CourseRecordHelper.getInstance().getRecordById(classId, courseId, studentId);
        if (videoRecordingBean != null) {
            return new Gson().toJson(videoRecordingBean);
        }
        return null;
    }

    /**
     * 上课提醒通知栏
     *
     * @param newTime
     */
    public static TimeMangerEntity handleCourseTimeTip(long newTime) {
        // Looks for the next upcoming course among bought, status-0 courses. The date filter
        // compares the stored date text with newTime formatted as yyyy-MM-dd in the device time
        // zone. This zero-padded form sorts in date order, so earlier days are excluded. Courses
        // from earlier in the same day still qualify, because only the date is compared.
        QueryBuilder<CourseBean> courseQueryBuilder = DBHelper.getInstance().getDaoSession().getCourseBeanDao().queryBuilder();
        String newDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(newTime));
        courseQueryBuilder.where(CourseBeanDao.Properties.CourseStatus.eq(0), CourseBeanDao.Properties.CourseIsBuy.eq(1), CourseBeanDao.Properties.CourseDate.ge(newDate));
        List<CourseBean> courseBeans = courseQueryBuilder.list();
        if (ToolUtils.checkList(courseBeans)) {
            // Sorts ascending by the moment each course starts, built from its date plus its start
            // time, so the earliest course comes first.
            Collections.sort(courseBeans, new Comparator<CourseBean>() {
                @Override
                public int compare(CourseBean coruserBean1, CourseBean coruserBean2) {
                    long time1 = DateUtils.getDate(DateUtils.date2Long(coruserBean1.getCourseDate(), "yyyy-MM-dd"),coruserBean1.getCourseStartTime());
                    long time2 = DateUtils.getDate(DateUtils.date2Long(coruserBean2.getCourseDate(), "yyyy-MM-dd"),coruserBean2.getCourseStartTime());
                    return Long.compare(time1, time2);
                }
            });
            // Only the earliest course becomes the reminder; a null first element leads to the
            // final null return.
            CourseBean bean = courseBeans.get(0);
            if (bean != null) {
                TimeMangerEntity timeMangerEntity = new TimeMangerEntity();
                //设置显示类型
                timeMangerEntity.setId(bean.getId().toString());
                timeMangerEntity.setType(2);
                timeMangerEntity.setChapterName(bean.getChapterName());
                timeMangerEntity.setTitle("上课提醒");
                timeMangerEntity.setContent(bean.getCourseName());
                // The shown time is start and end joined by a dash. A course from "09:00" to
                // "10:30" shows "09:00-10:30".
                timeMangerEntity.setShowTime(bean.getCourseStartTime() + "-" + bean.getCourseEndTime());
                timeMangerEntity.setAction("进入教室");
                // The real time is the same start moment used as the sort key.
                timeMangerEntity.setRealTime(DateUtils.getDate(DateUtils.date2Long(bean.getCourseDate(), "yyyy-MM-dd"),bean.getCourseStartTime()));
                return timeMangerEntity;
            }
        }
        // Returned when no stored course passes the filter.
        return null;
    }

    /**
     * 打开保险视频页
     */
    public static void jumpInsuranceVideoActivity(String text, String codes) {
        // Uses the application context, which is why NEW_TASK must be set before starting the
        // activity.
        Intent intent = new Intent(AppHelper.context(), InsuranceVideoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", text);
        intent.putExtra("urlType", codes);
        AppHelper.context().startActivity(intent);
    }

    /**
     * 跳我的消息页面
     */
    public static void jumpMyNewsActivity() {
        // Same pattern as above: the application context plus NEW_TASK.
        Intent intent = new Intent(AppHelper.context(), MyNewsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppHelper.context().startActivity(intent);
    }


    /**
     * 所有的课程是否完结
     *
     * @return
     */
    public static boolean isAllClassEnding() {
        // An empty or unavailable class list counts as all classes ended and returns true.
        // Otherwise the first class whose student stop time is at or after the server clock
        // returns false. With a stop time of 1000 and a server time of 999, the result is false.
        List<ClassListBean> classListBeans = ClassListDataHelper.getClassList();
        if (ToolUtils.checkList(classListBeans)) {
            long time = ServerTimeHelper.currentTimeMillis();
            Iterator<ClassListBean> classListBeanIterator = classListBeans.iterator();
            while (classListBeanIterator.hasNext()) {
                ClassListBean classListBean = classListBeanIterator.next();
                if (classListBean.getClassStudentStopTime() >= time) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Clears the cached class list held by AiClassFrameHelper, deletes data through DESLGUtils,
     * and turns off the weekly report rank push flag.
     */
    public static void appLoginOut() {
        AiClassFrameHelper.getInstance().setClassLists(null);
        DESLGUtils.delData(AppHelper.context());
        //设置用户周报排名通知接口
        ClassPreferences.setClassReportRankJpush(false);
    }

    /**
     * 查询成绩
     *
     * @param skuId
     * @param type
     */
    public static void toQueryResult(int skuId, int type) {
        // The sku id is sent as text and the type as the ext type to the URL builder for key "58".
        // Both values are also passed again as extras, so the web screen gets them without parsing
        // the URL.
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setSku("" + skuId);
        wapLoginFree.setAppType(PayCreater.getInstance().appType);
        wapLoginFree.setExtType(type);
        String url = WapJumpUtils.getWapUrl("58", wapLoginFree);
        Intent intent = new Intent(AppHelper.context(), QueryResultWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("skuId", skuId);
        intent.putExtra("extType", type);
        AppHelper.context().startActivity(intent);
    }

    /**
     * 设置音频数据
     *
     * @param videoInfoBean
     * @param classId
     * @param courseId
     * @param recordMap
     */
    public static void setClassAudioList(CourseExtraInfoBean videoInfoBean, int classId, int courseId, Map<Integer, VideoRecordingBean> recordMap,
                                         String remotePicture, int auditClassId) {
        // Builds a playlist from every bought course with playType 7 in the class, or in the audit
        // class when auditClassId is not 0, and overwrites the shared AudioAllBean with it. The
        // track order is the order the query returns.
        AudioAllBean audioAllBean = AudioAllBean.getInstance();
        List<AudioInfo> audioInfoList = new ArrayList<>();
        ClassListBean classListBean = ClassListDataHelper.findDataById(classId);
        QueryBuilder<CourseBean> courseBeanQueryBuilder = DBHelper.getInstance().getDaoSession().getCourseBeanDao().queryBuilder();
        courseBeanQueryBuilder.where(CourseBeanDao.Properties.ClassId.eq(auditClassId != 0 ? auditClassId : classId), CourseBeanDao.Properties.CourseIsBuy.eq(true), CourseBeanDao.Properties.PlayType.eq(7));
        List<CourseBean> listAll = courseBeanQueryBuilder.list();
        if (ToolUtils.checkList(listAll)) {
            for (int i = 0; i < listAll.size(); i++) {
                CourseBean courseAll = listAll.get(i);
                AudioInfo audioInfo = new AudioInfo();
                audioInfo.setCourseVideoId(courseAll.getCourseVideoId());
                audioInfo.setChapterId(courseAll.getChapterId());
                audioInfo.setChapterName(courseAll.getChapterName());
                audioInfo.setCourseName(courseAll.getCourseName());

                audioInfo.setClassId(courseAll.getClassId());
                audioInfo.setCourseId(courseAll.getCourseId());
                // getNotBean always returns a bean, so a course whose extra has no note yields the
                // bean's default id.
                audioInfo.setNoteId(getNotBean(courseAll.getExtra()).getId());
                audioInfo.setImgUrl(PicUrlHelper.getPicUrl(remotePicture));
                audioInfo.setVideoLength(courseAll.getVideoLength());
                audioInfo.setAiStatus(courseAll.getAiStatus());
                audioInfo.setAuditClassId(auditClassId);

                // Sku, class type and class name are filled only when the regular class id is
                // found, even when the tracks come from an audit class.
                if (classListBean != null) {
                    audioInfo.setSkuId(classListBean.getSkuId());
                    audioInfo.setCs(classListBean.getCs());
                    audioInfo.setClassTypeId(classListBean.getClassTypeId());
                    audioInfo.setClassName(classListBean.getClassTypeTitle());
                }
                // The record map is keyed by course id. Progress and length are multiplied by
                // 1000, so a stored progress of 90 becomes a position of 90000; tracks without a
                // record keep the AudioInfo defaults.
                if (recordMap != null && recordMap.get(new Integer(courseAll.getCourseId())) != null) {
                    VideoRecordingBean recordingBean = recordMap.get(new Integer(courseAll.getCourseId()));
                    audioInfo.setPosition(recordingBean.getProgress() * 1000);
                    audioInfo.setDuration(recordingBean.getVideoLength() * 1000);
                }

                // Only the first track has no previous and only the last has no next. With three
                // tracks the flags are (false, true), (true, true) and (true, false), and a single
                // track gets false for both.
                if (listAll.size() == 1) {
                    audioInfo.setHasLast(false);
                    audioInfo.setHasNext(false);
                } else {
                    if (i == 0) {
                        audioInfo.setHasLast(false);
                    } else {
                        audioInfo.setHasLast(true);
                    }
                    if (i == listAll.size() - 1) {
                        audioInfo.setHasNext(false);
                    } else {
                        audioInfo.setHasNext(true);
                    }
                }
                audioInfoList.add(audioInfo);
            }
        }
        audioAllBean.setInfo(audioInfoList);
        // The cache flag is true only when the course being opened has an entry in recordMap, not
        // when just any track has one.
        if (recordMap != null && recordMap.get(new Integer(courseId)) != null) {
            audioAllBean.setCache(true);
        } else {
            audioAllBean.setCache(false);
        }

        audioAllBean.setCourseId(courseId);
        audioAllBean.setAiStatus(videoInfoBean.ai);
        // The class id follows the same choice as the query: the audit class when auditClassId is
        // not 0.
        audioAllBean.setClassId(auditClassId != 0 ? auditClassId : classId);
        audioAllBean.setBaseScheduleChapterId(videoInfoBean.baseScheduleChapterId);
        audioAllBean.setBaseScheduleId(videoInfoBean.baseScheduleId);
        audioAllBean.setBaseScheduleLectureId(videoInfoBean.baseScheduleLectureId);
        audioAllBean.setClassCourseType(videoInfoBean.courseType);
        if (classListBean != null) {
            audioAllBean.setStudentClassId(classListBean.getClassStudentId());
        }
        audioAllBean.setScheduleUuid(videoInfoBean.scheduleUuid);
        audioAllBean.setScheduleLectureUuid(videoInfoBean.getScheduleLectureUuid());
        audioAllBean.setScheduleLectureName(videoInfoBean.scheduleLectureName);
        audioAllBean.setScheduleId(videoInfoBean.scheduleId);
        audioAllBean.setScheduleChapterName(videoInfoBean.scheduleChapterName);
        audioAllBean.setScheduleChapterId(videoInfoBean.getScheduleChapterId());
        audioAllBean.setOrderId(videoInfoBean.orderId);
        audioAllBean.setExamPoints(videoInfoBean.examPoints);
        audioAllBean.setAuditClassId(auditClassId);

        // Registration comes last, so AiClassFrameHelper only receives the singleton once all its
        // fields are set.
        AiClassFrameHelper.getInstance().setAudioData(audioAllBean);
    }

    /**
     * 获取笔记的ID和状态
     *
     * @param str
     * @return
     */
    public static NoteBean getNotBean(String str) {
        // The result is never null. Blank input, a missing "note" entry or missing fields leave
        // the new bean at its defaults. The "note" value is read as text and parsed again, and its
        // "status" and "id" integers are copied when present.
        NoteBean noteBean = new NoteBean();
        if (ToolUtils.checkString(str)) {
            JSONObject extraBean = JSONObject.parseObject(str);
            if (extraBean != null && ToolUtils.checkString(extraBean.getString("note"))) {

                JSONObject note = JSONObject.parseObject(extraBean.getString("note"));
                if (note != null && note.getInteger("status") != null) {
                    noteBean.setStatus(note.getInteger("status").intValue());
                }
                if (note != null && note.getInteger("id") != null) {
                    noteBean.setId(note.getInteger("id").intValue());
                }
            }
        }
        return noteBean;
    }

    /**
     * 获取视频信息
     *
     * @param str
     * @return
     */
    public static NoteBean getVideoBean(String str) {
        // Same parsing as getNotBean but on the "video" entry. Unlike getNotBean, it returns null
        // when the input is blank or has no video entry, so callers must check the result.
        if (ToolUtils.checkString(str)) {
            JSONObject extraBean = JSONObject.parseObject(str);
            if (extraBean != null && ToolUtils.checkString(extraBean.getString("video"))) {
                NoteBean noteBean = new NoteBean();

                JSONObject video = JSONObject.parseObject(extraBean.getString("video"));
                if (video != null && video.getInteger("status") != null) {
                    noteBean.setStatus(video.getInteger("status").intValue());
                }
                if (video != null && video.getInteger("id") != null) {
                    noteBean.setId(video.getInteger("id").intValue());
                }
                return noteBean;
            }
        }
        return null;
    }


    /**
     * 设置音频数据
     *
     * @param videoInfoBean
     * @param record
     */
    public static void setClassAudioList(CourseExtraInfoBean videoInfoBean, VideoRecordingBean record) {
        // Builds a single-track playlist from one watch record. The chapter id is fixed at 1, the
        // audit id at 0 and the cache flag at false, and both neighbour flags are false so the
        // player offers no previous or next track.
        ClassListBean classList = ClassListDataHelper.findDataById(record.getClassId());
        AudioAllBean audioAllBean = AudioAllBean.getInstance();
        // The record's course id is a Long and is narrowed to int for both the playlist and the
        // track.
        audioAllBean.setCourseId(record.getClassScheduleCourseId().intValue());
        List<AudioInfo> audioInfoList = new ArrayList<>();
        AudioInfo audioInfo = new AudioInfo();
        audioInfo.setCourseVideoId(videoInfoBean.getVideoId());
        audioInfo.setChapterId(1);
        audioInfo.setChapterName(record.getChapterName());
        audioInfo.setCourseName(record.getCourseName());
        audioInfo.setClassId(record.getClassId());
        audioInfo.setCourseId(record.getClassScheduleCourseId().intValue());
        audioInfo.setNoteId(getNotBean(videoInfoBean.getExtra()).getId());
        audioInfo.setAuditClassId(0);
        if (classList != null) {
            // The cover image, sku, class type and class name come from the stored class, so they
            // stay at their defaults when the class is not found.
            audioInfo.setImgUrl(PicUrlHelper.getPicUrl(classList.getClassTypeCoverWebUrl()));
            audioInfo.setSkuId(classList.getSkuId());
            audioInfo.setCs(classList.getCs());
            audioInfo.setClassTypeId(classList.getClassTypeId());
            audioInfo.setClassName(classList.getClassTypeTitle());
        }

        if (record != null) {
            audioInfo.setPosition(record.getProgress() * 1000);
            audioInfo.setDuration(record.getVideoLength() * 1000);
        }

        audioInfo.setHasLast(false);
        audioInfo.setHasNext(false);
        audioInfoList.add(audioInfo);

        audioAllBean.setAiStatus(videoInfoBean.ai);
        audioAllBean.setClassId(record.getClassId());
        audioAllBean.setBaseScheduleChapterId(videoInfoBean.baseScheduleChapterId);
        audioAllBean.setBaseScheduleId(videoInfoBean.baseScheduleId);
        audioAllBean.setBaseScheduleLectureId(videoInfoBean.baseScheduleLectureId);
        audioAllBean.setClassCourseType(videoInfoBean.courseType);
        if (classList != null) {
            audioAllBean.setStudentClassId(classList.getClassStudentId());
        }
        audioAllBean.setScheduleUuid(videoInfoBean.scheduleUuid);
        audioAllBean.setScheduleLectureUuid(videoInfoBean.getScheduleLectureUuid());
        audioAllBean.setScheduleLectureName(videoInfoBean.scheduleLectureName);
        audioAllBean.setScheduleId(videoInfoBean.scheduleId);
        audioAllBean.setScheduleChapterName(videoInfoBean.scheduleChapterName);
        audioAllBean.setScheduleChapterId(videoInfoBean.getScheduleChapterId());
        audioAllBean.setOrderId(videoInfoBean.orderId);
        audioAllBean.setExamPoints(videoInfoBean.examPoints);
        audioAllBean.setCache(false);
        audioAllBean.setAuditClassId(0);
        audioAllBean.setInfo(audioInfoList);

        AiClassFrameHelper.getInstance().setAudioData(audioAllBean);
    }

    /**
     * 设置音频数据
     *
     * @param videoInfoBean
     * @param classId
     * @param courseId
     */
    public static void setClassAudioList(CourseExtraInfoBean videoInfoBean, int classId, long courseId) {
        // Another single-track playlist, this time built from the extra info alone. Chapter and
        // course names are the schedule chapter and lecture names, and progress comes from the
        // current student's stored record, if any.
        ClassListBean classListBean = ClassListDataHelper.findDataById(classId);
        AudioAllBean audioAllBean = AudioAllBean.getInstance();
        audioAllBean.setCourseId((int) courseId);
        List<AudioInfo> audioInfoList = new ArrayList<>();
        AudioInfo audioInfo = new AudioInfo();

        audioInfo.setCourseVideoId(videoInfoBean.getVideoId());
        audioInfo.setChapterId(1);
        audioInfo.setChapterName(videoInfoBean.scheduleChapterName);
        audioInfo.setCourseName(videoInfoBean.scheduleLectureName);
        audioInfo.setClassId(classId);
        audioInfo.setCourseId((int) courseId);
        audioInfo.setNoteId(getNotBean(videoInfoBean.getExtra()).getId());
        audioInfo.setAuditClassId(0);
        if (classListBean != null) {
            audioInfo.setImgUrl(PicUrlHelper.getPicUrl(classListBean.getClassTypeCoverWebUrl()));
            audioInfo.setSkuId(classListBean.getSkuId());
            audioInfo.setCs(classListBean.getCs());
            audioInfo.setClassTypeId(classListBean.getClassTypeId());
            audioInfo.setClassName(classListBean.getClassTypeTitle());
        }
        // The course id stays a long for this lookup; only the ids stored in the playlist are
        // narrowed to int.
        VideoRecordingBean recordById = CourseRecordHelper.getInstance().getRecordById(classId, courseId, (int) UserInfoHelper.getStudentId());
        if (recordById != null) {
            audioInfo.setPosition(recordById.getProgress() * 1000);
            audioInfo.setDuration(recordById.getVideoLength() * 1000);
        }
        audioInfo.setHasLast(false);
        audioInfo.setHasNext(false);
        audioInfoList.add(audioInfo);
        audioAllBean.setAiStatus(videoInfoBean.ai);
        audioAllBean.setClassId(classId);
        audioAllBean.setBaseScheduleChapterId(videoInfoBean.baseScheduleChapterId);
        audioAllBean.setBaseScheduleId(videoInfoBean.baseScheduleId);
        audioAllBean.setBaseScheduleLectureId(videoInfoBean.baseScheduleLectureId);

        audioAllBean.setClassCourseType(videoInfoBean.courseType);
        if (classListBean != null) {
            audioAllBean.setStudentClassId(classListBean.getClassStudentId());
        }
        audioAllBean.setScheduleUuid(videoInfoBean.scheduleUuid);
        audioAllBean.setScheduleLectureUuid(videoInfoBean.getScheduleLectureUuid());
        audioAllBean.setScheduleLectureName(videoInfoBean.scheduleLectureName);
        audioAllBean.setScheduleId(videoInfoBean.scheduleId);
        audioAllBean.setScheduleChapterName(videoInfoBean.scheduleChapterName);
        audioAllBean.setScheduleChapterId(videoInfoBean.getScheduleChapterId());
        audioAllBean.setOrderId(videoInfoBean.orderId);
        audioAllBean.setExamPoints(videoInfoBean.examPoints);
        audioAllBean.setCache(false);
        audioAllBean.setAuditClassId(0);
        audioAllBean.setInfo(audioInfoList);
        AiClassFrameHelper.getInstance().setAudioData(audioAllBean);
    }


    /**
     * 获取音频的参数
     *
     * @param str
     * @return
     */
    private static int[] getAudioArguments(String str) {
        // Returns {id, status, ai}, with each value 0 when absent. ai comes from the top-level
        // bean, while id and status come from the "video" object inside its extra text. For ai 1
        // and an extra of {"video":{"id":12,"status":1}}, the result is {12, 1, 1}.
        int noteId = 0;
        int status = 0;
        int ai = 0;
        CourseExtraInfoBean courseExtraInfoBean;
        JSONObject extraBean;
        if (ToolUtils.checkString(str) && (courseExtraInfoBean = new Gson().fromJson(str, CourseExtraInfoBean.class)) != null) {
            ai = courseExtraInfoBean.getAi();
            if (ToolUtils.checkString(courseExtraInfoBean.getExtra()) && (extraBean = JSONObject.parseObject(courseExtraInfoBean.getExtra())) != null && ToolUtils.checkString(extraBean.getString("video"))) {
                JSONObject video = JSONObject.parseObject(extraBean.getString("video"));
                if (video != null && video.getInteger("status") != null) {
                    status = video.getInteger("status").intValue();
                }
                if (video != null && video.getInteger("id") != null) {
                    noteId = video.getInteger("id").intValue();
                }
            }
        }
        return new int[]{noteId, status, ai};
    }


    /**
     * Unpacks a finished download into the full overload. Its class id is stored as text, and a
     * non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    public static void playAudioCache(ClassDownedBean downEntity) {
        int classID = Integer.parseInt(downEntity.getClassID());
        playAudioCache(classID, downEntity.getCourseId(), downEntity.getCustomJson(), downEntity.getSkuId(), downEntity.getClassName(), downEntity.getChapterId(), downEntity.getChapterName(),
                downEntity.getChapterOrder(), downEntity.getVideo_length(), downEntity.getFileName());
    }

    public static void playAudioCache(int classID, long courseId, String customJson, long skuId, String className, long chapterId, String chapterName, int chapterOrder, String videoLength,
                                      String fileName) {
        // If the registered playlist already belongs to this class and course, the audio page just
        // reopens. Nothing is rebuilt and the player is not reinitialized, so current playback
        // continues.
        AudioAllBean audioData = AiClassFrameHelper.getInstance().getAudioData();
        if (audioData != null && classID == audioData.getClassId() && ((int) courseId) == audioData.getCourseId()) {
            AiClassFrameHelper.getInstance().jumpAudioPage(AppHelper.context());
            return;
        }
        // The player is initialized before the new playlist is built and registered below.
        AiClassFrameHelper.getInstance().initAudioPlayer();
        List<DownTaskEntity> downTaskEntityList = new ArrayList<>();
        // Collects tasks in this class with download type 30 and status 400. Their order is the
        // iteration order of the task map's values, and that order decides which track counts as
        // first and last.
        if (DownDataManager.getDownTasks() != null) {
            for (DownTaskEntity entity : DownDataManager.getDownTasks().values()) {
                if (entity.getDownType() == 30 && entity.getClassID().equals(classID + "") && entity.getStatus() == 400) {
                    downTaskEntityList.add(entity);
                }
            }
        }

        // The cover picture comes from column1 of the task matching fileName, or an empty string
        // when there is no such task.
        DownTaskEntity downTaskEntity = DownDataManager.getDownEntity(fileName);
        String remotePicture = downTaskEntity != null ? downTaskEntity.getColumn1() : "";

        CourseExtraInfoBean courseExtraInfoBean = new Gson().fromJson(customJson, CourseExtraInfoBean.class);

        // The class student id defaults to 0 when the class is not in the cached list.
        ClassListBean variBean = AiClassFrameHelper.findClassById(classID);
        int studentId = 0;
        if (variBean != null) {
            studentId = variBean.getClassStudentId();
        }
        List<AudioInfo> audioInfoList = new ArrayList<>();
        if (ToolUtils.checkList(downTaskEntityList)) {
            /**
             * 获取视频观看记录
             */
            List<VideoRecordingBean> recordingList = null;
            // Records are loaded only for a logged-in user. Otherwise tracks keep the AudioInfo
            // default position and duration.
            if (UserInfoHelper.isLogin()) {
                recordingList = CourseRecordHelper.getInstance().getVideoRecordingList(classID, (int) UserInfoHelper.getStudentId());
            }

            for (int i = 0; i < downTaskEntityList.size(); i++) {
                DownTaskEntity downEntity = downTaskEntityList.get(i);

                // Each track reads its own ai value and id from its own custom JSON, while the
                // video length, sku and class name are shared from the arguments.
                int[] arguments = getAudioArguments(downEntity.getCustomJson());

                AudioInfo audioInfo = new AudioInfo();
                audioInfo.setCourseVideoId(downEntity.getDownUrl());
                audioInfo.setChapterId((int) downEntity.getChapterId());
                audioInfo.setChapterName(downEntity.getChapterName());
                audioInfo.setCourseName(downEntity.getCourseName());
                audioInfo.setClassId(Integer.parseInt(downEntity.getClassID()));
                audioInfo.setCourseId((int) downEntity.getCourseId());
                audioInfo.setNoteId(arguments[0]);
                audioInfo.setImgUrl(PicUrlHelper.getPicUrl(remotePicture));
                audioInfo.setVideoLength(videoLength);
                audioInfo.setAiStatus(arguments[2]);
                audioInfo.setSkuId((int) skuId);
                audioInfo.setClassName(className);
                // A task with classArg1 2 uses its class id as the audit class id, and any other
                // value uses 0. When no user is logged in, this is then forced to 1.
                audioInfo.setAuditClassId(downEntity.getClassArg1() == 2 ? Integer.parseInt(downEntity.getClassID()) : 0);
                if (!UserInfoHelper.isLogin()) {
                    audioInfo.setAuditClassId(1);
                }

                if (variBean != null) {
                    audioInfo.setCs(variBean.getCs());
                    audioInfo.setClassTypeId(variBean.getClassTypeId());
                }

                /**
                 * 设置视频播放进度
                 */
                if (ToolUtils.checkList(recordingList)) {
                    // The loop does not stop at a match, so if several records share the course
                    // id, the last one in the list sets the position and duration.
                    for (VideoRecordingBean recordingBean : recordingList) {
                        if (recordingBean != null && recordingBean.getClassScheduleCourseId().longValue() == downEntity.getCourseId()) {
                            audioInfo.setPosition(recordingBean.getProgress() * 1000);
                            audioInfo.setDuration(recordingBean.getVideoLength() * 1000);
                        }
                    }
                }
                // Neighbour flags follow the same rule as in the playlist built from courses
                // above.
                if (downTaskEntityList.size() == 1) {
                    audioInfo.setHasLast(false);
                    audioInfo.setHasNext(false);
                } else {
                    if (i == 0) {
                        audioInfo.setHasLast(false);
                    } else {
                        audioInfo.setHasLast(true);
                    }
                    if (i == downTaskEntityList.size() - 1) {
                        audioInfo.setHasNext(false);
                    } else {
                        audioInfo.setHasNext(true);
                    }
                }

                audioInfoList.add(audioInfo);
            }
        }

        // The playlist-level ai value comes from the customJson of the item being opened, not from
        // any track.
        int[] arguments = getAudioArguments(customJson);

        AudioAllBean audioAllBean = AudioAllBean.getInstance();
        audioAllBean.setCourseId((int) courseId);
        audioAllBean.setClassId(classID);
        audioAllBean.setCache(true);
        audioAllBean.setAiStatus(arguments[2]);
        audioAllBean.setStudentClassId(studentId);
        // When customJson cannot be parsed, the three base schedule ids and the schedule chapter
        // id all fall back to chapterId. A chapterId of 42 gives 42 for each, narrowed to int.
        audioAllBean.setBaseScheduleChapterId((int) (courseExtraInfoBean != null ? courseExtraInfoBean.getBaseScheduleChapterId() : chapterId));
        audioAllBean.setBaseScheduleId((int) (courseExtraInfoBean != null ? courseExtraInfoBean.getBaseScheduleId() : chapterId));
        audioAllBean.setBaseScheduleLectureId((int) (courseExtraInfoBean != null ? courseExtraInfoBean.getBaseScheduleLectureId() : chapterId));
        audioAllBean.setClassCourseType(courseExtraInfoBean != null ? courseExtraInfoBean.getCourseType() : 1);
        audioAllBean.setScheduleUuid(courseExtraInfoBean != null ? courseExtraInfoBean.getScheduleUuid() : "");
        audioAllBean.setScheduleLectureUuid(courseExtraInfoBean != null ? courseExtraInfoBean.getScheduleLectureUuid() : "");
        audioAllBean.setScheduleLectureName(courseExtraInfoBean != null ? courseExtraInfoBean.getScheduleLectureName() : chapterName);
        audioAllBean.setScheduleId(courseExtraInfoBean != null ? courseExtraInfoBean.getScheduleId() : 0);
        audioAllBean.setScheduleChapterName(courseExtraInfoBean != null ? courseExtraInfoBean.getScheduleChapterName() : chapterName);
        audioAllBean.setScheduleChapterId((int) (courseExtraInfoBean != null ? courseExtraInfoBean.getScheduleChapterId() : chapterId));
        // Without parsed info, the order id is the chapter order as text, so 3 becomes "3".
        audioAllBean.setOrderId(courseExtraInfoBean != null ? courseExtraInfoBean.getOrderId() : chapterOrder + "");
        audioAllBean.setExamPoints(courseExtraInfoBean != null ? courseExtraInfoBean.getExamPoints() : "");
        // The playlist audit id uses the task found by fileName: classArg1 2 gives its class id,
        // any other value gives 0, and no task gives 1. A logged-out user always gets 1.
        if (downTaskEntity != null) {
            audioAllBean.setAuditClassId(downTaskEntity.getClassArg1() == 2 ? Integer.parseInt(downTaskEntity.getClassID()) : 0);
        } else {
            audioAllBean.setAuditClassId(1);
        }
        if (!UserInfoHelper.isLogin()) {
            audioAllBean.setAuditClassId(1);
        }
        audioAllBean.setInfo(audioInfoList);

        // The playlist is registered before the audio page is opened, so the page reads the new
        // data.
        AiClassFrameHelper.getInstance().setAudioData(audioAllBean);
        AiClassFrameHelper.getInstance().jumpAudioPage(AppHelper.context());
    }

    /*
    跳转到下载缓存页面
     */
    public static void jumpAddOfflineCacheActivity(Context context, int classId, ClassListBean classListBean, OtherClassBean otherClassBean) {

        // An explicit bean wins. Otherwise the class is looked up by id, and when neither is
        // available the failure is logged and nothing opens.
        if (classListBean == null) {
            classListBean = ClassListDataHelper.findDataById(classId);
        }
        if (classListBean == null) {
            Log.e("LG", "跳转下载缓存失败，不能找到班级" + classId);
            return;
        }
        LearnParamBean learnParamBean = new LearnParamBean();
        // An audit class bean supplies the audit id, class number, schedule id and schedule uuid.
        // Every other field below always comes from the formal class.
        if (otherClassBean != null) {
            //旁听班
            learnParamBean.setAuditClassId(otherClassBean.getClassId());
            learnParamBean.setClassNo(otherClassBean.getClassNo());
            learnParamBean.setClassScheduleId(otherClassBean.getClassScheduleId());
            learnParamBean.setBaseScheduleUuid(otherClassBean.getBaseScheduleUuid());
        } else {
            //正式班
            learnParamBean.setAuditClassId(0);
            learnParamBean.setClassNo(classListBean.getClassNo());
            learnParamBean.setClassScheduleId(classListBean.getClassScheduleId());
            learnParamBean.setBaseScheduleUuid(classListBean.getBaseScheduleUuid());
        }
        learnParamBean.setUserId((int) UserInfoHelper.getUserId());
        learnParamBean.setStudentId((int) UserInfoHelper.getStudentId());
        learnParamBean.setSkuId(classListBean.getSkuId());
        learnParamBean.setClassId(classListBean.getClassId());
        learnParamBean.setClassStudentId(classListBean.getClassStudentId());
        learnParamBean.setPayTermsStatus(classListBean.getPayTermsStatus());
        learnParamBean.setClassTypeId(classListBean.getClassTypeId());
        learnParamBean.setClassName(classListBean.getClassTypeTitle());
        learnParamBean.setClassImg(classListBean.getClassTypeCoverAppUrl());
        learnParamBean.setClassTypeCoverWebUrl(classListBean.getClassTypeCoverWebUrl());
        // The interview tag is computed from the formal class bean, even when an audit class was
        // given.
        learnParamBean.setInterviewTag(InterviewTagHelper.getInterviewTag(classListBean));

        // Opens only with a network connection and shows a toast otherwise. No NEW_TASK flag is
        // set, so the caller must pass an Activity context.
        if (NetWorkUtils.hasNetWorkConection(context)) {
            Intent intent = new Intent(context, AddOfflineCacheActivity.class);
            intent.putExtra("learnParamBean", learnParamBean);
            context.startActivity(intent);
        } else {
            SingleToastHelper.showShort("网络连接异常，请检查您的网络");
        }
    }

    /**
     * mock模考统计
     *
     * @param activityUid    活动标识
     * @param buryPosition   统计位置
     */
    public static void MockExamTongJi(String activityUid, String buryPosition) {
        // The sku id is narrowed to int and the user id is sent as text. The request goes out with
        // a null callback, so its result is ignored.
        AIMockStatisticRequestEntity requestEntity = new AIMockStatisticRequestEntity();
        requestEntity.skuCode = (int) SkuInfoHelper.getSkuId(AppHelper.context());
        requestEntity.activityUid = activityUid;
        requestEntity.buryPosition = buryPosition;
        requestEntity.userId = "" + UserInfoHelper.getUserId();
        AiClassApi.mockAIStatistic(requestEntity, null);
    }

    /**
     * 跳转视频播放
     *
     * @param videoPath
     */
    public static void playVideoOffline(Context context, String videoPath, String lectureId, String videoLength, int classId, long courseId, boolean isSitIn, String courseName, String chapterName, String playerType) {
        // The length text is converted to an int by DateUtils.getMinuteSecond. That value becomes
        // lastVideoLength and is compared with the stored max progress.
        int videoSecond = DateUtils.getMinuteSecond(videoLength);
        // The player is started through an implicit VIEW intent whose URI is built from the app's
        // own package name, so the app's own player handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("landvideo://" + context.getPackageName() + ".duiavideo"));
        VideoRecord videoRecord = null;
        OfflineCallback callBack = OfflineManager.getInstance().getCallBack();
        // The stored record and the ids are added only when an offline callback exists and a user
        // is logged in. Otherwise the studentId extra is absent, and handleCourseRecordReceiver
        // reads a missing studentId as 0 and returns.
        if (callBack != null && UserInfoHelper.isLogin()) {
            videoRecord = callBack.findVideoRecordById(classId, courseId, (int) UserInfoHelper.getStudentId());
            intent.putExtra("studentId", (int) UserInfoHelper.getStudentId());
            intent.putExtra("userId", (int) UserInfoHelper.getUserId());
        }
        int progress = 0;
        int maxProgress = 0;
        int isFinished = 0;
        if (videoRecord != null) {
            progress = videoRecord.getLastProgress();
            maxProgress = videoRecord.getLastMaxProgress();
            // Finished is set only when the max progress equals the length exactly. A length of
            // 600 with max 598 is not finished here, unlike the five-second margin in
            // toCourseVideo.
            if (maxProgress == videoSecond) {
                isFinished = 1;
            }
        }

        intent.putExtra("classId", classId);
        intent.putExtra("courseId", (int) courseId);
        // The sit-in flag is always written as 1 or 0; handleCourseRecordReceiver changes the type
        // only for 1.
        if (isSitIn) {
            intent.putExtra("isSitInOnLesson", 1);
        } else {
            intent.putExtra("isSitInOnLesson", 0);
        }
        intent.putExtra("courseName", courseName);
        intent.putExtra("chapterName", chapterName);
        intent.putExtra("lastVideoLength", videoSecond);
        intent.putExtra("watchProgress", progress);
        intent.putExtra("lastMaxProgress", maxProgress);
        intent.putExtra("isFinish", isFinished);
        intent.putExtra("lectureId", lectureId);
        intent.putExtra("player_type", playerType);
        intent.putExtra("videoPath", videoPath);

        // Marks the playback as a cached file, played from the videoPath extra.
        intent.putExtra("isCacheVideo", true);

        // No flags are added, so this launch expects an Activity context, unlike toCourseVideo.
        context.startActivity(intent);
    }


    public static void toCourseVideo(Context context, CourseExtraInfoBean courseExtraInfoBean, int classId, long courseId) {
        // Refuses to play with a toast when the info is null, the lecture id or the video length
        // text is rejected by checkString, or the player type is 0.
        if (courseExtraInfoBean==null||!ToolUtils.checkString(courseExtraInfoBean.getCourseLectureId())||courseExtraInfoBean.getPlayerType()==0||  !ToolUtils.checkString(courseExtraInfoBean.getVideoLength())) {
            SingleToastHelper.showShort("数据异常");
            return;
        }
        String playType = courseExtraInfoBean.getPlayerType()+"";
        // Progress is looked up for the logged-in student. With no record, progress, max progress,
        // length and finished all stay 0.
        VideoRecordingBean videoRecordingBean = CourseRecordHelper.getInstance().getRecordById(classId, courseId, (int) UserInfoHelper.getStudentId());

        int progress = 0;
        int maxProgress = 0;
        int isFinished = 0;
        int videoLength=0;
        if (videoRecordingBean != null) {
            progress = videoRecordingBean.getProgress();
            maxProgress = videoRecordingBean.getMaxProgress();
            videoLength = videoRecordingBean.getVideoLength();
            // A gap of at most five between length and max progress counts as finished. With a
            // length of 600, a max of 596 gives 4 and is finished, while 594 gives 6 and is not; a
            // max above the length also counts as finished.
            if (videoLength-maxProgress <= 5) {
                isFinished = 1;
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("landvideo://" + AppHelper.context().getPackageName() + ".duiavideo"));
        intent.putExtra("studentId", (int) UserInfoHelper.getStudentId());
        intent.putExtra("userId", (int) UserInfoHelper.getUserId());
        intent.putExtra("classId", classId);
        intent.putExtra("courseId", (int) courseId);
        // Type 1 is sent explicitly, the same value handleCourseRecordReceiver assumes when the
        // extra is missing.
        intent.putExtra("type", 1);
        intent.putExtra("courseName", courseExtraInfoBean.scheduleLectureName);
        intent.putExtra("chapterName", courseExtraInfoBean.scheduleChapterName);
        // The length sent is the stored record's length, not the info's video length text, which
        // is only checked above; it is 0 when there is no record.
        intent.putExtra("lastVideoLength", videoLength);
        intent.putExtra("watchProgress", progress);
        intent.putExtra("lastMaxProgress", maxProgress);
        intent.putExtra("isFinish", isFinished);
        intent.putExtra("lectureId", courseExtraInfoBean.getCourseLectureId()+"");
        intent.putExtra("player_type", playType);

        // NEW_TASK lets this method start the player from any context, including the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
