/*
 * Retrofit declaration of this module's endpoints. The parameter list uses a callback-style Call,
 * while version, internal config, click count, timestamp and download return RxJava2 Observables.
 */
package com.evdanix.onlineconfig.retrofit;

import com.evdanix.onlineconfig.bean.OnlineInternalBean;
import com.evdanix.onlineconfig.bean.ParamListBean;
import com.evdanix.onlineconfig.bean.Timestamp;
import com.evdanix.onlineconfig.bean.VersionBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Relative paths resolve against the base URL of whichever client RetrofitClient built, so one
 * interface serves several hosts. getTimestamp returns Timestamp directly, without a BaseModle
 * wrapper.
 */
public interface ApiService {

    /**
     * 在线配置
     */
    @GET("appBack/getParamList")
    Call<BaseModle<List<ParamListBean>>> getParamList(@Query("appType") int appType, @Query("platform") int platform, @Query("time") long time);

    /**
     * APP版本检测升级接口
     */
    @GET("appBack/getVersion")
    Observable<BaseModle<VersionBean>> getVersion(@Query("appType") int appType, @Query("platform") int platform);

    /**
     * APP内部配置获取
     */
    @GET("appInternal/getAppInternalInfo")
    Observable<BaseModle<OnlineInternalBean>> getAppInternalInfo(@Query("appType") int appType, @Query("platform") int platform);

    /**
     * APP内部配置一级标签点击次数累计
     */
    @GET("appInternal/updateAppInternalNum")
    Observable<BaseModle<Integer>> updateAppInternalNum(@Query("id") Integer appType, @Query("platform") int platform, @Query("signtoken") String signtoken, @Query("appVersion") String appVersion);

    /**
     * 获取时间戳
     */
    @POST("duiaApp/getTimestamp")
    Observable<Timestamp> getTimestamp();


    @Streaming
    @GET
    Observable<ResponseBody> downLoadApk(@Header("RANGE") String start, @Url String url);
}
