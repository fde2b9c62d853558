package com.evdanix.ai_class.frame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;

import com.blankj.utilcode.util.ActivityUtils;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.ai_class.hepler.CourseWareRecordHelper;
import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.living_export.APPLivingVodHelper;
import com.evdanix.qbank_transfer.QbankServiceConfig;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.ToolUtils;

import com.gyf.immersionbar.ImmersionBar;

import duia.duiaapp.login.core.helper.UpdateUserState;
import duia.duiaapp.login.ui.wechat.LoginXCXHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pay.webview.PayWebActivity;
import unnamed.AiClassApiService;
import unnamed.AiClassModelImpl;
import unnamed.DataCallback;

/**
 * The hub through which the rest of the app reaches the AI classes, and the AI classes reach the app: the
 * class list and pinned classes held in memory, the lesson info, entering a live room or replay, the answer
 * page of the question bank, and the app screens (question bank, videos, WeChat reminder) that a class opens.
 */
public class AiClassFrameHelper {
    private static final String QBANK_HOME = "com.evdanix.qbank.ui.home.QbankHomeNActivity";
    private static final String VIDEO_LIST = "com.evdanix.bang.ui.learn.VideoListActivity";
    private static final String WX_REMIND = "duia.duiaapp.login.ui.wechat.WeChatRemindActivity";
    private static final String SCORE_TASK = "com.evdanix.duiabang.mainpage.mine.score.activity.ScoreTaskActivity";
    private static final String COURSE_HOME = "com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity";
    private static final String SPECIAL = "com.evdanix.ai_class.ui_new.course.view.special.SpecialActivity";

    /** The ad position of the banner above the class list (this app's setting). */
    private static final int CLASS_LIST_AD_POSITION = 12;

    private static AiClassFrameHelper instance;

    private List<ClassListBean> classLists;
    private List<Integer> classTopIds;
    private AudioAllBean audioData;
    private boolean classFragmentShow;
    private int classListTabIndex;
    private boolean needrefreshCHService;
    private boolean hasSepecialExit;
    private boolean userAdminRole;
    private RollCardInfoEntity rollCardInfo;

    public static synchronized AiClassFrameHelper getInstance() {
        if (instance == null) {
            instance = new AiClassFrameHelper();
        }
        return instance;
    }

    // ---- class list ----

    /** Loads the pinned classes and the class list from the server; the callback gets no data, only the outcome. */
    public static void getClassListByNet(final MVPModelCallbacks callbacks) {
        new AiClassModelImpl().getClassTopList(null);
        new AiClassModelImpl().getClassesByNet(new DataCallback() {
            @Override
            public void successCallBack(Object data, int pageNumer, boolean isRefresh) {
                if (callbacks != null) callbacks.onSuccess(null);
            }

            @Override
            public void noDataCallBack(int pageNumer, boolean isRefresh) {
                if (callbacks != null) callbacks.onSuccess(null);
            }

            @Override
            public void noNetCallBack(int pageNumer, boolean isRefresh) {
                if (callbacks != null) callbacks.onError(null);
            }
        });
    }

    /** All classes of the user (never null). */
    public static List<ClassListBean> getClassList() {
        List<ClassListBean> list = ClassListDataHelper.getClassList();
        return list != null ? list : new ArrayList<ClassListBean>();
    }

    public static List<ClassListBean> getClassListNormal() {
        return ClassListDataHelper.getClassListNormal();
    }

    public static ClassListBean findClassById(int classId) {
        return ClassListDataHelper.findDataById(classId);
    }

    public List<ClassListBean> getClassLists() {
        return classLists;
    }

    public void setClassLists(List<ClassListBean> classLists) {
        this.classLists = classLists;
    }

    /** The app's own pass over a fresh class list before it is kept; this app keeps every class as it came. */
    public List<ClassListBean> handleCustomClassList(List<ClassListBean> list) {
        return list == null ? null : new ArrayList<>(list);
    }

    /** The pinned classes' class student ids; none pinned (or not yet known): an empty list, as the search reads it. */
    public List<Integer> getClassTopIds() {
        return classTopIds != null ? classTopIds : new ArrayList<Integer>();
    }

    public void setClassTopIds(List<Integer> classTopIds) {
        this.classTopIds = classTopIds;
    }

    /** The ids of the classes whose service has not ended. */
    public List<Integer> getValidClassId() {
        List<Integer> ids = new ArrayList<>();
        for (ClassListBean bean : getClassList()) {
            if (bean.getClassStudentStopTime() >= System.currentTimeMillis()) ids.add(bean.getClassId());
        }
        return ids;
    }

    public int getClassListAdPosition() {
        return CLASS_LIST_AD_POSITION;
    }

    public boolean isClassFragmentShow() {
        return classFragmentShow;
    }

    public void setClassFragmentShow(boolean show) {
        classFragmentShow = show;
    }

    public int getClassListTabIndex() {
        return classListTabIndex;
    }

    public boolean isNeedrefreshCHService() {
        return needrefreshCHService;
    }

    public void setNeedrefreshCHService(boolean needrefresh) {
        needrefreshCHService = needrefresh;
    }

    public boolean isHasSepecialExit() {
        return hasSepecialExit;
    }

    public void setHasSepecialExit(boolean hasSepecialExit) {
        this.hasSepecialExit = hasSepecialExit;
    }

    /**
     * Opens the question bank's answer page for a class's paper: an AI homework is made from the lesson's
     * exam points (id) and continues the student's paper (userPaperId); classInfo goes with it.
     */
    public static void toAnswerPage(int source, int state, String id, String userPaperId, long examId, int mockType, int classId,
                                    HashMap<String, Object> classInfo, String classifyId, long examGameEndTime, String paperName,
                                    int workClass) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("source", source);
        map.put("state", state);
        map.put("id", id);
        map.put("userPaperId", userPaperId);
        map.put("examId", examId);
        map.put("mockType", mockType);
        map.put("classId", classId);
        map.put("classInfo", classInfo);
        map.put("classifyId", classifyId);
        map.put("examGameEndTime", examGameEndTime);
        map.put("paperName", paperName);
        map.put("workClass", workClass);
        QbankTransferHelper.INSTANCE.toAnswerPage(map);
    }

    // The app around the classes carries the question bank, the videos, the points centre, the learning
    // report and the official-account privileges for every sku it sells, so a class screen shows their
    // entries whatever the class's sku.

    public boolean isSkuHasTK(int skuId) {
        return true;
    }

    public boolean isSkuHasSP(int skuId) {
        return true;
    }

    public boolean isSkuHasJF(int skuId) {
        return true;
    }

    public boolean isShowLearnReport() {
        return true;
    }

    public boolean isShow518WXGZH() {
        return true;
    }

    /** A class's wrong questions export to PDF under the same switch as the question bank's own wrong-question export. */
    public boolean isShowExportQBank() {
        return QbankServiceConfig.getInstance(AppHelper.context()).getErrorExportPdfState();
    }

    /** Keeps the student's roll card (school, job intention) as the server last gave it. */
    public void updateUseByRollCardInfo(RollCardInfoEntity info) {
        rollCardInfo = info;
    }

    /** Whether the class list's first card sits on white (this app's list starts on grey, under its banner). */
    public boolean isAdapterFirstItemBgWrite() {
        return false;
    }

    /** The WeChat app id this app shares to WeChat with (the check-in share card). */
    public String getWxOpenID() {
        return AppHelper.context().getString(R.string.diff_ali_wechat_appid);
    }

    /** Tints the status bar of the screen in front while a pop-up dims it; -1 gives the bar its own white back. */
    public void resetImmersionBar(int colorRes) {
        Activity top = ActivityUtils.getTopActivity();
        if (top == null) return;
        ImmersionBar.with(top)
                .statusBarColor(colorRes == -1 ? R.color.cl_ffffff : colorRes).init();
    }

    /** The student's name as the roll card screen last saved it. */
    public void updateUserName(String name) {
        if (rollCardInfo != null && rollCardInfo.getSchoolInfo() != null) {
            rollCardInfo.getSchoolInfo().setName(name);
        }
    }

    public void setUserAdminRole() {
        userAdminRole = true;
    }

    /** The admin's way into the classes (the class list's admin entry, shown to users with an admin id). */
    public static void jumpAiAdminActivity() {
        UrlHostHelper.jumpToAdmin(ActivityUtils.getTopActivity(), UserInfoHelper.getAdminId());
    }

    /** Asks the server for the signed-in user's student id again (the class calls need it); callback may be null. */
    public void getStduentIdByNet(UpdateUserState.UpdateUserFinish callback) {
        UpdateUserState.getUpdateUserState(callback);
    }

    /** Whether the current sku sells classes, so the empty class list offers to look at them; every sku here does. */
    public boolean isSkuHasBaoban() {
        return true;
    }

    /** The class list took a fresh list: an open class home reloads its services when it comes back. */
    public void notifyListDataRefresh() {
        needrefreshCHService = true;
    }

    /**
     * The class list is showing the student's classes. The host's tip over its class tab belongs to a host
     * that this app does not have (its study tab shows no tip), so there is nothing to show.
     */
    public void handleClassHomeTip() {
    }

    // ---- one class ----

    /** Opens a class: course type 1 is a special class, every other one the class home. */
    public static void jumpAiClassActivity(Context context, ClassListBean bean) {
        Intent intent = new Intent();
        intent.setClassName(context, bean.getCourseType() == 1 ? SPECIAL : COURSE_HOME);
        intent.putExtra("classBean", bean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /** The lesson's schedule, lecture, exam points and play info for a class student and class type. */
    public static void getCourseExtraInfo(int courseId, int classStudentId, int classTypeId, MVPModelCallbacks<CourseExtraInfoBean> callbacks) {
        ServiceGenerator.getService(AiClassApiService.class)
                .getCourseExtraInfo(courseId, classStudentId, classTypeId)
                .compose(RxSchedulers.<CourseExtraInfoBean>compose())
                .subscribe(new BaseObserver<CourseExtraInfoBean>() {
                    @Override
                    protected void onSuccess(CourseExtraInfoBean data) {
                        callbacks.onSuccess(data);
                    }

                    @Override
                    protected void onException(com.evdanix.tool_core.net.BaseModel model) {
                        callbacks.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callbacks.onError(e);
                    }
                });
    }

    // ---- live rooms and replays ----

    private static APPLivingVodBean userBean(int skuId) {
        APPLivingVodBean bean = new APPLivingVodBean();
        bean.isLogin = UserInfoHelper.isLogin();
        if (bean.isLogin) {
            bean.userID = (int) UserInfoHelper.getUserId();
            bean.studentId = (int) UserInfoHelper.getStudentId();
            bean.username = UserInfoHelper.getUserName();
            bean.picUrl = UserInfoHelper.getUserPic();
            if (UserInfoHelper.isClassSkuVip(skuId)) bean.setAction(512);
        }
        bean.skuID = skuId;
        bean.skuName = getInstance().getSkuNameById(skuId);
        return bean;
    }

    /** Enters a lesson's live room; type 1 is a CC room, otherwise a Cast room. */
    public static void playCourseLiving(boolean isSitIn, int auditClassId, int classId, int courseId, String className,
                                        String chapterName, String courseName, String startTime, String endTime,
                                        String classTypeId, boolean isGroupLive, int redpackNotice, int type,
                                        CourseExtraInfoBean extraInfo, int skuId) {
        APPLivingVodBean bean = userBean(skuId);
        bean.setAction(type == 1 ? 64 : 32);
        bean.classID = isSitIn ? auditClassId : classId;
        bean.id = (int) courseId;
        bean.courseId = courseId;
        bean.className = className;
        bean.courseName = courseName;
        bean.title = ToolUtils.checkString(chapterName) ? chapterName + " " + courseName : courseName;
        bean.startTime = startTime;
        bean.endTime = endTime;
        bean.showRedpacket = redpackNotice;
        if (ToolUtils.checkString(classTypeId)) bean.classTypeId = Integer.parseInt(classTypeId);
        if (extraInfo != null) {
            bean.liveId = String.valueOf(extraInfo.getVideoId());
            bean.classScheduleId = extraInfo.getScheduleId();
        }
        APPLivingVodHelper.jumpLivingSDK(bean);
    }

    /** Plays a lesson's replay, from the downloaded file when isDown is set. */
    public static void playCourseRecord(boolean isSitIn, int auditClassId, int classId, int courseId, String className,
                                        String chapterName, String courseName, String startTime, String endTime,
                                        String groupChatId, boolean isGroupLiving, int type, boolean isDown, String filePath,
                                        CourseExtraInfoBean extraInfo, int skuId) {
        APPLivingVodBean bean = userBean(skuId);
        bean.setAction(type == 1 ? 64 : 32);
        if (isDown) bean.setAction(type == 1 ? 256 : 128);
        bean.classID = isSitIn ? auditClassId : classId;
        bean.id = (int) courseId;
        bean.courseId = courseId;
        bean.className = className;
        bean.courseName = courseName;
        bean.title = ToolUtils.checkString(chapterName) ? chapterName + " " + courseName : courseName;
        bean.startTime = startTime;
        bean.endTime = endTime;
        bean.filePath = isDown ? filePath : null;
        bean.vodPostChatID = groupChatId;
        if (extraInfo != null) {
            bean.vodPlayUrl = String.valueOf(extraInfo.getVideoId());
            bean.vodccRecordId = String.valueOf(extraInfo.getVideoId());
            bean.classScheduleId = extraInfo.getScheduleId();
        }
        APPLivingVodHelper.jumpLivingHuiFang(bean);
    }

    /** Enters a mock exam's live lecture: type 1 in its CC room, type 2 in its Gensee room. */
    public static void playMockLiving(String startTime, String endTime, int classId, long courseId, int type, String ccRoomId,
                                      String playPass, String genseeId, String name, int authorityUserId, String teacherName,
                                      String liveRoomSignature, int source, boolean isTeacherDialogue, int redpackNotice, int skuId) {
        APPLivingVodBean bean = userBean(skuId);
        bean.setAction(type == 1 ? 64 : 32);
        bean.classID = classId;
        bean.id = (int) courseId;
        bean.courseId = courseId;
        bean.title = name;
        bean.startTime = startTime;
        bean.endTime = endTime;
        bean.liveId = type == 1 ? ccRoomId : genseeId;
        bean.teacherId = String.valueOf(authorityUserId);
        bean.teacherName = teacherName;
        bean.showRedpacket = redpackNotice;
        APPLivingVodHelper.jumpLivingSDK(bean);
    }

    /** Plays a mock exam lecture's replay. */
    public static void playMockRecord(String startTime, String endTime, int classId, long courseId, int type, String ccRoomId,
                                      String videoId, String ccLiveId, String playPass, String genseeId, String name,
                                      int authorityUserId, String teacherName, String liveRoomSignature,
                                      boolean isTeacherDialogue, int skuId) {
        APPLivingVodBean bean = userBean(skuId);
        bean.setAction(type == 1 ? 64 : 32);
        bean.classID = classId;
        bean.id = (int) courseId;
        bean.courseId = courseId;
        bean.title = name;
        bean.startTime = startTime;
        bean.endTime = endTime;
        if (type == 1) {
            bean.vodccLiveId = ccLiveId;
            bean.vodccRecordId = videoId;
        } else {
            bean.vodPlayUrl = genseeId;
            bean.vodPostChatID = videoId;
        }
        bean.teacherId = String.valueOf(authorityUserId);
        bean.teacherName = teacherName;
        APPLivingVodHelper.jumpLivingHuiFang(bean);
    }

    // ---- courseware reading records (the mock exams' PDFs keep theirs here too) ----

    public static void delRecord(String filePath, int classId, int courseId, String chapterName, String courseName) {
        CourseWareRecordHelper.delRecord(filePath, classId, courseId, chapterName, courseName);
    }

    public static void uploadPdfRecord(int userId, CoursewareUploadEntity entity, String chapterName, String courseName) {
        CourseWareRecordHelper.getInstance().uploadRecord(userId, entity, chapterName, courseName);
    }

    public static CoursewareRecordBean getPdfRecordById(int classId, int courseId, int studentId) {
        return CourseWareRecordHelper.getRecordById(classId, courseId, studentId);
    }

    // ---- the app around the classes ----

    public String getSkuNameById(long skuId) {
        return skuId == SkuInfoHelper.getSkuId(AppHelper.context()) ? SkuInfoHelper.getSkuName(AppHelper.context()) : String.valueOf(skuId);
    }

    // ---- the class home's entries ----

    /** The word-learning mini program is offered with every sku. */
    public boolean isSkuHasBDC(int skuId) {
        return true;
    }

    /** Class banners are shown for every sku (the ad position decides whether there are any). */
    public boolean isSkuHasBJGG(int skuId) {
        return true;
    }

    /** The device check service is listed (MyServiceUtilsNew still hides it for classes without interviews). */
    public boolean isShowClassCheck() {
        return true;
    }

    public boolean isShowClassQBank() {
        return true;
    }

    public boolean isShowClassVideo() {
        return true;
    }

    /** The question bank's menu (classify) of a subject: the question bank keys a subject's menu by its sku. */
    public long getMenuIdBySkuId(long skuId) {
        return skuId;
    }

    /** The same, for a sku id as the class beans hold it. */
    public long getMenuIdBySkuId(int skuId) {
        return getMenuIdBySkuId((long) skuId);
    }

    /** The class report's rank notice setting changed: the next report reads it again. */
    public void setClassReportRankNotice() {
        needRefreshReportRank = true;
    }

    public boolean isNeedRefreshReportRank() {
        return needRefreshReportRank;
    }

    private boolean needRefreshReportRank;

    /** A tap on a class banner: a banner with a web address opens it in the app's web page. */
    public void handleClassAdJump(Context context, int type, BannerEntity banner, String position, boolean closeAfter) {
        if (banner == null || !ToolUtils.checkString(banner.getTypeContent()) || !banner.getTypeContent().startsWith("http")) {
            return;
        }
        Intent intent = new Intent(context, PayWebActivity.class);
        intent.putExtra("url", banner.getTypeContent());
        intent.putExtra("title", banner.getTitle());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Makes the class's sku the current one, so the question bank and videos open on it. */
    public void syncSkuInfo(long skuId) {
        if (skuId > 0) SkuInfoHelper.setSkuId(AppHelper.context(), skuId);
    }

    public void resetTkSkuInfo(int skuId) {
        syncSkuInfo(skuId);
    }

    public void resetTkSubjectData(int skuId, String subjectName, int subjectId) {
        SkuInfoHelper.setTkSubjectId(AppHelper.context(), skuId, subjectId);
        if (subjectName != null) SkuInfoHelper.setTkSubjectName(AppHelper.context(), skuId, subjectId, subjectName);
    }

    public void jumpToQbankHome(long skuId) {
        syncSkuInfo(skuId);
        startByName(QBANK_HOME);
    }

    public void jumpToVideoList(long skuId) {
        syncSkuInfo(skuId);
        startByName(VIDEO_LIST);
    }

    public void jumpWxRemindAction() {
        startByName(WX_REMIND);
    }

    /** Following the official account that sends the class reminders is done in WeChat (the login module's way there). */
    public void jumpWxGZHBindAction() {
        LoginXCXHelper.Companion.goXCX_GZ();
    }

    /** The points centre of the app (its point tasks). */
    public void jumpIntegralHomeAction() {
        startByName(SCORE_TASK);
    }

    private static void startByName(String className) {
        Intent intent = new Intent();
        intent.setClassName(AppHelper.context(), className);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppHelper.context().startActivity(intent);
    }

    // ---- audio lessons ----

    /** Drops the audio lessons of the last class, before another class's audio list is set. */
    public void initAudioPlayer() {
        audioData = null;
    }

    /**
     * The audio lessons play in the host's audio player, which this app does not hold: the list stays in
     * getAudioData() for it and nothing opens.
     */
    public void jumpAudioPage(Context context) {
    }

    public AudioAllBean getAudioData() {
        return audioData;
    }

    public void setAudioData(AudioAllBean audioData) {
        this.audioData = audioData;
    }

    public Typeface getFontStyle(String assetPath, String name) {
        try {
            return Typeface.createFromAsset(AppHelper.context().getAssets(), assetPath.replaceFirst("^assets/", ""));
        } catch (RuntimeException e) {
            return Typeface.DEFAULT_BOLD;
        }
    }
}
