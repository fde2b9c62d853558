/*
 * Builds a signed video-progress report for a course video and posts it to the AI API service. One
 * requestVideo overload reads its ids from a CourseBean and LearnParamBean through setData; the
 * other takes lectureId and classId directly and builds its parameters inline. Both fill a
 * VideoPollParams and hand it to setRequestMap, which sorts the fields by key, signs them with MD5
 * and sends them as one Base64 "track" value. The instance fields carry state between calls: uuid
 * is reused as serialNumber, and pollState starts at 1 so the first report carries step 0 and
 * beginSign 1. Every response, failed or not, sets pollState to -1 and stamps lastPollTime, which
 * playback mode uses to size later steps.
 */
package com.evdanix.ai_class.ui.aiclass.other;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.signature.MD5;
import com.evdanix.signature.SignatureUtils;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import unnamed.AiClassApiService;

/**
 * Holds the state that both requestVideo overloads and setData read; the response observers change
 * pollState and lastPollTime after each request.
 */
public class VideoPollingReporter {
    int pollState = 1;//轮循标识 1开始轮循 -1 结束轮循
    long lastPollTime=System.currentTimeMillis();//最后一次轮寻时间
    boolean playback = false;//是否回放

    /**
     * Base64 of a random UUID string, sent as serialNumber on every report until creatUuid runs
     * again.
     */
    String uuid;

    /**
     * Each new reporter starts in first-report state with a fresh serial number; lastPollTime is
     * taken at construction, so the first playback step counts from here.
     */
    public VideoPollingReporter(){
        this.pollState = 1;//重新开始轮循
        creatUuid();
    }

    /**
     * Public, so a caller can swap the serial number; it does not reset pollState or lastPollTime.
     */
    public void creatUuid() {
        // A 36-character UUID string encodes to 48 Base64 characters, and Base64.DEFAULT adds a
        // line break that the next step strips.
        uuid = Base64.encodeToString(UUID.randomUUID().toString().getBytes(), Base64.DEFAULT);
        if (uuid.contains("\n")) {
            uuid = uuid.replace("\n", "");
        }
    }

    /**
     * 上报视频轮询 回放
     *
     * @param videoProgress
     * @param videoTime
     */
    public void requestVideo(long videoProgress, long videoTime, CourseExtraInfoBean courseExtraInfoBean, CourseBean courseBean,LearnParamBean learnParamBean, int videoType,boolean playback) {
        // setData reads this field rather than a parameter, so it must be stored before setData
        // runs.
        this.playback = playback;
        // A videoType of 0 is sent as -1; any other value passes through unchanged.
        if (videoType == 0) {
            videoType = -1;
        }
        // With any of these missing, nothing is sent and pollState and lastPollTime stay as they
        // were.
        if (courseExtraInfoBean == null || courseBean==null ||learnParamBean==null ) {
            return;
        }
        try {
            // setData returns null only when building the parameters threw, in which case no
            // request is made.
            RequestBody body = setData(videoProgress, videoTime, courseExtraInfoBean, courseBean, learnParamBean, videoType);
            if (body == null) {
                return;
            }
            // The response arrives later in the observer, and pollState only changes there, so a
            // second call made before a response still reports step 0 and beginSign 1.
            ServiceGenerator.getCustomService(EnvironmentUrls.apiAIURL(), AiClassApiService.class)
                    .pollingVideo(body)
                    .compose(RxSchedulers.<String>compose())
                    .subscribe(new BaseObserver<String>() {
                        @Override
                        protected void onSuccess(String s) {
                            onPollSuccess(s);
                        }

                        // The response body is ignored; a reply only flips the poll state and
                        // records the time.
                        protected void onPollSuccess(String s) {
                            pollState = -1;
                            lastPollTime = System.currentTimeMillis();

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The base handling runs first; a failed request still moves pollState
                            // to -1, so later reports never resend beginSign 1.
                            super.onError(e);
                            pollState = -1;
                            lastPollTime = System.currentTimeMillis();

                        }

                        @Override
                        protected void onException(BaseModel<String> t) {
                            // Handled like success and error: the state moves on, whatever the
                            // server's answer.
                            super.onException(t);
                            pollState = -1;
                            lastPollTime = System.currentTimeMillis();

                        }
                    });
        } catch (Exception e) {
            // Failures while building or subscribing are only printed, and the poll state is left
            // unchanged.
            e.printStackTrace();

        }
    }


    /**
     * 回放上报
     */
    public void requestVideo(long videoProgress, long videoTime,int videoType, CourseExtraInfoBean courseExtraInfoBean,long lectureId,int classId,boolean playback) {
        // The playback check further down reads this method's parameter, which shadows the field;
        // storing it still matters for later setData calls.
        this.playback = playback;
        if (videoType == 0) {
            videoType = -1;
        }
        // Only this bean is required here; lectureId and classId are used exactly as given.
        if (courseExtraInfoBean == null ) {
            return;
        }
        try {
            VideoPollParams videoPollParams = new VideoPollParams();
            videoPollParams.serialNumber = uuid;
            // A null or empty scheduleUuid is sent as "-1".
            videoPollParams.scheduleSerialNum = TextUtils.isEmpty(courseExtraInfoBean.scheduleUuid)?"-1": courseExtraInfoBean.scheduleUuid;
            int standardType = (courseExtraInfoBean.getBaseScheduleId() != -1 &&
                    courseExtraInfoBean.getBaseScheduleId() != 0) ? 1 : 2;
            // The standard ids are filled only when baseScheduleLectureId is positive. For
            // example, baseScheduleLectureId 5 with baseScheduleId 0 sends schedule -1, and the
            // chapter and lecture ids as they are.
            if (standardType > 0 && courseExtraInfoBean.baseScheduleLectureId > 0) {
                videoPollParams.standardScheduleId = courseExtraInfoBean.baseScheduleId == 0 ? -1 : courseExtraInfoBean.baseScheduleId;
                videoPollParams.standardChapterId = courseExtraInfoBean.baseScheduleChapterId;
                videoPollParams.standardLectureId = courseExtraInfoBean.baseScheduleLectureId;
            } else {
                videoPollParams.standardScheduleId = -1;
                videoPollParams.standardChapterId = -1;
                videoPollParams.standardLectureId = -1;
            }
            // Non-positive schedule or chapter ids become -1, for example 0 gives -1 and 12 stays
            // 12.
            videoPollParams.currentScheduleId = courseExtraInfoBean.scheduleId <= 0 ? -1 : courseExtraInfoBean.scheduleId;
            videoPollParams.currentChapterId = courseExtraInfoBean.scheduleChapterId > 0 ? courseExtraInfoBean.scheduleChapterId : -1;
            // Here the lecture id comes from the caller, while setData uses the course id of the
            // CourseBean.
            videoPollParams.currentLectureId = lectureId;

            // Only null maps to "-1"; an empty uuid is sent as an empty string.
            videoPollParams.lectureSerialNum = courseExtraInfoBean.scheduleLectureUuid == null ? "-1" : "" + courseExtraInfoBean.scheduleLectureUuid;
            // Uses the same test as the standard ids, so isStandardClass is 1 exactly when those
            // ids were filled.
            if (standardType > 0 && courseExtraInfoBean.baseScheduleLectureId > 0) {
                videoPollParams.isStandardClass = 1;
            } else {
                videoPollParams.isStandardClass = 2;
            }

            // When logged out, userId and studentId keep their VideoPollParams defaults;
            // setRequestMap sends a userId that prints as "0" as "-1".
            if (UserInfoHelper.isLogin()){
                videoPollParams.userId = UserInfoHelper.getUserId();
                videoPollParams.studentId = UserInfoHelper.getStudentId();
            }
            // If no class matches classId, courseKind, studentClassId, orderId and workClass keep
            // their defaults.
            ClassListBean listBean = ClassListDataHelper.findDataById(classId);
            if(listBean!=null) {
                // A classCourseType of 0 is sent as -1.
                videoPollParams.courseKind = listBean.getClassCourseType() == 0 ? -1 : listBean.getClassCourseType();
                videoPollParams.studentClassId = listBean.getClassStudentId();
                videoPollParams.orderId =  ""+listBean.getOrderId()==null ? "-1" : ""+listBean.getOrderId();
                // workClass is set only for course types 1 and 0; any other type leaves the
                // default.
                if (listBean.getCourseType() == 1) {
                    videoPollParams.workClass = 1;
                } else if (listBean.getCourseType() == 0) {
                    videoPollParams.workClass = 0;
                }
            }
            // This overload always reports a regular attendance: isAttend is 1 and classId fills
            // both class fields, with no audit branch as in setData.
            videoPollParams.isAttend = 1;
            videoPollParams.attendClassId = videoPollParams.defaultClassId = classId;
            videoPollParams.classSource = TextUtils.isEmpty(courseExtraInfoBean.transNum)?"-1": courseExtraInfoBean.transNum;
            videoPollParams.liveType = 1;
            // This is the app's versionName, or null if the package lookup fails.
            videoPollParams.version = packageName();
            videoPollParams.appType = 1;
            videoPollParams.platform = 1;
            // An empty channel is reported as "debug".
            videoPollParams.channel = AppInfoHelper.getChannel().equals("") ? "debug" : AppInfoHelper.getChannel();
            // Without exam points the value is "[]"; otherwise every space is removed from the
            // printed result, so "[1, 2]" becomes "[1,2]".
            String pointOfAi = "[]";
            if (!TextUtils.isEmpty(courseExtraInfoBean.getExamPoints())){
                pointOfAi = ClassListDataHelper.getExamPointId_Old(courseExtraInfoBean.getExamPoints()).toString().replaceAll(" ", "");
            }
            if (!TextUtils.isEmpty(pointOfAi)) {
                videoPollParams.pointOfAI = pointOfAi;
            }
            // courseOfAI is 1 when ai equals 1, and 2 otherwise.
            int i = courseExtraInfoBean.ai ==1 ? 1 : 2;
            videoPollParams.courseOfAI = i > 0 ? i : 1;
            // The step defaults to the data-transmission duration, or to 120 when that is not
            // positive.
            int durationSrcc = courseExtraInfoBean.getDataTransmissionDuration();
            videoPollParams.step = durationSrcc > 0 ? courseExtraInfoBean.getDataTransmissionDuration() : 120;
            //第一次上报
            if (pollState == 1) {
                // The first report carries a step of 0.
                videoPollParams.step = 0;
            } else if (pollState == -1) {
                // After any response, the step is the full transmission duration.
                videoPollParams.step = courseExtraInfoBean.getDataTransmissionDuration() > 0 ? courseExtraInfoBean.getDataTransmissionDuration() : 120;
            }
            // In playback the step becomes the whole seconds since the last response (or
            // construction), capped at the duration. With a duration of 60, 25.4 s gives 25 and
            // 200 s gives 60; abs keeps a clock moving back from giving a negative step.
            if(playback){
                int duration2 = courseExtraInfoBean.getDataTransmissionDuration() > 0 ? courseExtraInfoBean.getDataTransmissionDuration() : 120;
                int temStep = (int) (Math.abs(System.currentTimeMillis() - lastPollTime)/1000);
                videoPollParams.step = temStep>duration2?duration2:temStep;
            }
            videoPollParams.playType = 4;//视频
            videoPollParams.roomId = "-1";
            // Here the video id is the course lecture id from the extra-info bean; setData uses
            // the CourseBean's lecture id.
            videoPollParams.videoId = courseExtraInfoBean.getCourseLectureId();
            videoPollParams.videoType = videoType;
            videoPollParams.videoProgress = videoProgress;
            videoPollParams.videoTime = videoTime;
            // beginSign mirrors pollState: 1 until the first response, -1 afterwards.
            videoPollParams.beginSign = pollState;
            RequestBody body = setRequestMap(videoPollParams);
            if (body == null) {
                return ;
            }
            // Same response handling as the other overload: any outcome sets pollState to -1 and
            // stamps lastPollTime.
            ServiceGenerator.getCustomService(EnvironmentUrls.apiAIURL(), AiClassApiService.class)
                    .pollingVideo(body)
                    .compose(RxSchedulers.<String>compose())
                    .subscribe(new BaseObserver<String>() {
                        @Override
                        protected void onSuccess(String s) {
                            onPollSuccess(s);
                        }
                        protected void onPollSuccess(String s) {
                            pollState = -1;
                            lastPollTime = System.currentTimeMillis();

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            pollState = -1;
                            lastPollTime = System.currentTimeMillis();

                        }

                        @Override
                        protected void onException(BaseModel<String> t) {
                            super.onException(t);
                            pollState = -1;
                            lastPollTime = System.currentTimeMillis();

                        }
                    });


        } catch (Throwable t) {
            // Any Throwable is logged with the "LG" tag, and the poll state is left unchanged.
            Log.e("LG", "回放班级视频" + t.getMessage());
        }

    }

    //签名
    public RequestBody setRequestMap(VideoPollParams videoPollParams) {
        // Null input gives a null body, which callers treat as "send nothing".
        if (videoPollParams == null) return null;

        // Collects all 35 report fields as strings so they can be sorted, joined and signed.
        ArrayList<SignatureUtils.Param> params = new ArrayList<>();
        params.add(new SignatureUtils.Param("serialNumber", videoPollParams.serialNumber));
        params.add(new SignatureUtils.Param("scheduleSerialNum", videoPollParams.scheduleSerialNum));
        params.add(new SignatureUtils.Param("standardScheduleId", videoPollParams.standardScheduleId + ""));
        params.add(new SignatureUtils.Param("standardChapterId", videoPollParams.standardChapterId + ""));
        params.add(new SignatureUtils.Param("standardLectureId", videoPollParams.standardLectureId + ""));
        params.add(new SignatureUtils.Param("currentScheduleId", videoPollParams.currentScheduleId + ""));
        params.add(new SignatureUtils.Param("currentChapterId", videoPollParams.currentChapterId + ""));
        params.add(new SignatureUtils.Param("currentLectureId", videoPollParams.currentLectureId + ""));
        params.add(new SignatureUtils.Param("attendClassId", videoPollParams.attendClassId + ""));
        params.add(new SignatureUtils.Param("lectureSerialNum", videoPollParams.lectureSerialNum));
        params.add(new SignatureUtils.Param("isStandardClass", videoPollParams.isStandardClass + ""));
        // A userId that prints as "0" (not logged in) is sent as "-1"; other ids are sent as they
        // are.
        params.add(new SignatureUtils.Param("userId", (videoPollParams.userId + "").equals("0") ? "-1" : videoPollParams.userId + ""));
        params.add(new SignatureUtils.Param("studentId", videoPollParams.studentId + ""));
        params.add(new SignatureUtils.Param("studentClassId", videoPollParams.studentClassId + ""));
        params.add(new SignatureUtils.Param("defaultClassId", videoPollParams.defaultClassId + ""));
        params.add(new SignatureUtils.Param("classSource", videoPollParams.classSource));
        params.add(new SignatureUtils.Param("playType", videoPollParams.playType + ""));
        params.add(new SignatureUtils.Param("liveType", videoPollParams.liveType + ""));
        params.add(new SignatureUtils.Param("version", videoPollParams.version));
        params.add(new SignatureUtils.Param("appType", videoPollParams.appType + ""));
        params.add(new SignatureUtils.Param("platform", videoPollParams.platform + ""));
        params.add(new SignatureUtils.Param("channel", videoPollParams.channel));
        params.add(new SignatureUtils.Param("isAttend", videoPollParams.isAttend + ""));
        params.add(new SignatureUtils.Param("pointOfAI", videoPollParams.pointOfAI));
        params.add(new SignatureUtils.Param("courseOfAI", videoPollParams.courseOfAI + ""));
        params.add(new SignatureUtils.Param("step", videoPollParams.step + ""));

        params.add(new SignatureUtils.Param("orderId", videoPollParams.orderId));
        params.add(new SignatureUtils.Param("roomId", videoPollParams.roomId));
        params.add(new SignatureUtils.Param("videoId", videoPollParams.videoId));
        params.add(new SignatureUtils.Param("videoType", videoPollParams.videoType + ""));
        params.add(new SignatureUtils.Param("videoTime", videoPollParams.videoTime + ""));
        params.add(new SignatureUtils.Param("videoProgress", videoPollParams.videoProgress + ""));
        params.add(new SignatureUtils.Param("beginSign", videoPollParams.beginSign + ""));
        params.add(new SignatureUtils.Param("courseKind", videoPollParams.courseKind + ""));
        params.add(new SignatureUtils.Param("workClass", videoPollParams.workClass + ""));

        // Sorting uses String.compareTo, so "appType" comes before "attendClassId" because 'p' <
        // 't'. The signed string depends on this order, so adding a key changes its position and
        // the digest.
        Collections.sort(params, new Comparator<SignatureUtils.Param>() {
            @Override
            public int compare(SignatureUtils.Param o1, SignatureUtils.Param o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        // Produces "key=value&key=value&…" in sorted key order.
        StringBuilder sb = new StringBuilder();
        for (SignatureUtils.Param param : params) {
            sb.append(param.getKey());
            sb.append("=");
            sb.append(param.getValue());
            sb.append("&");
        }
        // Drops the trailing '&'; the list always has entries at this point, so the length is at
        // least 1.
        sb.deleteCharAt(sb.length() - 1);
        // The joined string plus a fixed suffix is hashed with MD5 to form the signature.
        String signature = MD5.GetMD5Code(sb.append("SIGNATURE_SALT_PLACEHOLDER").toString());
        // Added after hashing, so the signature is not part of its own input.
        params.add(new SignatureUtils.Param("signature", signature));
        // Keys are unique, so no put overwrites an earlier value.
        JSONObject jsonObject = new JSONObject();
        for (SignatureUtils.Param param : params) {
            jsonObject.put(param.getKey(), param.getValue());

        }
        // NO_WRAP keeps the Base64 on one line, and its alphabet has no quotes or backslashes, so
        // it can be placed in the JSON literal below without escaping.
        String track = Base64.encodeToString(JSON.toJSONString(jsonObject).getBytes(), Base64.NO_WRAP);
        // Declared after the toJSONString call, because this local hides the fastjson JSON class
        // for the rest of the method.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        // The body sent is {"track":"<base64 of the signed JSON>"}.
        return RequestBody.create(JSON, "{\"track\":\"" + track + "\"}");
    }

    /**
     * Builds the body for the first requestVideo overload with the same field rules as the inline
     * overload, except that the ids come from courseBean and learnParamBean and audit sessions are
     * handled. Any exception gives null.
     */
    public RequestBody setData(long progress, long time, CourseExtraInfoBean courseExtraInfoBean, CourseBean courseBean,LearnParamBean learnParamBean, int videoType) {
        try {
            VideoPollParams videoPollParams = new VideoPollParams();
            videoPollParams.serialNumber = uuid;
            videoPollParams.scheduleSerialNum = TextUtils.isEmpty(courseExtraInfoBean.scheduleUuid)?"-1": courseExtraInfoBean.scheduleUuid;
            int standardType = (courseExtraInfoBean.getBaseScheduleId() != -1 &&
                    courseExtraInfoBean.getBaseScheduleId() != 0) ? 1 : 2;
            if (standardType > 0 && courseExtraInfoBean.baseScheduleLectureId > 0) {
                videoPollParams.standardScheduleId = courseExtraInfoBean.baseScheduleId == 0 ? -1 : courseExtraInfoBean.baseScheduleId;
                videoPollParams.standardChapterId = courseExtraInfoBean.baseScheduleChapterId;
                videoPollParams.standardLectureId = courseExtraInfoBean.baseScheduleLectureId;
            } else {
                videoPollParams.standardScheduleId = -1;
                videoPollParams.standardChapterId = -1;
                videoPollParams.standardLectureId = -1;
            }
            videoPollParams.currentScheduleId = courseExtraInfoBean.scheduleId <= 0 ? -1 : courseExtraInfoBean.scheduleId;
            videoPollParams.currentChapterId = courseExtraInfoBean.scheduleChapterId > 0 ? courseExtraInfoBean.scheduleChapterId : -1;
            // The lecture field here takes the CourseBean's course id.
            videoPollParams.currentLectureId = courseBean.getCourseId();

            videoPollParams.lectureSerialNum = courseExtraInfoBean.scheduleLectureUuid == null ? "-1" : "" + courseExtraInfoBean.scheduleLectureUuid;
            if (standardType > 0 && courseExtraInfoBean.baseScheduleLectureId > 0) {
                videoPollParams.isStandardClass = 1;
            } else {
                videoPollParams.isStandardClass = 2;
            }

            if (UserInfoHelper.isLogin()){
                videoPollParams.userId = UserInfoHelper.getUserId();
                videoPollParams.studentId = UserInfoHelper.getStudentId();
            }
            // Both class ids stay 0 if learnParamBean is null.
            int attendClassId = 0;
            int defaultClassId = 0;
            if(learnParamBean!=null) {
                ClassListBean listBean = ClassListDataHelper.findDataById(learnParamBean.getClassId());
                if (listBean != null) {
                    videoPollParams.courseKind = listBean.getClassCourseType() == 0 ? -1 : listBean.getClassCourseType();
                    videoPollParams.studentClassId = listBean.getClassStudentId();
                    videoPollParams.orderId =  ""+listBean.getOrderId()==null ? "-1" : ""+listBean.getOrderId();
                    if (listBean.getCourseType() == 1) {
                        videoPollParams.workClass = 1;
                    } else if (listBean.getCourseType() == 0) {
                        videoPollParams.workClass = 0;
                    }
                }
                //试听的时候
                if (learnParamBean.getAuditClassId() != 0) {
                    attendClassId = learnParamBean.getAuditClassId();
                    defaultClassId = learnParamBean.getClassId();
                    videoPollParams.isAttend = 2;
                } else {
                    attendClassId = courseBean.getClassId();
                    defaultClassId =  courseBean.getClassId();
                    videoPollParams.isAttend = 1;
                }
            }
            videoPollParams.defaultClassId = defaultClassId;
            videoPollParams.attendClassId = attendClassId;
            videoPollParams.classSource = TextUtils.isEmpty(courseExtraInfoBean.transNum)?"-1": courseExtraInfoBean.transNum;
            videoPollParams.liveType = 1;
            videoPollParams.version = packageName();
            videoPollParams.appType = 1;
            videoPollParams.platform = 1;
            videoPollParams.channel = AppInfoHelper.getChannel().equals("") ? "debug" : AppInfoHelper.getChannel();
            String pointOfAi = "[]";
            if (!TextUtils.isEmpty(courseExtraInfoBean.getExamPoints())){
                pointOfAi = ClassListDataHelper.getExamPointId_Old(courseExtraInfoBean.getExamPoints()).toString().replaceAll(" ", "");
            }
            if (!TextUtils.isEmpty(pointOfAi)) {
                videoPollParams.pointOfAI = pointOfAi;
            }
            int i = courseExtraInfoBean.ai ==1 ? 1 : 2;
            videoPollParams.courseOfAI = i > 0 ? i : 1;
            int durationSrcc = courseExtraInfoBean.getDataTransmissionDuration();
            videoPollParams.step = durationSrcc > 0 ? courseExtraInfoBean.getDataTransmissionDuration() : 120;
            //第一次上报
            if (pollState == 1) {
                videoPollParams.step = 0;
            } else if (pollState == -1) {
                videoPollParams.step = courseExtraInfoBean.getDataTransmissionDuration() > 0 ? courseExtraInfoBean.getDataTransmissionDuration() : 120;
            }
            // Reads the field stored by requestVideo, so a stale value from an earlier call can
            // apply if setData is called directly.
            if(playback){
                int duration2 = courseExtraInfoBean.getDataTransmissionDuration() > 0 ? courseExtraInfoBean.getDataTransmissionDuration() : 120;
                int temStep = (int) (Math.abs(System.currentTimeMillis() - lastPollTime)/1000);
                videoPollParams.step = temStep>duration2?duration2:temStep;
            }
            videoPollParams.playType = 4;//视频
            videoPollParams.roomId = "-1";
            // The video id is the CourseBean's lecture id, sent as a string.
            videoPollParams.videoId = courseBean.getLectureId()+"";
            videoPollParams.videoType = videoType;
            videoPollParams.videoProgress = progress;
            videoPollParams.videoTime = time;
            videoPollParams.beginSign = pollState;
            return setRequestMap(videoPollParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // setRequestMap returns null for null input, so this path yields null.
        return setRequestMap(null);
    }

    /**
     * Returns the versionName of the app's own package, or null when the lookup throws
     * NameNotFoundException; the reports send it as version.
     */
    public static String packageName() {
        String packName;
        PackageManager pm = AppHelper.context().getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(AppHelper.context().getPackageName(), 0);
            packName = pi.versionName;
            return packName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;

    }
}
