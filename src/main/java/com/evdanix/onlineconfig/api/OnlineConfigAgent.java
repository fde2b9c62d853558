/*
 * Fetches key-value parameters from the server at most once per interval and keeps them in the
 * "online-config" SharedPreferences store. updateOnlineConfig reads and writes the last fetch time
 * in that same store and enqueues the request. On success, saveData replaces the stored keys.
 * getConfigParams then reads single values back from the store, and an optional listener is told
 * the outcome of each update.
 */
package com.evdanix.onlineconfig.api;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.evdanix.onlineconfig.bean.ParamListBean;
import com.evdanix.onlineconfig.retrofit.BaseCallback;
import com.evdanix.onlineconfig.retrofit.BaseModle;
import com.evdanix.onlineconfig.retrofit.RetrofitClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class OnlineConfigAgent {

    private static OnlineConfigAgent onlineConfigAgent;

    private OnlineConfigAgent() {

    }

    /**
     * Creates the shared agent on first use; synchronized so that concurrent first calls get the
     * same instance.
     */
    public static synchronized OnlineConfigAgent getInstance() {
        if (onlineConfigAgent == null) {
            onlineConfigAgent = new OnlineConfigAgent();
        }
        return onlineConfigAgent;
    }


    /**
     * A null listener is allowed, which lets updateOnlineConfig(context) run without a callback.
     */
    private void dataReceived(OnlineConfigListener listener, Map<String, String> map) {
        if (listener != null) {
            listener.onDataReceived(map);
        }
    }

    public void updateOnlineConfig(final Context context) {
        updateOnlineConfig(context, null);
    }

    public void updateOnlineConfig(final Context context, final OnlineConfigListener listener) {
        try {
            // The fetch time sits beside the parameters under the key last_time and is 0 before
            // any fetch.
            long last_time = SPUtils.getInstance("online-config").getLong("last_time", 0);
            // With INTERVAL_TIME 60000 and last_time 30000 ms ago, 30000 < 60000, so the call is
            // skipped.
            if (SystemTimeHelper.currentTimeMillis() - last_time < Constants.INTERVAL_TIME) {
                dataReceived(listener, null);
                return;
            }
            // Stored before the request, so calls made while the request is in flight are
            // throttled as well.
            SPUtils.getInstance("online-config").put("last_time", SystemTimeHelper.currentTimeMillis());
            RetrofitClient.getService().getParamList(OnlineAppInfo.INSTANCE.getAppType(), 1, SystemTimeHelper.currentTimeMillis()).enqueue(new BaseCallback<BaseModle<List<ParamListBean>>>() {

                @Override
                public void Failure(Call<BaseModle<List<ParamListBean>>> call, Throwable e) {
                    dataReceived(listener, new HashMap<String, String>());
                    // Resetting to 0 lets the next call fetch again instead of waiting out the
                    // interval.
                    SPUtils.getInstance("online-config").put("last_time", 0L);
                }

                @Override
                public void Response(Call<BaseModle<List<ParamListBean>>> call, Response<BaseModle<List<ParamListBean>>> response) {
                    // A missing or empty list leaves the stored parameters and last_time as they
                    // are.
                    if (response.body().getResInfo() != null && response.body().getResInfo().size() > 0) {

                        Map<String, String> map = saveData(response.body().getResInfo(), context.getApplicationContext());

                        dataReceived(listener, map);
                    } else {
                        dataReceived(listener, new HashMap<String, String>());
                    }


                }

            });
        } catch (Exception e) {

        }

    }


    /**
     * Reads whatever saveData last stored; a missing key gives the default, and context is not
     * used.
     */
    public String getConfigParams(Context context, String key) {
        return SPUtils.getInstance("online-config").getString(key, "");
    }


    /**
     * Clearing first drops keys the server no longer sends, but it also wipes last_time, so that
     * is written back before the parameters. In the returned map a later duplicate key overwrites
     * an earlier one.
     */
    private Map<String, String> saveData(List<ParamListBean> paramListBeanList, Context contexts) {
        SPUtils.getInstance("online-config").clear();
        SPUtils.getInstance("online-config").put("last_time", SystemTimeHelper.currentTimeMillis());

        Map<String, String> map = new HashMap<>();

        for (ParamListBean paramListBean : paramListBeanList) {
            map.put(paramListBean.getParamKey(), paramListBean.getParamValue());
            SPUtils.getInstance("online-config").put(paramListBean.getParamKey(), paramListBean.getParamValue());
        }
        return map;
    }

    /**
     * Gets null when the interval skips the call, an empty map on failure or when there is no
     * data, and otherwise the new parameters.
     */
    public interface OnlineConfigListener {
        void onDataReceived(Map<String, String> dataMap);
    }
}
