/*
 * Builds the Retrofit client for the popup module and resolves host URLs from the environment code
 * that AppInfoHelper reports. getHttp creates the OkHttp client with two request interceptors, a
 * Gson converter and an RxJava2 call adapter on first use, and caches the Retrofit instance and
 * API proxy in static fields so later calls reuse them. formatTuUrl turns relative paths into full
 * URLs on the matching tu host.
 */
package com.evdanix.puwmanager;

import com.evdanix.puwmanager.newuserwelfare.bean.BaseModle;
import com.evdanix.puwmanager.newuserwelfare.bean.NewUserWelfare;
import com.evdanix.signature.RequestInspector;
import com.evdanix.signature.RequestLogInspector;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.evdanix.frame.AppInfoHelper;

/**
 * 弹窗模块网络请求封装
 */
public class PuwHttpClient {

    public static PuwHttpClient.PuwWelfareApi welfareApi;
    public static Retrofit retrofit;


    // 环境码：258546 正式，127474 测试，193010 研发
    public static String getApiBaseUrl() {
        int environmentCode = AppInfoHelper.getEnvironment();
        switch (environmentCode) {
            case 193010:
                return "http://api.rd.platform.example/";
            case 258546:
                return "http://api.platform.example/";
            case 127474:
                return "http://api.test.platform.example/";
            default:
                return "http://api.platform.example/";
        }
    }

    /**
     * Uses the same environment mapping as getApiBaseUrl, except that an unrecognized code returns
     * null instead of falling back to a host.
     */
    private static String getTuBaseUrl() {
        int environmentCode = AppInfoHelper.getEnvironment();
        switch (environmentCode) {
            case 193010:
                return "http://tu.rd.platform.example/";
            case 258546:
                return "http://tu.platform.example/";
            case 127474:
                return "http://tu.test.platform.example/";
            default:
                return null;
        }
    }

    /**
     * Any string starting with "http", including https, is returned unchanged. Anything else is
     * treated as a path and appended to the tu host for the current environment, so "img/a.png" in
     * environment 127474 becomes the test tu host followed by that path.
     */
    public static String formatTuUrl(String url) {
        if (url.startsWith("http")) {

            return url;
        } else {
            return getTuBaseUrl() + url;
        }

    }

    /**
     * If building throws, the exception is only printed, and the method returns whatever
     * welfareApi already holds, which is null on a first failure. The base URL is fixed at build
     * time, so the cached client keeps it for later calls.
     */
    public static PuwHttpClient.PuwWelfareApi getHttp() {
        if (retrofit == null || welfareApi == null) {
            try {
                Gson gson = new GsonBuilder().create();
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .addInterceptor(new RequestInspector())
                        .addInterceptor(new RequestLogInspector())
                        .build();
                retrofit = new Retrofit.Builder()
                        .baseUrl(getApiBaseUrl())
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                welfareApi = retrofit.create(PuwHttpClient.PuwWelfareApi.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return welfareApi;
    }

    /**
     * Because of the leading slash, the path resolves from the host root of the base URL. Both
     * ints are sent form-encoded in the POST body.
     */
    public interface PuwWelfareApi {
        @POST("/eduApp/beginnerWelfare")
        @FormUrlEncoded
        Call<BaseModle<List<NewUserWelfare>>> getBeginnerWelfare(@Field("skuId") int skuId, @Field("appType") int appType);
    }

}
