/*
 * Loads the recruitment screen's data (ads, an unread count, the paged job list, a fast-recruit
 * prompt flag, the newest item with its praise count) from RestRecruitApi, or from responses kept
 * by HttpCacheUtils or SharedPreferences. Results go to a DataCallBack or ListLoadCallback along
 * with an integer type code that the receiver switches on, and a boolean that is true when the
 * data came from a cache. Cache readers rebuild the key with HttpCacheUtils.newKey from the same
 * base URL and parameter map a request uses. changeSrcDate builds the filter map shared by both
 * list paths. The one piece of instance state is the subscription of the latest network list
 * request.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.library.duia_utils.SharePreUtil;
import com.evdanix.recruit.api.DataCallBack;
import com.evdanix.recruit.api.RestRecruitApi;
import com.evdanix.recruit.entity.RecruitAdEntity;
import com.evdanix.recruit.entity.RecruitListEntity;
import com.evdanix.recruit.entity.RecruitNewestEntity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.helper.HttpCacheUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.unique_id.UniqueIdManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RecruitDataSourceImpl implements RecruitContract.RecruitModel {
    /**
     * Holds the subscription of the most recent getListByNet request, so the next call can cancel
     * it before starting another.
     */
    private Disposable disposable;

    /**
     * 广告缓存
     */
    @Override
    public void getADByCache(final DataCallBack callBack) {
        // The cache key is built from this exact URL and the map {t=1}; changing either one makes
        // the lookup read a different key.
        String base_url = EnvironmentUrls.apiRecruitURL() + "api/ad/g-ads";
        Map<String,String> params = new HashMap<>();
        params.put("t","1");
        String cache_key = HttpCacheUtils.newKey(base_url,params);
        // Any exception while reading or parsing ends in the catch, which only logs, so the
        // callback gets no call at all in that case.
        try {
            String json_str = HttpCacheUtils.get(cache_key);
            BaseModel<List<RecruitAdEntity>> baseModel =
                    new Gson().fromJson(json_str,new TypeToken<BaseModel<List<RecruitAdEntity>>>(){}.getType());
            List<RecruitAdEntity> adEntityList = baseModel.getResInfo();
            // A null or empty cached list is reported as no data with the cache flag true; the
            // presenter ignores that case for ads and leaves the current ads in place.
            if (adEntityList != null && adEntityList.size() > 0)
                callBack.successCallBack(adEntityList, 11473153,true);
            else
                callBack.noDataCallBack(11473153,true);
        } catch (Exception e) {
            Log.e("LG", "招聘广告 缓存解析失败==="+e.getMessage());
        }
    }

    /**
     * 广告网络
     */
    @Override
    public void getADByNet(final DataCallBack callBack) {
        // A service is requested for the recruit base URL on each call; it is not kept in a field.
        RestRecruitApi retrofit = ServiceGenerator.getCustomService(EnvironmentUrls.apiRecruitURL(), RestRecruitApi.class);
        retrofit.getRecruitAD(1).compose(RxSchedulers.<List<RecruitAdEntity>>compose())
                .subscribe(new BaseObserver<List<RecruitAdEntity>>() {
                    @Override
                    protected void onSuccess(List<RecruitAdEntity> adEntityList) {
                        handleAdList(adEntityList);
                    }

                    protected void handleAdList(List<RecruitAdEntity> adEntityList) {
                        // When ToolUtils.checkList rejects the list, no data is reported rather
                        // than an empty success, so the receiver can clear its ads.
                        if (!ToolUtils.checkList(adEntityList)) {
                            callBack.noDataCallBack(11473153, false);
                        } else {
                            callBack.successCallBack(adEntityList, 11473153, false);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // Both a server-side exception model and a transport error are reported
                        // the same way, as no network, under the same type code.
                        super.onException(baseModel);
                        callBack.noNetCallBack(11473153, false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        callBack.noNetCallBack(11473153, false);
                    }
                });
    }

    @Override
    public void getTitleRed(final DataCallBack callBack) {
        RestRecruitApi retrofit = ServiceGenerator.getCustomService(EnvironmentUrls.apiRecruitURL(), RestRecruitApi.class);
        // The unread count is requested for the logged-in user's id; the presenter only calls this
        // after checking that the user is logged in.
        retrofit.getRecruitRedNum(UserInfoHelper.getUserId()).compose(RxSchedulers.<Integer>compose())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    protected void onSuccess(Integer integer) {
                        handleRedNum(integer);
                    }

                    protected void handleRedNum(Integer integer) {
                        // A null count becomes a no-data report; zero is still a success and is
                        // passed on as is.
                        if (integer != null) {
                            callBack.successCallBack(integer, 11473155, false);
                        } else {
                            callBack.noDataCallBack(11473155, false);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callBack.noNetCallBack(11473155, false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        callBack.noNetCallBack(11473155, false);
                    }
                });
    }

    /**
     * 招聘列表缓存
     */
    @Override
    public void getListByCache(final long city, final long scoreId, final long jobId, final int companyType,
                               final int money, final int page, final String searchValue, final ListLoadCallback callBack) {
        String base_url = EnvironmentUrls.apiRecruitURL() + "api/jcs/s-stations";
        // Uses the same filter map as getListByNet for the same arguments, so the cache key lines
        // up with the request that fills the cache.
        Map<String,String> params = changeSrcDate(city,scoreId,jobId,companyType,money,page,searchValue);
        String cache_key = HttpCacheUtils.newKey(base_url,params);
        try {
            String json_str = HttpCacheUtils.get(cache_key);
            BaseModel<RecruitListEntity> baseModel =
                    new Gson().fromJson(json_str,new TypeToken<BaseModel<RecruitListEntity>>(){}.getType());
            RecruitListEntity listEntity = baseModel.getResInfo();
            if (listEntity != null) {
                // Only a null entity counts as no data here; an entity with an empty data list is
                // still passed as success, and the presenter handles that case.
                callBack.successCallBack(listEntity, city, scoreId, jobId, companyType, money, page, 11473154, true);
            } else {
                callBack.noDataCallBack(city, scoreId, jobId, companyType, money, page, 11473154, true);
            }
        } catch (Exception e) {
            // As with the ad cache, a read or parse failure only logs and leaves the callback
            // uncalled.
            Log.e("LG", "招聘列表 缓存解析失败==="+e.getMessage());
        }
    }

    /**
     * 招聘列表网络
     */
    @Override
    public void getListByNet(final long city, final long scoreId, final long jobId, final int companyType,
                             final int money, final int page, String searchValue, final ListLoadCallback callBack) {
        // Disposing the previous subscription means only the latest filter or page request can
        // still reach the callback, so a slow earlier response cannot overwrite newer results.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        RestRecruitApi retrofit = ServiceGenerator.getCustomService(EnvironmentUrls.apiRecruitURL(), RestRecruitApi.class);
        Map<String, String> map = changeSrcDate(city, scoreId, jobId, companyType, money, page, searchValue);
        retrofit.getRecruitJobListNormal(map).compose(RxSchedulers.<RecruitListEntity>compose())
                .subscribe(new BaseObserver<RecruitListEntity>() {
                    @Override
                    protected void onSuccess(RecruitListEntity recruitListEntity) {
                        handleList(recruitListEntity);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Stores the new subscription as soon as it starts, so a later call can
                        // dispose it even before any response arrives.
                        RecruitDataSourceImpl.this.disposable = d;
                    }

                    protected void handleList(RecruitListEntity listEntity) {
                        if (listEntity != null) {
                            callBack.successCallBack(listEntity, city, scoreId, jobId, companyType, money, page, 11473154, false);
                        } else {
                            callBack.noDataCallBack(city, scoreId, jobId, companyType, money, page, 11473154, false);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        // Failure callbacks carry the full filter and page back, so the presenter
                        // can decide what to show for that specific request.
                        callBack.noNetCallBack(city, scoreId, jobId, companyType, money, page, 11473154, false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        callBack.noNetCallBack(city, scoreId, jobId, companyType, money, page, 11473154, false);
                    }
                });
    }

    @Override
    public void getNeedShowFastRecruitByNet(long userId, final DataCallBack callBack) {
        String url = EnvironmentUrls.apiRecruitURL();
        // Builds a plain Retrofit instance with no converter, so the response is read as a raw
        // ResponseBody and parsed by hand with fastjson.
        Retrofit retrofitTemp = new Retrofit.Builder().baseUrl(url).build();
        RestRecruitApi retrofitTemp2 = retrofitTemp.create(RestRecruitApi.class);
        retrofitTemp2.getNeedShowFastRecruit(userId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The body is read and parsed inside the try; a parse failure is only
                        // printed and no callback is made.
                        JSONObject jsonObject = JSON.parseObject(response.body().string());
                        if (jsonObject.containsKey("resInfo")) {
                            // resInfo is turned into a string whatever its JSON type, and the
                            // presenter then checks that string for the text "true". When resInfo
                            // is absent, no callback is made.
                            String resInfo = String.valueOf(jsonObject.get("resInfo"));
                            callBack.successCallBack(resInfo,11473156,false);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx HTTP status is reported as no network, the same as a transport
                    // failure.
                    callBack.noNetCallBack(11473156, false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                callBack.noNetCallBack(11473156, false);
            }
        });
    }

    @Override
    public void postFastRecruitNotipByNet(long userId, long noticeUntilTime) {
        RestRecruitApi retrofit = ServiceGenerator.getCustomService(EnvironmentUrls.apiRecruitURL(), RestRecruitApi.class);
        // The request is sent for its effect only: success and failure are handled by
        // BaseObserver's defaults and nothing is reported to a caller.
        retrofit.postFastRecruitNotip(userId, noticeUntilTime).compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String str) {
                        handleNotip(str);
                    }

                    protected void handleNotip(String str) {
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    /**
     * 转换请求条件
     */
    private Map<String, String> changeSrcDate(long city, long scoreId, long jobId,
                                              int companyType, int money, int page, String searchValue) {
        // The page size is fixed at 10 and idx carries the page number. A value of -1 means an
        // unset filter. For example, city 3, scoreId 8, jobId -1, money -1 gives {len=10,
        // idx=page, cid=3, sc=8}.
        Map<String, String> map = new HashMap<>();
        map.put("len", "10");
        map.put("idx", page + "");
        // The job id s is only sent together with sc: when scoreId is -1, jobId is ignored even
        // when it is set.
        if (city == -1){
            if (scoreId != -1){
                if (jobId == -1){
                    map.put("sc", scoreId + "");
                }else {
                    map.put("sc", scoreId + "");
                    map.put("s", jobId + "");
                }
            }
        }else {
            if (scoreId == -1){
                map.put("cid", city + "");
            }else {
                if (jobId == -1){
                    map.put("cid", city + "");
                    map.put("sc", scoreId + "");
                }else {
                    map.put("cid", city + "");
                    map.put("sc", scoreId + "");
                    map.put("s", jobId + "");
                }
            }
        }
        // Company type and salary are each added on their own whenever they are not -1, whatever
        // the location filters are.
        if (companyType != -1)
            map.put("coms", companyType + "");
        if (money != -1)
            map.put("sal", money + "");
        // "sv" is only sent when ToolUtils.checkString accepts the search text.
        if (ToolUtils.checkString(searchValue))
            map.put("sv", searchValue);
        return map;
    }

    @Override
    public void getNewestApp(long userId, final DataCallBack callBack) {
        // With no connection, the stored item is used right away and reported with the cache flag
        // true.
        if (!ToolUtils.hasNetWorkConection()) {
            speechCache(callBack, true);
            return;
        }
        String url = EnvironmentUrls.apiRecruitURL();
        Retrofit tempRetrofit = new Retrofit.Builder().baseUrl(url).build();
        RestRecruitApi recruitRetrofit = tempRetrofit.create(RestRecruitApi.class);
        // Uses a plain Retrofit instance like getNeedShowFastRecruitByNet, and sends the user id
        // and the device's unique id.
        recruitRetrofit.getNewestApp(1, 1, userId, UniqueIdManager.Companion.getINSTANCE().getUniqueID()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    try {
                        JSONObject jsonObject = JSON.parseObject(response.body().string());
                        if (jsonObject.containsKey("resInfo")) {
                            JSONObject object = JSONObject.parseObject(String.valueOf(jsonObject.get("resInfo")));
                            // Only the first element of resInfo.data is used. An empty or missing
                            // array throws, which leads to the catch and a no-data report.
                            JSONArray data = object.getJSONArray("data");
                            RecruitNewestEntity newestEntity = new Gson().fromJson(data.getString(0),RecruitNewestEntity.class);
                            // The raw JSON of that element is saved under "newestapp", and
                            // speechCache reads it back later when offline or when the request
                            // fails.
                            SharePreUtil.saveStringData(AppHelper.context(), "newestapp", data.getString(0));
                            Log.e("getNewestApp", "data:" + data.toString());
                            callBack.successCallBack(newestEntity, 11473158, false);
                        }else {
                            // A response without resInfo reports no data with the flag false; the
                            // stored copy is not used here.
                            speechCache(callBack, false);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        speechCache(callBack, false);
                    }

                }else {
                    // An HTTP error status and a transport failure (below) both fall back to the
                    // stored item with the flag true.
                    speechCache(callBack, true);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                speechCache(callBack, true);
            }
        });
    }

    /**
     * The stored JSON is used only when it is non-empty and fromCache is true. In every other case
     * it reports no data under the newest-item type code.
     */
    private void speechCache(DataCallBack callBack, boolean fromCache) {
        String appStr = SharePreUtil.getStringData(AppHelper.context(), "newestapp", "");
        if ((!TextUtils.isEmpty(appStr)) && fromCache) {
            RecruitNewestEntity newestEntity = new Gson().fromJson(appStr, RecruitNewestEntity.class);
            callBack.successCallBack(newestEntity, 11473158, fromCache);
        } else {
            callBack.noDataCallBack(11473158, fromCache);
        }
    }

    @Override
    public void praiseApp(int userType, long id, int praiseValue, long userId, final DataCallBack callBack) {
        // A positive id selects the API overload that includes the id; an id of zero or less uses
        // the overload without it. Both report the same way.
        if (id > 0) {
            RestRecruitApi recruitRetrofit = ServiceGenerator.getCustomService(EnvironmentUrls.apiRecruitURL(), RestRecruitApi.class);
            recruitRetrofit.praiseApp(userType, id, praiseValue, userId, UniqueIdManager.Companion.getINSTANCE().getUniqueID()).compose(RxSchedulers.<Integer>compose()).subscribe(new BaseObserver<Integer>() {
                @Override
                protected void onSuccess(Integer integer) {
                    handlePraise(integer);
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    callBack.noNetCallBack(11473159, false);
                }

                protected void handlePraise(Integer integer) {
                    // The returned Integer is passed on unchanged, and the presenter gives it to
                    // restSpeechGoodView.
                    callBack.successCallBack(integer, 11473159, false);
                }

                @Override
                protected void onException(BaseModel baseModel) {
                    super.onException(baseModel);
                    callBack.noNetCallBack(11473159, false);
                }
            });
        } else {
            RestRecruitApi recruitRetrofit = ServiceGenerator.getCustomService(EnvironmentUrls.apiRecruitURL(), RestRecruitApi.class);
            recruitRetrofit.praiseApp(userType, praiseValue, userId, UniqueIdManager.Companion.getINSTANCE().getUniqueID()).compose(RxSchedulers.<Integer>compose()).subscribe(new BaseObserver<Integer>() {
                @Override
                protected void onSuccess(Integer integer) {
                    handlePraise(integer);
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    callBack.noNetCallBack(11473159, false);
                }

                protected void handlePraise(Integer integer) {
                    callBack.successCallBack(integer, 11473159, false);
                }

                @Override
                protected void onException(BaseModel baseModel) {
                    super.onException(baseModel);
                    callBack.noNetCallBack(11473159, false);
                }
            });
        }
    }
}
