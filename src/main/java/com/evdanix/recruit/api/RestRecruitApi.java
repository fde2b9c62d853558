package com.evdanix.recruit.api;

import com.evdanix.recruit.entity.RecruitListEntity;
import com.evdanix.tool_core.net.BaseModel;

import java.util.Map;

import io.reactivex.Observable;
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
}
