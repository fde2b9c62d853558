package com.evdanix.recruit.api;

import com.evdanix.recruit.entity.RecruitListEntity;
import com.evdanix.recruit.entity.SelectorAddressEntity;
import com.evdanix.recruit.entity.SendRecordsEntity;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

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
}
