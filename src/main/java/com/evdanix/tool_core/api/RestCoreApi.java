/*
 * Declares the back end's shared calls as a Retrofit interface, where each method's annotations
 * give its path and parameters. Every method except the file download returns an RxJava Observable
 * of a BaseModel envelope. ReuseCoreApi obtains an implementation of this interface and subscribes
 * to these calls.
 */
package com.evdanix.tool_core.api;

import com.evdanix.tool_core.entity.AudioUrlInfoEntity;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.entity.CityVersion;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.entity.TimestampEntity;
import com.evdanix.tool_core.net.BaseModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The shared calls of the class back end that several modules use.
 */
public interface RestCoreApi {

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    @POST("duiaApp/getTimestamp")
    Observable<BaseModel<TimestampEntity>> getSystemTime();

    @GET("common/getMapVersion")
    Observable<BaseModel<CityVersion>> getMapVersion();

    @GET("livePlay/getRedCopywriting")
    Observable<BaseModel<ArrayList<String>>> getExamQuery();

    @FormUrlEncoded
    @POST("integral/completeTask")
    Observable<BaseModel<String>> completeTasks(@Field("userId") long userId, @Field("taskType") int taskType,
                                                @Field("skuId") int skuId);

    /**
     * The four values are appended to the query string of the GET request.
     */
    @GET("appBanner/getAdList")
    Observable<BaseModel<List<BannerEntity>>> getBanner(@Query("appType") int appType, @Query("skuId") int skuId,
                                                        @Query("position") int position, @Query("userType") int userType);

    @GET("course/getAudioUrl")
    Observable<BaseModel<AudioUrlInfoEntity>> getAudioUrl(@Query("courseId") int courseId);

    @GET("openClass/getLiveById")
    Observable<BaseModel<OpenClassesEntity>> getLivingDateById(@Query("liveId") long liveId);
}
