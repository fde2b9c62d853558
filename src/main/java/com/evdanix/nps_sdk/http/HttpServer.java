/*
 * Lazily builds and caches two Retrofit proxies for the same OkHttpUtils interface. One points at
 * the main API host and the other at the KeTang host, each chosen by NpsConfig from the stored
 * environment. Both get an OkHttp client with RequestInspector and then RequestLogInspector, plus
 * a default Gson converter. The proxies live in static fields, so the first call in a process
 * fixes the base URL, and a later environment change stored through NpsConfig.creat does not
 * rebuild them. NpsUtil.submitMarkScore reaches the main proxy through getHttp.
 */
package com.evdanix.nps_sdk.http;

import android.content.Context;

import com.evdanix.nps_sdk.bean.BaseModle;
import com.evdanix.nps_sdk.bean.NpsShareDoc;
import com.evdanix.nps_sdk.bean.ResultBean;
import com.evdanix.nps_sdk.util.NpsConfig;
import com.evdanix.signature.RequestInspector;
import com.evdanix.signature.RequestLogInspector;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class HttpServer {
    /**
     * The Retrofit and its proxy are cached as a pair; getHttp rebuilds both when either one is
     * null.
     */
    public static Retrofit mRetrofit;
    public static OkHttpUtils mHttpUtils;
    public static Retrofit mKeTangRetrofit;
    public static OkHttpUtils mKeTangHttpUtils;

    /**
     * Same build as getHttp, but with the KeTang base URL and its own cached pair, so the two
     * hosts never share a Retrofit instance.
     */
    public static OkHttpUtils getKeTangHttp(Context context) {
        if (mKeTangRetrofit == null || mKeTangHttpUtils == null) {
            try {
                Gson gson = new GsonBuilder()
                        .create();
                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(new RequestInspector())
                        .addInterceptor(new RequestLogInspector())
                        .build();
                mKeTangRetrofit = new Retrofit.Builder()
                        .baseUrl(NpsConfig.getInstence().getKeTangBaseUrl(context))
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();
                mKeTangHttpUtils = mKeTangRetrofit.create(OkHttpUtils.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mKeTangHttpUtils;
    }

    public static OkHttpUtils getHttp(Context context) {
        if (mRetrofit == null || mHttpUtils == null) {
            try {
                Gson gson = new GsonBuilder()
                        .create();
                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(new RequestInspector())
                        .addInterceptor(new RequestLogInspector())
                        .build();
                mRetrofit = new Retrofit.Builder()
                        .baseUrl(NpsConfig.getInstence().getBaseUrl(context))
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();
                mHttpUtils = mRetrofit.create(OkHttpUtils.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mHttpUtils;
    }

    //请求地址
    public interface OkHttpUtils {
        /**
         * Because the path starts with "/", Retrofit resolves it against the host root and drops
         * any path in the base URL.
         */
        @POST("/statistics/collectNps")
        @FormUrlEncoded
        Call<ResultBean> insertNPS(@Field("appType") int appType,
                                   @Field("platform") int platform,
                                   @Field("version") String version,
                                   @Field("score") int score,
                                   @Field("userId") int userId);

        /**
         * This path has no leading slash, so it is appended to the base URL's path.
         */
        @POST("appShare/findNpsShareList")
        @FormUrlEncoded
        Call<BaseModle<NpsShareDoc>> findNpsShareList(
                @Field("appType") int appType
        );
    }
}
