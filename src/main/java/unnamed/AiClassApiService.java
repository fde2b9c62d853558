/*
 * Declares the AI-class HTTP calls for Retrofit. Each call is a POST to a path relative to the
 * client's base URL and yields an RxJava Observable of the parsed answer; the request only runs
 * when a caller subscribes. Most calls are form-encoded, with one @Field per parameter. A few send
 * a prepared RequestBody or a field map, and two send no fields at all.
 */
package unnamed;

import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.ai_class.entity.NoticeBean;
import com.evdanix.ai_class.ui_new.course_home.bean.InsuranceBean;
import com.evdanix.ai_class.entity.ClassServiceAndStatusBean;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;

import com.evdanix.ai_class.entity.BbsRecordBean;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassChapterBeam;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.entity.ClassLearnHWBean;
import com.evdanix.ai_class.entity.ClassLearnReportBean;
import com.evdanix.ai_class.entity.ClassLearnTkuBean;
import com.evdanix.ai_class.entity.ClassListTmpBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.CourseVideoBean;
import com.evdanix.ai_class.entity.CalendarDayBean;
import com.evdanix.ai_class.entity.DakaInfoEntity;
import com.evdanix.ai_class.entity.DakaShareMsgEntity;
import com.evdanix.ai_class.entity.EntryTimeBean;
import com.evdanix.ai_class.entity.FeedbackBean;
import com.evdanix.ai_class.entity.LearnRankingBean;
import com.evdanix.ai_class.entity.MengKeLiveInfo;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.entity.MockExamPackBean;
import com.evdanix.ai_class.entity.MyNewsBean;
import com.evdanix.ai_class.entity.OpenWeChatPushTemplateResult;
import com.evdanix.ai_class.entity.OtherClassBean;
import com.evdanix.ai_class.entity.OtherClassListBean;
import com.evdanix.ai_class.entity.ProUpParamBean;
import com.evdanix.ai_class.entity.PushTemplate;
import com.evdanix.ai_class.entity.ScheduleUserInfoBean;
import com.evdanix.ai_class.entity.TeacherDialogueBean;
import com.evdanix.ai_class.entity.TikuRecordBeanV3;
import com.evdanix.ai_class.entity.UserReceiveTokenEntity;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.entity.ClassesTopEntity;
import com.evdanix.ai_class.frame.ResumeJobIntensionBean;
import com.evdanix.ai_class.frame.RollCardInfoEntity;
import com.evdanix.ai_class.ui.classaction.entity.ClassAction;
import com.evdanix.ai_class.ui.home.event.VideoUrlBean;
import com.evdanix.ai_class.ui.mycertificate.bean.CertificateEntity;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The AI-class back end. Every answer comes in the BaseModel envelope except pushTemplate, which
 * goes to the WeChat API. Form fields carry the names the callers give them.
 */
public interface AiClassApiService {

    // class list and class home
    @FormUrlEncoded
    @POST("aiclass/getClassList")
    Observable<BaseModel<ClassListTmpBean>> getClassList(@Field("userId") int userId);

    @FormUrlEncoded
    @POST("aiclass/getCourseExtraInfo")
    Observable<BaseModel<CourseExtraInfoBean>> getCourseExtraInfo(@Field("courseId") int courseId, @Field("classStudentId") int classStudentId, @Field("classTypeId") int classTypeId);

    /**
     * userId is a long here but an int in getClassList, so a caller holding a long id must narrow
     * it for getClassList.
     */
    @FormUrlEncoded
    @POST("aiclass/getClassTopList")
    Observable<BaseModel<ClassesTopEntity>> getClassTopList(@Field("userId") long userId);

    /**
     * topStatus and sku go out as given; the answer has the same ClassesTopEntity type as
     * getClassTopList.
     */
    @FormUrlEncoded
    @POST("aiclass/saveClassTopStatus")
    Observable<BaseModel<ClassesTopEntity>> saveClassTopStatus(@Field("userId") long userId, @Field("topStatus") int topStatus, @Field("sku") int sku);

    /**
     * bzId is sent next to userId, and the count comes back as a boxed Integer inside BaseModel.
     */
    @FormUrlEncoded
    @POST("aiclass/getMessageNum")
    Observable<BaseModel<Integer>> getMessageNum(@Field("userId") long userId, @Field("bzId") int bzId);

    /**
     * Keyed by crmId rather than by user id; signIn uses the same field.
     */
    @FormUrlEncoded
    @POST("aiclass/getSignInStatus")
    Observable<BaseModel<DakaInfoEntity>> getSignInStatus(@Field("crmId") int crmId);

    @FormUrlEncoded
    @POST("aiclass/signIn")
    Observable<BaseModel<String>> signIn(@Field("crmId") int crmId);

    @POST("aiclass/getDakaShareMsg")
    Observable<BaseModel<DakaShareMsgEntity>> getDakaShareMsg();

    // the study calendar: the days of a month that hold lessons of the user's classes, each with its lessons
    @FormUrlEncoded
    @POST("aiclass/getCalendarCourse")
    Observable<BaseModel<List<CalendarDayBean>>> getCalendarCourse(@Field("userId") long userId, @Field("year") int year, @Field("month") int month);

    /**
     * The answer uses the content type nested in DakaShareMsgEntity rather than the whole entity.
     */
    @FormUrlEncoded
    @POST("aiclass/getPunchCardShareContent")
    Observable<BaseModel<DakaShareMsgEntity.DakaShareContentEntity>> getPunchCardShareContent(@Field("punchDays") int punchDays);

    @FormUrlEncoded
    @POST("aiclass/delPastClass")
    Observable<BaseModel<String>> delPastClass(@Field("crmId") long crmId);

    /**
     * The field is named crm, not crmId as in delPastClass.
     */
    @FormUrlEncoded
    @POST("aiclass/getSaleFissionDelay")
    Observable<BaseModel<String>> getSaleFissionDelay(@Field("crm") long crm);

    @FormUrlEncoded
    @POST("aiclass/getMockplay")
    Observable<BaseModel<MockExamBean>> getMockplay(@Field("courseId") int courseId);

    /**
     * attendClassId and lastScheduleId are longs and productId is an int.
     */
    @FormUrlEncoded
    @POST("aiclass/getClassShortInfo")
    Observable<BaseModel<ClassShortInfo>> getClassShortInfo(@Field("productId") int productId, @Field("attendClassId") long attendClassId, @Field("lastScheduleId") long lastScheduleId);

    @FormUrlEncoded
    @POST("aiclass/getProUpParam")
    Observable<BaseModel<ProUpParamBean>> getProUpParam(@Field("userId") long userId);

    @FormUrlEncoded
    @POST("aiclass/getServiceFeedback")
    Observable<BaseModel<FeedbackBean>> getServiceFeedback(@Field("userId") long userId);

    @FormUrlEncoded
    @POST("aiclass/saveServiceEvaluate")
    Observable<BaseModel<Boolean>> saveServiceEvaluate(@Field("userId") long userId, @Field("pro") int pro, @Field("count") int count, @Field("serviceType") int serviceType, @Field("consultingContent") String consultingContent);

    /**
     * payId is text, and a null payId is left out of the form.
     */
    @FormUrlEncoded
    @POST("aiclass/getPayInfo")
    Observable<BaseModel<String>> getPayInfo(@Field("payId") String payId);

    @FormUrlEncoded
    @POST("aiclass/getAccessToken")
    Observable<BaseModel<String>> getAccessToken(@Field("appType") int appType);

    /**
     * Not form-encoded: the Retrofit converter writes the PushTemplate body, sign goes into the
     * access_token query parameter, and the result is read as OpenWeChatPushTemplateResult. The
     * relative path resolves against the base URL this interface is built with.
     */
    @POST("cgi-bin/message/template/send")
    Observable<OpenWeChatPushTemplateResult> pushTemplate(@retrofit2.http.Query("access_token") String sign, @Body PushTemplate pushTemplate);

    @FormUrlEncoded
    @POST("aiclass/getFamousDialogueList")
    Observable<BaseModel<List<TeacherDialogueBean>>> getFamousDialogueList(@Field("classId") int classId, @Field("skuId") int skuId, @Field("userId") long userId);

    /**
     * type is sent as text and left out when null; id, status and userId are always sent.
     */
    @FormUrlEncoded
    @POST("aiclass/saveUserSubscribe")
    Observable<BaseModel<String>> saveUserSubscribe(@Field("id") int id, @Field("status") int status, @Field("userId") long userId, @Field("type") String type);

    // lessons, homework and reports
    @FormUrlEncoded
    @POST("aiclass/getClassCourse")
    Observable<BaseModel<List<ChapterBean>>> getClassCourse(@Field("classStudentId") int classStudentId, @Field("productId") int productId, @Field("className") int className, @Field("adminId") int adminId);

    /**
     * The same fields as getClassCourse, with systemType sent first.
     */
    @FormUrlEncoded
    @POST("aiclass/getOtherClassCourse")
    Observable<BaseModel<List<ChapterBean>>> getOtherClassCourse(@Field("systemType") int systemType, @Field("classStudentId") int classStudentId, @Field("productId") int productId, @Field("className") int className, @Field("adminId") int adminId);

    @FormUrlEncoded
    @POST("aiclass/getEntryTime")
    Observable<BaseModel<EntryTimeBean>> getEntryTime(@Field("atId") int atId);

    @FormUrlEncoded
    @POST("aiclass/getClassInterView")
    Observable<BaseModel<ClassInterViewBean>> getClassInterView(@Field("productId") int productId, @Field("classSmallSystemId") int classSmallSystemId);

    /**
     * classId is a long and serialNum is text, and a null serialNum is left out of the form.
     */
    @FormUrlEncoded
    @POST("aiclass/getMengKeLiveInfo")
    Observable<BaseModel<MengKeLiveInfo>> getMengKeLiveInfo(@Field("classId") long classId, @Field("serialNum") String serialNum);

    /**
     * All three ids are longs.
     */
    @FormUrlEncoded
    @POST("aiclass/getMockExaminations")
    Observable<BaseModel<MockExamPackBean>> getMockExaminations(@Field("productId") long productId, @Field("classId") long classId, @Field("paperId") long paperId);

    @FormUrlEncoded
    @POST("aiclass/getUserReceiveToken")
    Observable<BaseModel<UserReceiveTokenEntity>> getUserReceiveToken(@Field("isCrowd") int isCrowd, @Field("attendClassId") long attendClassId);

    /**
     * attendClassId and orderId are ints, while auditId and userId are longs.
     */
    @FormUrlEncoded
    @POST("aiclass/saveAuditRecord")
    Observable<BaseModel<String>> saveAuditRecord(@Field("attendClassId") int attendClassId, @Field("orderId") int orderId, @Field("auditId") long auditId, @Field("userId") long userId);

    /**
     * currentScheduleId is a boxed Long, so passing null drops that field from the form, unlike
     * the primitive ids, which are always sent; currentDate goes out in whatever format the caller
     * gives it.
     */
    @FormUrlEncoded
    @POST("aiclass/classLearnReport")
    Observable<BaseModel<ClassLearnReportBean>> classLearnReport(@Field("productId") int productId, @Field("scheduleType") int scheduleType, @Field("currentDate") String currentDate, @Field("currentScheduleId") Long currentScheduleId, @Field("userId") long userId);

    /**
     * The answer is a boxed Long inside BaseModel.
     */
    @FormUrlEncoded
    @POST("aiclass/findUserPosition")
    Observable<BaseModel<Long>> findUserPosition(@Field("userId") long userId, @Field("classId") long classId);

    /**
     * Uses the aiqbank prefix, as downloadCourseware does, on the same base URL; the RequestBody
     * goes out unchanged with its own media type.
     */
    @POST("aiqbank/getScheduleUserInfo")
    Observable<BaseModel<List<ScheduleUserInfoBean>>> getScheduleUserInfo(@Body RequestBody body);

    /**
     * Not form-encoded; the caller builds the body and its media type.
     */
    @POST("aiclass/mockAiStatistic")
    Observable<BaseModel<String>> mockAiStatistic(@Body RequestBody body);

    @POST("aiqbank/downloadCourseware")
    Observable<BaseModel<String>> downloadCourseware(@Body RequestBody body);

    /**
     * Each map entry becomes one form field with the value's string form; Retrofit rejects a null
     * key or value in the map with an IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST("aiclass/getWrokCollect")
    Observable<BaseModel<List<ClassChapterBeam>>> getWrokCollect(@FieldMap Map<String, Object> map);

    /**
     * Seven fields in this order; scheduleSerialNum is text and is left out when null, while the
     * numeric ids are always sent.
     */
    @FormUrlEncoded
    @POST("aiclass/homeWorkRecord")
    Observable<BaseModel<ClassLearnHWBean>> homeWorkRecord(@Field("scheduleSerialNum") String scheduleSerialNum, @Field("skuId") int skuId, @Field("userId") long userId, @Field("classStudentId") int classStudentId, @Field("classId") long classId, @Field("studentId") long studentId, @Field("scheduleId") long scheduleId);

    /**
     * limit and pageIndex page the list: limit 20 with pageIndex 2 sends limit=20&pageIndex=2, and
     * the server does the page counting.
     */
    @FormUrlEncoded
    @POST("aiclass/recordOfDoing")
    Observable<BaseModel<List<ClassLearnTkuBean>>> recordOfDoing(@Field("skuId") int skuId, @Field("userId") long userId, @Field("limit") int limit, @Field("pageIndex") int pageIndex);

    /** The other classes of a class's type: running, ended, and the ones the student sat in on. */
    @FormUrlEncoded
    @POST("aiclass/getSitInOnClasses")
    Observable<BaseModel<OtherClassListBean>> getSitInOnClasses(@Field("typeId") int typeId, @Field("classId") int classId, @Field("startDate") long startDate, @Field("studentId") long studentId);

    /**
     * studentId is an int here but a long in getSitInOnClasses, and the answer is a plain list
     * rather than an OtherClassListBean.
     */
    @FormUrlEncoded
    @POST("aiclass/getSitInOnExpireClasses")
    Observable<BaseModel<List<OtherClassBean>>> getSitInOnExpireClasses(@Field("typeId") int typeId, @Field("studentId") int studentId);

    // class home (course_home): services and their states, community, banners, mock exams, notices, insurance
    @FormUrlEncoded
    @POST("aiclass/getClassServiceStatus")
    Observable<BaseModel<ClassServiceAndStatusBean>> getClassServiceStatus(@Field("classStudentId") int classStudentId, @Field("classId") int classId);

    /**
     * classStudentId is sent with the user id, and the answer is only a string in BaseModel.
     */
    @FormUrlEncoded
    @POST("aiclass/closeClass")
    Observable<BaseModel<String>> closeClass(@Field("classStudentId") int classStudentId, @Field("userId") long userId);

    @FormUrlEncoded
    @POST("aiclass/getNewInsurance")
    Observable<BaseModel<InsuranceBean>> getNewInsurance(@Field("classStudentId") int classStudentId, @Field("classId") int classId);

    /**
     * The answer is a list of plain strings.
     */
    @FormUrlEncoded
    @POST("aiclass/getLuckyList")
    Observable<BaseModel<List<String>>> getLuckyList(@Field("classId") int classId, @Field("userId") long userId);

    /**
     * Only classId is sent, and the answer is a boxed Integer.
     */
    @FormUrlEncoded
    @POST("aiclass/getClassBBSInfo")
    Observable<BaseModel<Integer>> getClassBBSInfo(@Field("classId") int classId);

    /**
     * The path is under appBanner, not aiclass; skuId is a long and position an int.
     */
    @FormUrlEncoded
    @POST("appBanner/findBannerList")
    Observable<BaseModel<List<BannerEntity>>> getBannerList(@Field("appType") int appType, @Field("skuId") long skuId, @Field("position") int position);

    @FormUrlEncoded
    @POST("aiclass/getMockExaminationList")
    Observable<BaseModel<List<MockExamBean>>> getMockExaminationList(@Field("classId") int classId, @Field("skuId") int skuId);

    @FormUrlEncoded
    @POST("aiclass/getClassNotice")
    Observable<BaseModel<NoticeBean>> getClassNotice(@Field("classId") int classId, @Field("userId") long userId);

    /**
     * userId is an int here, unlike the long in getClassNotice.
     */
    @FormUrlEncoded
    @POST("aiclass/saveNoticeRead")
    Observable<BaseModel<String>> saveNoticeRead(@Field("userId") int userId, @Field("noticeId") int noticeId, @Field("classId") int classId);

    @FormUrlEncoded
    @POST("aiclass/getClassFiltStatus")
    Observable<BaseModel<Integer>> getClassFiltStatus(@Field("classStudentId") int classStudentId, @Field("userId") long userId);

    // watch records
    @FormUrlEncoded
    @POST("aiclass/uploadClassRecord")
    Observable<BaseModel<String>> uploadClassRecord(@Field("userId") int userId, @Field("uploadData") String uploadData);

    // courseware reading records
    @FormUrlEncoded
    @POST("aiclass/uploadCoursewareRecord")
    Observable<BaseModel<String>> uploadCoursewareRecord(@Field("userId") int userId, @Field("uploadData") String uploadData);

    // class textbook reading records
    @FormUrlEncoded
    @POST("aiclass/uploadTBookRecord")
    Observable<BaseModel<String>> uploadTBookRecord(@Field("userId") int userId, @Field("uploadData") String uploadData);

    /**
     * lastWatchTime is a long sent as decimal text, and studentId is an int.
     */
    @FormUrlEncoded
    @POST("aiclass/downLoadClassRecord")
    Observable<BaseModel<List<VideoRecordingBean>>> downLoadClassRecord(@Field("studentId") int studentId, @Field("lastWatchTime") long lastWatchTime);

    /**
     * The caller's body is sent as built, not form-encoded.
     */
    @POST("aiclass/pollingVideo")
    Observable<BaseModel<String>> pollingVideo(@Body RequestBody body);

    // learning record
    @FormUrlEncoded
    @POST("aiclass/getCourseState")
    Observable<BaseModel<String>> getCourseState(@Field("studentId") int studentId, @Field("classType") int classType);

    /**
     * All four fields are primitive ints, so each one is always sent.
     */
    @FormUrlEncoded
    @POST("aiclass/getScheduleCourse")
    Observable<BaseModel<CourseVideoBean>> getScheduleCourse(@Field("productId") int productId, @Field("productType") int productType, @Field("todayCourseId") int todayCourseId, @Field("type") int type);

    // paths and fields as LearningRecordPresenter's cache keys name them
    @FormUrlEncoded
    @POST("tiku/tikuRecord-V3")
    Observable<BaseModel<List<TikuRecordBeanV3>>> getTikuRecord(@Field("userId") int userId, @Field("studentId") int studentId);

    /**
     * uid and ut are both ints, and the path uses the duiaBbs prefix rather than aiclass.
     */
    @FormUrlEncoded
    @POST("duiaBbs/bbsTopic/m-v-t")
    Observable<BaseModel<List<BbsRecordBean>>> getBbsRecord(@Field("uid") int uid, @Field("ut") int ut);

    /**
     * Three int fields go out, and the answer is a string in BaseModel.
     */
    @FormUrlEncoded
    @POST("aiclass/validateClass")
    Observable<BaseModel<String>> validateClass(@Field("classId") int classId, @Field("classType") int classType, @Field("studentId") int studentId);

    // messages, certificates, activities, insurance, roll card
    @FormUrlEncoded
    @POST("aiclass/getAllMassage")
    Observable<BaseModel<List<MyNewsBean>>> getAllMassage(@Field("page") int page, @Field("userId") int userId);

    /**
     * Only the message id is sent, and one MyNewsBean comes back.
     */
    @FormUrlEncoded
    @POST("aiclass/readMessage")
    Observable<BaseModel<MyNewsBean>> readMessage(@Field("id") int id);

    @FormUrlEncoded
    @POST("aiclass/readAllMessage")
    Observable<BaseModel<String>> readAllMessage(@Field("userId") long userId);

    /**
     * userId is an int here but a long in readAllMessage.
     */
    @FormUrlEncoded
    @POST("aiclass/delAllMessage")
    Observable<BaseModel<String>> delAllMessage(@Field("userId") int userId);

    @FormUrlEncoded
    @POST("aiclass/getProfessionalCertificate")
    Observable<BaseModel<List<CertificateEntity>>> getProfessionalCertificate(@Field("userId") int userId);

    /**
     * Like getDakaShareMsg, this call has no fields and sends an empty POST body, here on the
     * activity path.
     */
    @POST("activity/getActivityList")
    Observable<BaseModel<List<ClassAction>>> getActivityList();

    /**
     * Only the activity id is sent.
     */
    @FormUrlEncoded
    @POST("activity/partakeActivity")
    Observable<BaseModel<String>> partakeActivity(@Field("id") int id);

    /**
     * vid is text and is left out when null, while videoType and type are always sent.
     */
    @FormUrlEncoded
    @POST("aiclass/getInsuranceVideoUrl")
    Observable<BaseModel<List<VideoUrlBean>>> getInsuranceVideoUrl(@Field("videoType") int videoType, @Field("type") int type, @Field("vid") String vid);

    @FormUrlEncoded
    @POST("aiclass/getStudentName")
    Observable<BaseModel<RollCardInfoEntity>> getStudentName(@Field("userId") long userId);

    /**
     * Seven fields: sid, name and level are left out when null, and the numeric ones are always
     * sent.
     */
    @FormUrlEncoded
    @POST("aiclass/updateStudentInfo")
    Observable<BaseModel<String>> updateStudentInfo(@Field("id") long id, @Field("sid") String sid, @Field("userId") int userId, @Field("name") String name, @Field("level") String level, @Field("levelId") int levelId, @Field("recommendWork") int recommendWork);

    /**
     * The path is under the resume prefix, and type is sent together with userId.
     */
    @FormUrlEncoded
    @POST("resume/getResumeInfo")
    Observable<BaseModel<ResumeJobIntensionBean>> getResumeInfo(@Field("userId") long userId, @Field("type") int type);

    /**
     * Nine fields in this order, with names such as sationId sent exactly as written; the answer
     * is an untyped Object in BaseModel.
     */
    @FormUrlEncoded
    @POST("resume/saveJobPurposeNew")
    Observable<BaseModel<Object>> saveJobPurposeNew(@Field("userId") long userId, @Field("jobName") String jobName, @Field("salary") int salary, @Field("provinceName") String provinceName, @Field("provinceId") String provinceId, @Field("cityName") String cityName, @Field("cityId") String cityId, @Field("cateId") int cateId, @Field("sationId") int sationId);
}
