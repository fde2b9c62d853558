/*
 * Static entry points for the recruit module's server calls, each independent and sharing no
 * state. Most build a RestRecruitApi through ServiceGenerator on an EnvironmentUrls base and apply
 * RxSchedulers.compose. They then map BaseObserver's onSuccess, onException and onError to
 * DataCallBack or MVPModelCallbacks calls tagged with a fixed request code. getMsgSwitch instead
 * enqueues on a bare Retrofit, and downPDFResume builds its own OkHttp client. Some results are
 * also persisted: the job list to a file, city and map JSON through JsonFileDownloader, and resume
 * progress in ClassPreferences.
 */
package com.evdanix.recruit.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.recruit.entity.CityVersion;
import com.evdanix.recruit.entity.SelectorJobEntity;
import com.evdanix.signature.RequestInspector;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import pay.clientZfb.paypost.ShareContentEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import unnamed.JsonFileDownloader;

public class ReuseRecruitApi {


    /**
     * This Retrofit has no converter, so the raw body is parsed with fastjson. The success callback
     * is made only if "resInfo" exists. A missing key or a parse exception reports noNetCallBack.
     */
    public static void getMsgSwitch(long uid, final DataCallBack<String> listener) {
        // A new Retrofit is built for every call with no converter or call adapter, so the service
        // hands back a plain Call of ResponseBody.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(EnvironmentUrls.apiRecruitURL())
                .build();
        RestRecruitApi service = retrofit.create(RestRecruitApi.class);
        Call<ResponseBody> call = service.getRecruitJpushSwitch(uid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject object;
                        // string() reads the whole body once. A null body throws here, lands in
                        // the catch and reports noNetCallBack.
                        object = JSON.parseObject(response.body().string());
                        String resInfo;
                        if (object.containsKey("resInfo")) {
                            // containsKey is true even for an explicit JSON null, and
                            // String.valueOf then yields the text "null"; a value such as 1
                            // becomes "1".
                            resInfo = String.valueOf(object.get("resInfo"));
                            // Only this path yields data, passed with code 11473157 and cache flag
                            // false.
                            listener.successCallBack(resInfo, 11473157, false);
                        } else {
                            listener.noNetCallBack(11473157, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.noNetCallBack(11473157, false);
                    }
                } else {
                    listener.noNetCallBack(11473157, false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures, HTTP errors and parse failures all end in the same
                // noNetCallBack with code 11473157, so the listener cannot tell them apart.
                listener.noNetCallBack(11473157, false);
            }
        });

    }

    /**
     * subscribe() is given no observer, so the caller learns nothing of success or failure.
     */
    public static void changeMsgSwitch(long uid, String msgSwitch) {
        ServiceGenerator.getCustomService(EnvironmentUrls.apiRecruitURL(), RestRecruitApi.class)
                .changeRecruitJpushSwitch(uid, msgSwitch)
                .compose(RxSchedulers.<String>compose())
                .subscribe();

    }


    /**
     * 删除简历
     */
    public static void delResume(int resumeId, long uid, final DataCallBack listener, final boolean hasCache) {

        // The request carries both the uid argument and the logged-in id from UserInfoHelper.
        ServiceGenerator.getCustomService(EnvironmentUrls.apiURL(), RestRecruitApi.class)
                .delResume(resumeId, uid, UserInfoHelper.getUserId())
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        if (listener != null) {
                            // Success always reports false as the cache flag, while the failure
                            // paths pass the caller's hasCache through.
                            listener.successCallBack(s, 1044737, false);
                        }

                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        // A state of 1 reports success with "0". Any other state gets only
                        // noNetCallBack.
                        if (baseModel.getState() == 1) {
                            if (listener != null) {
                                listener.successCallBack("0", 1044737, hasCache);
                            }
                        } else if (listener != null) {
                            listener.noNetCallBack(1044737, hasCache);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (listener != null) {
                            listener.noNetCallBack(1044737, hasCache);
                        }
                    }
                });
    }

    /**
     * 获取职位列表
     *
     * @param isAll 是否需要展示 ‘全部’ 选项
     */
    public static void getJobListByNet(long uid, final MVPModelCallbacks callBack, final boolean isAll, final boolean isIOFile) {
        ServiceGenerator
                .getCustomService(EnvironmentUrls.apiRecruitURL(), RestRecruitApi.class)
                .getRecruitJobList(uid)
                .compose(RxSchedulers.<List<SelectorJobEntity>>compose())
                .subscribe(new BaseObserver<List<SelectorJobEntity>>() {
                    @Override
                    protected void onSuccess(List<SelectorJobEntity> groupEntityList) {
                        // A null list becomes empty so that, with isAll, the result is still one
                        // group holding a single "全部" job.
                        if (groupEntityList == null) {
                            groupEntityList = new ArrayList<>();
                        }
                        // Worked case: two groups of three jobs with isAll give three groups, the
                        // first being the inserted id -1 group. The loop below also visits that
                        // group, so it gets a one-item "全部" list, and each real group grows to
                        // four jobs.
                        if (isAll) {
                            SelectorJobEntity groupEntityAll = new SelectorJobEntity();
                            groupEntityAll.setId(-1);
                            groupEntityAll.setName("全部");
                            groupEntityList.add(0, groupEntityAll);
                        }
                        for (SelectorJobEntity groupEntity : groupEntityList) {
                            List<SelectorJobEntity.JobEntity> jobEntityList = groupEntity.getDatas();
                            if (jobEntityList == null) {
                                jobEntityList = new ArrayList<>();
                            }
                            if (isAll) {
                                // JobEntity is an inner class, so it is created through its group
                                // instance.
                                SelectorJobEntity.JobEntity jobBaseEntityAll = groupEntity.new JobEntity();
                                jobBaseEntityAll.setId(-1);
                                jobBaseEntityAll.setName("全部");
                                jobEntityList.add(0, jobBaseEntityAll);
                            }
                            // This is needed because a null datas was replaced by a fresh local
                            // list that the group does not yet hold.
                            groupEntity.setDatas(jobEntityList);
                        }
                        // The file is written after the "全部" entries are added, so with isAll the
                        // saved copy contains them too. The TypeToken keeps the list's element
                        // type for Gson.
                        if (isIOFile) {
                            FileUtils.writeFileFromString(FileUtils.getJobName(),
                                    new Gson().toJson(groupEntityList, new TypeToken<List<SelectorJobEntity>>() {
                                    }.getType()), false);
                        }
                        if (callBack != null) {
                            // The callback receives the same mutated list that was written to the
                            // file.
                            callBack.onSuccess(groupEntityList);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        // Server-reported failures and transport errors are forwarded unchanged,
                        // and no file is written.
                        if (callBack != null) {
                            callBack.onException(baseModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callBack != null) {
                            callBack.onError(e);
                        }
                    }
                });
    }

    /**
     * 获取城市列表的JSON文件
     */
    public static void getCityJson() {
        ServiceGenerator
                .getCustomService(EnvironmentUrls.apiURL(), RestRecruitApi.class)
                .getCityJson()
                .compose(RxSchedulers.<CityVersion>compose())
                .subscribe(new BaseObserver<CityVersion>() {
                    @Override
                    protected void onSuccess(CityVersion o) {
                        // If o.getVersion() is null, equals is false, so the file is downloaded
                        // again.
                        if (o != null) {
                            //版本不同或者不存在该文件都需要重新下载文件
                            if (!ClassPreferences.getCityJsonVersion(AppHelper.context(), "").equals(o.getVersion())
                                    || !FileUtils.isFileExsit(FileUtils.getCityJsonName())) {
                                // The version check only decides whether to call.
                                // JsonFileDownloader receives the whole CityVersion and the code
                                // 7937.
                                JsonFileDownloader.DownJsonFile(o, 7937);
                            }
                        }
                    }

                    // Failures only reach the base handlers: no download is attempted and nothing
                    // is retried.
                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 获取地图的JSON文件
     */
    public static void getMapJson() {
        // Mirrors getCityJson, but checks the map version preference and map file name and passes
        // 7938 to the downloader.
        ServiceGenerator
                .getCustomService(EnvironmentUrls.apiURL(), RestRecruitApi.class)
                .getMapJson()
                .compose(RxSchedulers.<CityVersion>compose())
                .subscribe(new BaseObserver<CityVersion>() {
                    @Override
                    protected void onSuccess(CityVersion o) {
                        if (o != null) {
                            //版本不同或者不存在该文件都需要重新下载文件
                            if (!ClassPreferences.getMapJsonVersion(AppHelper.context(), "").equals(o.getVersion())
                                    || !FileUtils.isFileExsit(FileUtils.getMapJsonName())) {
                                JsonFileDownloader.DownJsonFile(o, 7938);
                            }
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 下载PDF简历
     */
    public static void downPDFResume(String url, final DataCallBack listener) {
        // The resume folder is emptied before the request starts, so after a failed download no
        // earlier PDF remains.
        FileUtils.deleteDir(FileUtils.getResumePath());
        // A dedicated client with 10 second connect and read timeouts. Interceptors run in the
        // order added, so the logger sees the request after RequestInspector has handled it.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS);
        builder.addInterceptor(new RequestInspector());
        // The logger body is empty, so even at BODY level nothing is printed.
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
            }
        });
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(logInterceptor);
        Retrofit retrofitpic = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        RestRecruitApi apiManagerPic = retrofitpic.create(RestRecruitApi.class);
        // Subscribing, writing and observing all happen on the IO scheduler. The listener is
        // therefore called off the main thread and must switch threads itself before touching
        // views.
        apiManagerPic.downPDfResume(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // A failed write is logged and reported to the listener as a failure.
                        if (JsonFileDownloader.writeResponseBodyToDisk(responseBody, FileUtils.getResumeName())) {
                            if (listener != null) {
                                // Success carries no data; the result is the file at
                                // FileUtils.getResumeName().
                                listener.successCallBack(null, 72, false);
                            }
                        } else {
                            Log.e("LG", "resume pdf download failed error");
                            if (listener != null) {
                                listener.noNetCallBack(72, false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request errors report the same code 72 as a failed disk write.
                        if (listener != null) {
                            listener.noNetCallBack(72, false);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取分享内容
     */
    public static void getShareContent(int shareId, BaseObserver<pay.clientZfb.paypost.ShareContentEntity> listener) {
        // The caller's observer receives the result directly, and the request pairs
        // AppInfoHelper's app type with shareId.
        ServiceGenerator.getCustomService(EnvironmentUrls.apiURL(), RestRecruitApi.class)
                .getShareContent(AppInfoHelper.getAppType(), shareId)
                .compose(RxSchedulers.<ShareContentEntity>compose())
                .subscribe(listener);
    }


    /**
     * 刷新简历的进度数据
     */
    public static void getResumeProgress(final DataCallBack listener) {

        ServiceGenerator.getCustomService(EnvironmentUrls.apiURL(), RestRecruitApi.class)
                .getFinishProgress((int) UserInfoHelper.getUserId())
                .compose(RxSchedulers.<Integer>compose())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    protected void onSuccess(Integer size) {
                        // The stored progress is the server count as text, so 3 gives "3". Null,
                        // zero or a negative count stores "0", yet the listener still gets the raw
                        // value, possibly null.
                        if (size != null && size > 0) {
                            ClassPreferences.setResumeProgress(AppHelper.context(), size.toString());
                        } else {
                            ClassPreferences.setResumeProgress(AppHelper.context(), "0");
                        }
                        if (listener != null) {
                            // Here the data is an Integer, while the state 1 path below passes the
                            // String "0", so listeners must accept both types.
                            listener.successCallBack(size, 1, false);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        // A state of 1 clears the stored progress to "" rather than "0" and
                        // reports "0". Any other state gets noNetCallBack.
                        if (baseModel.getState() == 1) {
                            ClassPreferences.setResumeProgress(AppHelper.context(), "");
                            if (listener != null) {
                                listener.successCallBack("0", 1, false);
                            }
                        } else if (listener != null) {
                            listener.noNetCallBack(1, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors leave the stored progress unchanged and report code 1.
                        super.onError(e);
                        if (listener != null) {
                            listener.noNetCallBack(1, false);
                        }
                    }
                });
    }


}
