/*
 * Turns remote special-area requests into LiveData for the UI: each request method creates a fresh
 * MutableLiveData, calls one of four API objects, subscribes on the io scheduler, observes on the
 * main thread, and sets the response as the LiveData value. The API fields are public and must be
 * assigned before any request runs, or the call throws NullPointerException. userId and areaId are
 * static, so the pair set through one instance applies to every instance, and both stay 0 until
 * setUserIdAndAreaId is called. Methods with an onError override set null on failure; the others
 * leave the LiveData without a value.
 */
package com.evdanix.specialarea.ViewModel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;

import com.evdanix.specialarea.model.bean.LogsticsDetailBean;
import com.evdanix.specialarea.model.bean.ResultBean;
import com.evdanix.specialarea.model.bean.SpecialCompareBean;
import com.evdanix.specialarea.model.bean.SpecialLearnCalendarBean;
import com.evdanix.specialarea.model.bean.SpecialRankingBean;
import com.evdanix.specialarea.model.bean.SpecialUserBean;
import com.evdanix.specialarea.model.bean.SpecialVideoAndQuestionBean;
import com.evdanix.specialarea.model.bean.UserLogsticsBean;
import com.evdanix.specialarea.model.bean.UserSign;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import unnamed.BaseObserver;
import unnamed.SignDateUtils;
import unnamed.LogisticsRepository;
import unnamed.PreferenceCache;
import unnamed.SpecialAreaDataImpl;
import unnamed.SpecialAreaRepository;
import unnamed.VideoDataImpl;

public class SpecialAreaModel extends BaseViewModel implements LifecycleObserver {

    public SpecialAreaDataImpl userApi;//用户信息
    public SpecialAreaRepository learnApi;
    public LogisticsRepository logisticsApi;
    public VideoDataImpl specialApi;
    /**
     * Shared by all instances; six of the request methods send it, together with areaId, as the
     * identity for the call.
     */
    private static long userId;
    private static long areaId;


    public SpecialAreaModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Writes the static fields, so the values outlive this ViewModel and apply to later requests
     * made through any other SpecialAreaModel.
     */
    public void setUserIdAndAreaId(long userId, long areaId) {
        SpecialAreaModel.userId = userId;
        SpecialAreaModel.areaId = areaId;
    }

    public MutableLiveData<ResultBean<SpecialUserBean>> requestUserBean() {
        // The LiveData is returned at once and filled later on the main thread, so callers must
        // observe it rather than read getValue() straight away.
        MutableLiveData<ResultBean<SpecialUserBean>> result = getMutableLiveData(SpecialUserBean.class);
        userApi.getUserBean(userId, areaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResultBean<SpecialUserBean>>() {
                    @Override
                    public void onNext(ResultBean<SpecialUserBean> bean) {
                        super.onNext(bean);
                        result.setValue(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Posting null lets observers tell a failed request from one that has not
                        // answered yet, so they must null-check the value.
                        result.setValue(null);


                    }
                });
        return result;
    }


    public MutableLiveData<ResultBean<List<SpecialLearnCalendarBean>>> getLearnCalendar(long startTime, long endTime) {
        MutableLiveData<ResultBean<List<SpecialLearnCalendarBean>>> result = getMutableLiveData(new TypeToken<List<SpecialLearnCalendarBean>>() {
        }.getType());
        learnApi.getLearnCalendarBean(userId, areaId, startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResultBean<List<SpecialLearnCalendarBean>>>() {
                    @Override
                    public void onNext(ResultBean<List<SpecialLearnCalendarBean>> bean) {
                        super.onNext(bean);
                        // No onError override: on failure only BaseObserver's handling runs and
                        // the returned LiveData never receives a value.
                        result.setValue(bean);
                    }
                });
        return result;
    }

    public MutableLiveData<ResultBean<UserSign>> requestSign() {
        MutableLiveData<ResultBean<UserSign>> result = getMutableLiveData(UserSign.class);
        // The local sign-in mark is keyed by the date string from SignDateUtils followed by userId
        // and areaId; for userId 12 and areaId 3 the key is that date string followed by "123".
        String startTime = SignDateUtils.getdate();
        String sp = (String) PreferenceCache.getInstance(getApplication()).
                getSharedPreference(startTime  + userId + areaId, "");
        // already signed today: skip the request
        if (!TextUtils.isEmpty(sp)) {
            // A non-empty stored mark means a sign-in was already accepted under this key, so null
            // is set at once and no request is made; setValue needs the main thread, so
            // requestSign must be called from it, and the LiveData keeps this null for observers
            // attached later.
            result.setValue(null);
            return result;
        }
        userApi.userSign(userId, areaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResultBean<UserSign>>() {
                    @Override
                    public void onNext(ResultBean<UserSign> bean) {
                        super.onNext(bean);


                        if (bean != null) {
                            // Only state 0 records the mark, with value "1"; the added "" leaves
                            // the key in the same form as the one read above, though the date is
                            // read again when the response arrives.
                            if (bean.getState() == 0) {
                                String startTime = SignDateUtils.getdate();
                                PreferenceCache.getInstance(getApplication()).
                                        put(startTime +"" + userId + areaId, "1");
                            }
                        }


                        // The bean is posted whatever its state, so callers check getState()
                        // themselves.
                        result.setValue(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        result.setValue(null);
                    }
                });
        return result;
    }


    public MutableLiveData<ResultBean<SpecialCompareBean>> requestDataCompare() {
        MutableLiveData<ResultBean<SpecialCompareBean>> result = getMutableLiveData(SpecialCompareBean.class);
        learnApi.getCompare(userId, areaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResultBean<SpecialCompareBean>>() {
                    @Override
                    public void onNext(ResultBean<SpecialCompareBean> bean) {
                        super.onNext(bean);
                        result.setValue(bean);
                    }
                });
        return result;
    }

    public MutableLiveData<ResultBean<UserLogsticsBean>> requestUserLogstics() {
        MutableLiveData<ResultBean<UserLogsticsBean>> result = getMutableLiveData(UserLogsticsBean.class);
        // This overload sends the static ids; the String overload below fetches details by code
        // instead.
        logisticsApi.getUserLogstics(userId, areaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResultBean<UserLogsticsBean>>() {
                    @Override
                    public void onNext(ResultBean<UserLogsticsBean> bean) {
                        super.onNext(bean);
                        result.setValue(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        result.setValue(null);
                    }
                });
        return result;
    }


    public MutableLiveData<ResultBean<LogsticsDetailBean>> requestUserLogstics(String code) {
        // getMutableLiveData ignores its argument, so passing UserLogsticsBean.class here has no
        // effect on the LiveData returned.
        MutableLiveData<ResultBean<LogsticsDetailBean>> result = getMutableLiveData(UserLogsticsBean.class);
        logisticsApi.getLogsticsDetail(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResultBean<LogsticsDetailBean>>() {
                    @Override
                    public void onNext(ResultBean<LogsticsDetailBean> bean) {
                        super.onNext(bean);
                        result.setValue(bean);
                    }
                });
        return result;
    }


    public MutableLiveData<ResultBean<SpecialVideoAndQuestionBean>> getVideoAndQuestion(long videoId, long paperId) {
        MutableLiveData<ResultBean<SpecialVideoAndQuestionBean>> result = getMutableLiveData(SpecialVideoAndQuestionBean.class);
        // This request is keyed only by videoId and paperId; the static ids are not sent.
        learnApi.getVideoAndQuestion(videoId, paperId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResultBean<SpecialVideoAndQuestionBean>>() {
                    @Override
                    public void onNext(ResultBean<SpecialVideoAndQuestionBean> bean) {
                        super.onNext(bean);
                        result.setValue(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        result.setValue(null);
                    }
                });
        return result;
    }

    public MutableLiveData<ResultBean<List<SpecialRankingBean>>> requestRanking(long classId, long coursewareId) {
        MutableLiveData<ResultBean<List<SpecialRankingBean>>> result = getMutableLiveData(new TypeToken<List<SpecialRankingBean>>() {
        }.getType());
        // No subscribeOn is applied, so subscription happens on the calling thread unless
        // getRanking's source picks its own scheduler; results still arrive on the main thread,
        // and classId and coursewareId are sent instead of the static ids.
        learnApi.getRanking(classId, coursewareId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResultBean<List<SpecialRankingBean>>>() {
                    @Override
                    public void onNext(ResultBean<List<SpecialRankingBean>> bean) {
                        super.onNext(bean);

                        result.setValue(bean);
                    }




                });
        return result;
    }



    public MutableLiveData<ResultBean<List<String>>> getRankAfter() {
        MutableLiveData<ResultBean<List<String>>> result = getMutableLiveData(new TypeToken<List<String>>() {
        }.getType());
        userApi.getRankAfter(userId, areaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResultBean<List<String>>>() {
                    @Override
                    public void onNext(ResultBean<List<String>> bean) {
                        super.onNext(bean);
                        result.setValue(bean);
                    }
                });
        return result;
    }

    /**
     * The complaint is identified by complaintsId alone; with no onError override a failed close
     * leaves the LiveData empty.
     */
    public MutableLiveData<ResultBean<String>> closeLogstics(long complaintsId) {
        MutableLiveData<ResultBean<String>> result = getMutableLiveData(String.class);
        logisticsApi.getCloseLogstics(complaintsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResultBean<String>>() {
                    @Override
                    public void onNext(ResultBean<String> bean) {
                        super.onNext(bean);
                        result.setValue(bean);
                    }
                });
        return result;
    }
}
