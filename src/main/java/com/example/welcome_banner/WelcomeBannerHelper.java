/*
 * Decides whether the start page can be shown and refreshes it from the server.
 * isAleeadyGoBannerPage reads the cached banner through BannerCacheUtil and, unless told
 * otherwise, also requires its image to be in Fresco's disk cache. welcomeBannerHttpRequest posts
 * appType, skuId and a vip flag. On a usable reply it saves the banner, then either hands it to
 * the callback or prefetches its image. Any failure, including an empty reply, clears the cache.
 */
package com.example.welcome_banner;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.SkuInfoHelper;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelcomeBannerHelper {

    public static boolean isAleeadyGoBannerPage(Context context) {
        // Defaults to also requiring the image to be in the disk cache.
        return isAleeadyGoBannerPage(context, false);
    }


    /**
     * @param context
     * @param isShowLoacleImg 为true时不检查启动页图片是否已下载
     * @return
     */
    public static boolean isAleeadyGoBannerPage(Context context, boolean isShowLoacleImg) {
        // Null here covers no cache, a banner outside its time window, and unreadable JSON.
        WelcomeBanner welcomeBanner = BannerCacheUtil.findFirst(context);

        if (welcomeBanner == null) {
            return false;
        }

        // With isShowLoacleImg true, a cached in-window banner is enough; otherwise the logo URL
        // is mapped through getUriByNetUrl and checked against the disk cache.
        boolean bannerImgIsDownloadSuccess = isShowLoacleImg
                || BannerImageUtil.isDownloaded(BannerImageUtil.getUriByNetUrl(context, welcomeBanner.getLogoImg()));
        if (bannerImgIsDownloadSuccess) {
            return true;
        }
        return false;
    }


    public static void welcomeBannerHttpRequest(final Context context) {
        // Without a callback, a successful reply starts an image prefetch instead of notifying
        // anyone.
        welcomeBannerHttpRequest(context, null);
    }

    /**
     * 请求启动页网络数据
     * @param context
     * @param callback
     */
    public static void welcomeBannerHttpRequest(final Context context, BannerCallback<WelcomeBanner> callback) {

        final boolean hasCallback = callback != null;

        long skuId = SkuInfoHelper.getSkuId(context);

        boolean isVip = LoginUserInfoHelper.getInstance().isVipSku(skuId);
        // Vip flag sent to the server: 2 when the login helper reports VIP for this sku, 1
        // otherwise.
        int vip;
        if (isVip) {
            vip = 2;
        }else {
            vip = 1;
        }

        // skuId is narrowed from long to int for the form field, so a value above
        // Integer.MAX_VALUE would wrap to a negative number.
        Call<BaseModle<WelcomeBanner>> call = BannerHttpClient.getParamHttp(context)
                .getWelcomeBanner(AppInfoHelper.getAppType(), (int) SkuInfoHelper.getSkuId(context), vip);
        // enqueue returns at once; Retrofit delivers the response on its callback executor, which
        // on Android is the main thread.
        call.enqueue(new Callback<BaseModle<WelcomeBanner>>() {
            @Override
            public void onResponse(Call<BaseModle<WelcomeBanner>> call, Response<BaseModle<WelcomeBanner>> response) {
                // Each rejection below calls this listener's own onFailure, so every early return
                // informs the callback and clears the cache.
                if (response == null) {
                    this.onFailure(null, new Throwable("response is null"));
                    return;
                } else if (response.body() == null) {
                    this.onFailure(null, new Throwable("response.body is null"));
                    return;
                } else if (response.body().getResInfo() == null) {
                    // 没有启动页时删除缓存
                    if (response.body().getState() == BaseModle.STATE_WELCOME_BANNER_NO_INFO) {
                        BannerCacheUtil.deleteAll(context);
                    }
                    // Whatever the state, onFailure also clears the cache, so no banner stays
                    // cached after this branch.
                    this.onFailure(null, new Throwable("response.getResInfo is null"));
                    return;
                }

                WelcomeBanner welcomeBanner = response.body().getResInfo();

                // A banner with no logo image URL is handled the same as a missing banner.
                if (welcomeBanner == null || TextUtils.isEmpty(welcomeBanner.getLogoImg())) {
                    // 没有启动页时删除缓存
                    if (response.body().getState() == BaseModle.STATE_WELCOME_BANNER_NO_INFO) {
                        BannerCacheUtil.deleteAll(context);
                    }
                    this.onFailure(null, new Throwable("WelcomeBanner is null"));
                    return;
                }

                // 没有启动页时删除缓存
                if (response.body().getState() == BaseModle.STATE_WELCOME_BANNER_NO_INFO) {
                    // Reached when the body still carries a banner with an image. The cache is
                    // cleared and the failure path runs.
                    BannerCacheUtil.deleteAll(context);
                    this.onFailure(null, new Throwable("WelcomeBanner no info"));
                    return;
                }

                // 保存启动页
                BannerCacheUtil.save(welcomeBanner, context);

                // The banner is saved in both branches; with a callback, prefetching the image is
                // left to the caller.
                if (hasCallback) {
                    callback.onSuccsess(welcomeBanner);
                } else {

                    Uri uriByNetUrl = BannerImageUtil.getUriByNetUrl(context, welcomeBanner.getLogoImg());
                    // An image already in the disk cache is not fetched again; a prefetch here
                    // lets isAleeadyGoBannerPage pass on a later launch.
                    boolean isDownloaded = BannerImageUtil.isDownloaded(uriByNetUrl);
                    Log.e("WelcomeBannerUtil", "welcomeBanner downloaded = " + isDownloaded);

                    // 预加载启动页图片
                    if(isDownloaded){
                        return;
                    }
                    BannerImageUtil.downLoadImg(context, uriByNetUrl);
                }
            }

            @Override
            public void onFailure(Call<BaseModle<WelcomeBanner>> call, Throwable t) {
                Log.e("WelcomeBannerUtil", "welcomeBanner onFailure = " + Log.getStackTraceString(t));
                // The callback hears of the failure before the cache is cleared, so a plain
                // network error also removes a banner cached earlier.
                if (hasCallback) {
                    callback.onFailure(t);
                }
                // 请求启动页数据失败，删除缓存的启动页
                BannerCacheUtil.deleteAll(context);
            }
        });

        // onStart receives the Call only after it is queued, so the caller can keep it and cancel
        // the request.
        if (hasCallback) {
            callback.onStart(call);
        }
    }
}
