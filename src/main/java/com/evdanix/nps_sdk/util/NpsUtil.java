/*
 * Sends an NPS score and remembers in shared preferences whether the last attempt failed, so a
 * later start can retry it. submitMarkScore gathers the app type from manifest meta-data and the
 * app version name, then posts them with the score and user id through HttpServer.getHttp. The
 * response handler clears the failure flag on success and sets it on failure before notifying the
 * optional callback. init, called from NpsConfig.creat, resends the stored score only when a user
 * id is given, the flag is set and a positive score is stored.
 */
package com.evdanix.nps_sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.evdanix.library.duia_utils.SharePreUtil;
import com.evdanix.library.duia_utils.SystemUtils;
import com.evdanix.nps_sdk.bean.ResultBean;
import com.evdanix.nps_sdk.http.HttpServer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NpsUtil {
    //上次待提交的评价分数
    public static final String SHARE_KEY_LAST_MARK_SCORE = "lastMarkScore";
    //上次是否提交评分失败（true 失败，false成功，这是一个初始值）
    public static final String SHARE_KEY_LAST_SUBMIT_MARK_SCORE_FAIL = "lastSubmitMarkScoreFail";
    /**
     * Shared instance created lazily by getInstance.
     */
    private static NpsUtil npsUtil;

    public static NpsUtil getInstance() {
        if (npsUtil == null)
            npsUtil = new NpsUtil();
        return npsUtil;
    }

    public NpsUtil() {

    }

    /**
     * 获取AppType
     *
     * @param context context
     * @return AppType
     */
    public int getAppTypeByMetaData(Context context) {
        ApplicationInfo appInfo = null;
        try {
            // Meta-data is read from this app's own manifest entry; the lookup failing only prints
            // a stack trace, and appInfo stays null.
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns -1 when there is no application info or no meta-data bundle; Bundle.getInt
        // returns 0 when the "appType" key is absent.
        if (null != appInfo && null != appInfo.metaData)
            return appInfo.metaData.getInt("appType");
        else
            return -1;
    }

    /**
     * nps评价分数提交接口
     * @param context context
     * @param score 分数
     * @param userId userId
     * @param callBack callBack
     */
    public void submitMarkScore(final Context context, int score, int userId, final OnSubmitMarkScoreCallBack callBack) {
        Call<ResultBean> resultBeanCall = HttpServer.getHttp(context).insertNPS(
                getAppTypeByMetaData(context),
                1,
                SystemUtils.getVersionName(context),
                score,
                userId);
        resultBeanCall.enqueue(new Callback<ResultBean>() {
            @Override
            public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
                // Success needs a body whose state is 0; a non-2xx reply has a null body and so
                // also counts as failure, with the call passed as null.
                if (null == response || null == response.body() || response.body().getState() != 0) {
                    onFailure(null, new Throwable("null == response || null == response.body() || response.body().getState() != 0"));
                    return;
                }
                // Clearing the flag stops the next init from resending this score.
                SharePreUtil.saveBooleanDataAsync(context, SHARE_KEY_LAST_SUBMIT_MARK_SCORE_FAIL, false);
                if (null != callBack) {
                    callBack.onSucess();
                }
            }

            @Override
            public void onFailure(Call<ResultBean> call, Throwable t) {
                // Setting the flag makes the next init resend the stored score.
                SharePreUtil.saveBooleanDataAsync(context, SHARE_KEY_LAST_SUBMIT_MARK_SCORE_FAIL, true);
                if (null != callBack) {
                    callBack.onFail();
                }
            }
        });
    }

    /**
     * sdk初始化内部使用
     * @param context context
     * @param userId userId
     */
    public void init(final Context context, int userId) {
        // The guards run in order: a user id that is not positive, then no failure recorded (the
        // default false), then no usable score (the default -1 or any value up to 0).
        if (userId <= 0) return;
        if (!SharePreUtil.getBooleanData(context, SHARE_KEY_LAST_SUBMIT_MARK_SCORE_FAIL, false)) {
            return;
        }
        int score = SharePreUtil.getIntData(context, SHARE_KEY_LAST_MARK_SCORE, -1);
        if (score <= 0) return;
        // The retry passes no callback, so its outcome only updates the failure flag.
        submitMarkScore(context, score, userId, null);
    }

    /**
     * Retrofit's enqueue delivers these callbacks on Android's main thread.
     */
    public interface OnSubmitMarkScoreCallBack {
        void onSucess();

        void onFail();
    }


}
