/*
 * Builds and caches two Retrofit clients. One uses Gson and RxJava for the start-page and ad
 * banner endpoints under BannerBaseUrls.getParamBaseUrl. The other uses Gson only for the
 * page-view statistics endpoint under getDuiaBaseUrl. Both send requests through an OkHttp stack
 * with the interceptor from getRequestInspector first and a logging interceptor second. Each
 * client is created on first use and kept in public static fields, so its base URL is fixed at
 * that moment.
 */
package com.example.welcome_banner;

import android.content.Context;

import com.evdanix.signature.RequestInspector;
import com.evdanix.signature.RequestLogInspector;
import com.example.ad_banner.ADBanner;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class BannerHttpClient {
    /**
     * 课堂Http
     */
    public static Retrofit ketangRetrofit;
    /**
     * Stays null until getParamHttp builds it; if building throws, it can remain null.
     */
    public static KeTangApi ketangApi;
    /**
     * 统计Http
     */
    public static Retrofit statRetrofit;
    /**
     * Filled by getDuiaHttp; its methods return plain Call because that client registers no RxJava
     * adapter.
     */
    public static StatApi statApi;

    public static KeTangApi getParamHttp(Context context) {

        // Rebuilds when either field is null; an exception while building is printed and
        // swallowed, so callers can receive null.
        if (ketangRetrofit == null || ketangApi == null) {

            try {
                Gson gson = new GsonBuilder()
                        .create();

                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .addInterceptor(getRequestInspector())
                        .addInterceptor(new RequestLogInspector())
                        .build();

                // The RxJava2 adapter lets getADBanner and clickAD return Observable, while
                // methods returning Call still use Retrofit's built-in adapter.
                ketangRetrofit = new Retrofit.Builder()
                        .baseUrl(BannerBaseUrls.getParamBaseUrl(context))
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();

                ketangApi = ketangRetrofit.create(KeTangApi.class);
            }catch (Exception e) {
                e.printStackTrace();
            }

        }

        return ketangApi;
    }

    public static StatApi getDuiaHttp(Context context) {

        if (statRetrofit == null || statApi == null) {

            try {
                Gson gson = new GsonBuilder()
                        .create();

                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .addInterceptor(getRequestInspector())
                        .addInterceptor(new RequestLogInspector())
                        .build();

                // No call adapter is added here, so every StatApi method must return Call.
                statRetrofit = new Retrofit.Builder()
                        .baseUrl(BannerBaseUrls.getDuiaBaseUrl(context))
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();

                statApi = statRetrofit.create(StatApi.class);
            }catch (Exception e) {
                e.printStackTrace();
            }

        }

        return statApi;
    }
    /**
     * 加签,统一
     * @return
     */
    public static RequestInspector getRequestInspector(){
        // Pairs each KEY_ name with a request field name (signtoken, signature, platform,
        // appVersion) and passes the map and a key string to RequestInspector; every call builds a
        // fresh map and inspector.
        HashMap<String, String> parames = new HashMap<>();
        parames.put("KEY_TOKEN"             , "signtoken");
        parames.put("KEY_SIGN"              , "signature");
        parames.put("KEY_PLATFORM"          , "platform");
        parames.put("KEY_APP_VERSION"       , "appVersion");
        return new RequestInspector(parames, "YOUR_SIGN_SECRET");
    }

    public interface KeTangApi {
        /**
         * 获取启动页
         * @param appType
         * @param skuId
         * @param vip
         * @return
         */
        @FormUrlEncoded
        @POST("common/findAppStartPage")
        Call<BaseModle<WelcomeBanner>> getWelcomeBanner(@Field("appType") int appType,
                                                   @Field("skuId") int skuId,
                                                   @Field("vip") int vip);

        /**
         * Reports a start-page click by id and type; the body is read as a raw BaseModle.
         */
        @FormUrlEncoded
        @POST("common/setClickCount")
        Call<BaseModle> tongJiWelcomeBannerClick(@Field("id") int id,
                                                 @Field("type") int type);

        /**
         * 获取banner数据
         * @param skuId
         * @param position
         * @param vip
         * @return Observable
         */
        @FormUrlEncoded
        @POST("appBanner/findBannerList")
        Observable<BaseModle<List<ADBanner>>> getADBanner(@Field("skuId") int skuId, @Field("position") int position, @Field("vip") int vip);

        /**
         * 点击记录
         * @param id
         * @return Observable
         */
        @FormUrlEncoded
        @POST("appBanner/clickRecord")
        Observable<BaseModle<String>> clickAD(@Field("id") long id);
    }

    /**
     * Statistics endpoint on the getDuiaBaseUrl host, sending the start page id as startPageId
     * together with a type code.
     */
    public interface StatApi {
        @FormUrlEncoded
        @POST("appMsg/addPageNum")
        Call<BaseModle> tongJiWelcomeBannerPageNum(@Field("startPageId") int id,
                                          @Field("type") int type);
    }
}
