package com.evdanix.recruit.api;

import com.evdanix.recruit.entity.CheckSendResume;
import com.evdanix.recruit.entity.CityVersion;
import com.evdanix.recruit.entity.JobRecommendEntity;
import com.evdanix.recruit.entity.RecruitAdEntity;
import com.evdanix.recruit.entity.RecruitListEntity;
import com.evdanix.recruit.entity.ResumeDetailBean;
import com.evdanix.recruit.entity.ResumeEduExperienceBean;
import com.evdanix.recruit.entity.ResumeInfoBean;
import com.evdanix.recruit.entity.ResumeIntroduceBean;
import com.evdanix.recruit.entity.ResumeJobIntensionBean;
import com.evdanix.recruit.entity.ResumeQualiCertBean;
import com.evdanix.recruit.entity.ResumeTrainExperienceBean;
import com.evdanix.recruit.entity.ResumeWorkExperienceBean;
import com.evdanix.recruit.entity.ResumeIdListEntity;
import com.evdanix.recruit.entity.SelectorAddressEntity;
import com.evdanix.recruit.entity.SelectorJobEntity;
import com.evdanix.recruit.entity.SendRecordsEntity;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import pay.clientZfb.paypost.ShareContentEntity;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The job-hunting back end (EnvironmentUrls.apiRecruitURL for jobs, apiURL for resumes). Answers come in the
 * BaseModel envelope (state 0 is success, the data in resInfo).
 */
public interface RestRecruitApi {

    /**
     * A page of job listings. Keys: idx (page, from 1), len (page size), cid (city), sc and s (job category and
     * job), coms (company size), sal (salary), sv (words searched in the job and company names); a key left out
     * does not filter.
     */
    @FormUrlEncoded
    @POST("recruit/job/list")
    Observable<BaseModel<RecruitListEntity>> getRecruitJobListNormal(@FieldMap Map<String, String> params);

    /**
     * The user's sent applications, newest first: up to count (the callers' "index") records; sid, when given,
     * is the id of the last record shown and the page starts after it; sta filters by the record's state.
     */
    @FormUrlEncoded
    @POST("recruit/send/records")
    Observable<BaseModel<List<SendRecordsEntity>>> getSendRecords(@Field("uid") long userId, @Field("count") int index);

    @FormUrlEncoded
    @POST("recruit/send/records")
    Observable<BaseModel<List<SendRecordsEntity>>> getSendRecordsMore(@Field("uid") long userId, @Field("count") int index,
                                                                      @Field("sid") int sid);

    @FormUrlEncoded
    @POST("recruit/send/records")
    Observable<BaseModel<List<SendRecordsEntity>>> getSendRecordsByState(@Field("uid") long userId, @Field("sta") int sta,
                                                                         @Field("count") int index);

    @FormUrlEncoded
    @POST("recruit/send/records")
    Observable<BaseModel<List<SendRecordsEntity>>> getSendRecords(@Field("uid") long userId, @Field("sta") int sta,
                                                                  @Field("count") int index, @Field("sid") int sid);

    /** Marks that the user has seen that the employer read this application. */
    @FormUrlEncoded
    @POST("recruit/send/known")
    Observable<BaseModel<String>> updateResumeStatus(@Field("id") long recruitId);

    /** The provinces, each with its cities, where jobs are offered. */
    @POST("recruit/address/list")
    Observable<BaseModel<List<SelectorAddressEntity>>> getRecruitAddressList();

    /** An employer's cooperation request: company name, the jobs it recruits for, and a contact. */
    @FormUrlEncoded
    @POST("recruit/company/join")
    Observable<BaseModel<String>> postJoinCompany(@Field("compName") String compName, @Field("zpzw") String zpzw,
                                                  @Field("email") String email);

    /** The job categories with their jobs, for the job selector. */
    @FormUrlEncoded
    @POST("recruit/job/categories")
    Observable<BaseModel<List<SelectorJobEntity>>> getRecruitJobList(@Field("uid") long uid);

    /** Whether the user gets job messages pushed ("1" on, "0" off), read as the plain answer body. */
    @FormUrlEncoded
    @POST("recruit/msg/switch")
    Call<ResponseBody> getRecruitJpushSwitch(@Field("uid") long uid);

    @FormUrlEncoded
    @POST("recruit/msg/switch/change")
    Observable<BaseModel<String>> changeRecruitJpushSwitch(@Field("uid") long uid, @Field("msgSwitch") String msgSwitch);

    /** Deletes one part of the user's resume: its kind (type) and the part's id. */
    @FormUrlEncoded
    @POST("resume/part/delete")
    Observable<BaseModel<String>> delResume(@Field("type") int type, @Field("id") long id, @Field("uid") long userId);

    /** The version and address of the city list file. */
    @POST("resume/json/city")
    Observable<BaseModel<CityVersion>> getCityJson();

    /** The version and address of the option lists file (MapJsonEntity). */
    @POST("resume/json/map")
    Observable<BaseModel<CityVersion>> getMapJson();

    /** A data file, by its address relative to the resume back end. */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    /** The resume as a PDF file, by its full address. */
    @Streaming
    @GET
    Observable<ResponseBody> downPDfResume(@Url String url);

    /** The share texts kept for an app and share id. */
    @FormUrlEncoded
    @POST("share/content")
    Observable<BaseModel<ShareContentEntity>> getShareContent(@Field("appType") int appType, @Field("shareId") int shareId);

    /** How complete the user's resume is, in percent. */
    @FormUrlEncoded
    @POST("resume/progress")
    Observable<BaseModel<Integer>> getFinishProgress(@Field("uid") int userId);

    /** The user's resumes. */
    @FormUrlEncoded
    @POST("resume/ids")
    Observable<BaseModel<ResumeIdListEntity>> getResumeIdByUserId(@Field("uid") long uid);

    /** Whether the resume holds what an application needs (base info, job intention, education). */
    @FormUrlEncoded
    @POST("resume/check")
    Observable<BaseModel<CheckSendResume>> checkSendResume(@Field("resumeId") long resumeId);

    /**
     * Sends the user's resume (sid) to a job (rid, the job's number, which its callers call the record id); the
     * application then shows in the records.
     */
    @FormUrlEncoded
    @POST("recruit/resume/send")
    Observable<BaseModel<String>> resumeSend(@Field("uid") long uid, @Field("rid") long rid, @Field("sid") long sid);

    /** Jobs matching the job intention of the user's resume (its city and job), a page (from 1) at a time. */
    @FormUrlEncoded
    @POST("recruit/job/recommend")
    Observable<BaseModel<JobRecommendEntity>> getJobRecommendList(@Field("uid") long uid, @Field("pageNo") int pageNo,
                                                                  @Field("pageSize") int pageSize);

    /** The user's whole resume. */
    @FormUrlEncoded
    @POST("resume/get")
    Observable<BaseModel<ResumeDetailBean>> getMyResume(@Field("uid") int userId);

    /** Saves the base information (id 0: a new resume); answers it as stored. */
    @FormUrlEncoded
    @POST("resume/save/info")
    Observable<BaseModel<ResumeInfoBean>> saveBaseInfo(@Field("id") int id, @Field("uid") long userId, @Field("sex") int sex,
                                                       @Field("username") String username, @Field("birthDate") long birthDate,
                                                       @Field("mobile") String mobile, @Field("email") String email,
                                                       @Field("province") String province, @Field("pid") String pid,
                                                       @Field("city") String city, @Field("cid") String cid);

    /** Saves the base information with a new photo. */
    @Multipart
    @POST("resume/save/info")
    Observable<BaseModel<ResumeInfoBean>> saveHeadPic(@Part("id") int id, @Part("uid") int userId, @Part("sex") int sex,
                                                      @Part("username") String username, @Part("birthDate") long birthDate,
                                                      @Part("mobile") String mobile, @Part("email") String email,
                                                      @Part("province") String province, @Part("city") String city,
                                                      @Part("file\"; filename=\"head.png") RequestBody photo);

    @FormUrlEncoded
    @POST("resume/save/intention")
    Observable<BaseModel<Object>> saveJobPurposeNew(@Field("uid") long userId, @Field("job") String job, @Field("salary") int salary,
                                                    @Field("province") String province, @Field("pid") String pid,
                                                    @Field("city") String city, @Field("cid") String cid,
                                                    @Field("cateId") int cateId, @Field("sationId") int sationId);

    @FormUrlEncoded
    @POST("resume/save/edu")
    Observable<BaseModel<ResumeEduExperienceBean>> saveEdu(@Field("id") int id, @Field("uid") long userId, @Field("school") String school,
                                                           @Field("profession") String profession, @Field("edu") int edu,
                                                           @Field("graduDate") long graduDate);

    /** A work entry still going on (no end). */
    @FormUrlEncoded
    @POST("resume/save/work")
    Observable<BaseModel<ResumeWorkExperienceBean>> saveWorkExperience(@Field("id") int id, @Field("uid") long userId,
                                                                       @Field("company") String company, @Field("position") String position,
                                                                       @Field("content") String content, @Field("startDate") long startDate);

    @FormUrlEncoded
    @POST("resume/save/work")
    Observable<BaseModel<ResumeWorkExperienceBean>> saveWorkExperience(@Field("id") int id, @Field("uid") long userId,
                                                                       @Field("company") String company, @Field("position") String position,
                                                                       @Field("content") String content, @Field("startDate") long startDate,
                                                                       @Field("endDate") String endDate);

    @FormUrlEncoded
    @POST("resume/save/train")
    Observable<BaseModel<ResumeTrainExperienceBean>> saveResumeTrain(@Field("id") int id, @Field("uid") long userId, @Field("mark") int mark,
                                                                     @Field("classId") int classId, @Field("organ") String organ,
                                                                     @Field("title") String title, @Field("content") String content,
                                                                     @Field("startDate") long startDate, @Field("endDate") long endDate);

    /** A training entry with no description. */
    @FormUrlEncoded
    @POST("resume/save/train")
    Observable<BaseModel<ResumeTrainExperienceBean>> saveResumeTrain(@Field("id") int id, @Field("uid") long userId, @Field("mark") int mark,
                                                                     @Field("classId") int classId, @Field("organ") String organ,
                                                                     @Field("title") String title, @Field("startDate") long startDate,
                                                                     @Field("endDate") long endDate);

    @FormUrlEncoded
    @POST("resume/save/cert")
    Observable<BaseModel<ResumeQualiCertBean>> saveCertifitcate(@Field("id") int id, @Field("uid") long userId, @Field("title") String title);

    @FormUrlEncoded
    @POST("resume/save/intro")
    Observable<BaseModel<ResumeIntroduceBean>> saveSelf(@Field("id") int id, @Field("uid") long userId, @Field("content") String content);

    /** The classes of a profession the user finished in the app, as training entries to import. */
    @FormUrlEncoded
    @POST("resume/train/classes")
    Observable<BaseModel<List<ResumeTrainExperienceBean>>> saveTrain(@Field("profession") String profession, @Field("uid") int userId);

    /** Whether the resume was sent since it last changed, by its full address, read as the plain answer body. */
    @GET
    Call<ResponseBody> getSendStatus(@Url String url);

    /** Asks to be reminded to complete the resume. */
    @FormUrlEncoded
    @POST("resume/remind")
    Observable<BaseModel<String>> completeResumeRemind(@Field("uid") int userId, @Field("resumeId") int resumeId);

    /** The address of the user's resume as a PDF file. */
    @FormUrlEncoded
    @POST("resume/pdf")
    Observable<BaseModel<String>> getMyResumeUrl(@Field("uid") long userId);

    /** The banner ads of the job-hunting home (t: where they show, 1 the home). */
    @FormUrlEncoded
    @POST("recruit/ad/list")
    Observable<BaseModel<List<RecruitAdEntity>>> getRecruitAD(@Field("t") int t);

    /** How many of the user's applications the employer read that the user has not seen yet. */
    @FormUrlEncoded
    @POST("recruit/red")
    Observable<BaseModel<Integer>> getRecruitRedNum(@Field("uid") long uid);

    /** Whether the quick job-hunting prompt may show to the user (resInfo true), read as the plain answer body. */
    @FormUrlEncoded
    @POST("recruit/fast/need")
    Call<ResponseBody> getNeedShowFastRecruit(@Field("uid") long uid);

    /** No quick job-hunting prompt for the user for the given number of seconds. */
    @FormUrlEncoded
    @POST("recruit/fast/notip")
    Observable<BaseModel<String>> postFastRecruitNotip(@Field("uid") long uid, @Field("seconds") long seconds);

    /** The newest posts of the job words wall (resInfo.data), with the user's or device's praise, as the plain body. */
    @FormUrlEncoded
    @POST("recruit/words/newest")
    Call<ResponseBody> getNewestApp(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("uid") long uid,
                                    @Field("deviceId") String deviceId);

    /** Withdraws (praiseType 2) the praise praiseId of a post; answers 0. */
    @FormUrlEncoded
    @POST("recruit/words/praise")
    Observable<BaseModel<Integer>> praiseApp(@Field("wordsId") int wordsId, @Field("praiseId") long praiseId,
                                             @Field("praiseType") int praiseType, @Field("uid") long uid,
                                             @Field("deviceId") String deviceId);

    /** Praises (praiseType 1) a post; answers the praise's id. */
    @FormUrlEncoded
    @POST("recruit/words/praise")
    Observable<BaseModel<Integer>> praiseApp(@Field("wordsId") int wordsId, @Field("praiseType") int praiseType,
                                             @Field("uid") long uid, @Field("deviceId") String deviceId);

    /** The job intention part (type 2) of the user's resume. */
    @FormUrlEncoded
    @POST("resume/part")
    Observable<BaseModel<ResumeJobIntensionBean>> getResumeInfo(@Field("uid") long uid, @Field("type") int type);
}
