/*
 * Loads three pieces of data for the personal page, an advert, a reply count and a score status,
 * and publishes each through its own SingleLiveEvent. Each public method takes a request from
 * BangRepository, subscribes on a new thread, observes on the main thread, composes it with the
 * lifecycle provider, and sets the event value in onResult. The methods share no state besides the
 * repository, so they can be called in any order, and each call starts a fresh request.
 */
package com.evdanix.bang.ui.me;

import android.app.Application;

import com.evdanix.bang.data.BangRepository;
import com.evdanix.bang.ui.home.bean.NewBangHottestAdvertiseInfo;
import com.evdanix.bang.ui.me.bean.MyScoreBean;
import com.evdanix.bangcore.base.BaseViewModel;
import com.evdanix.bangcore.bus.event.SingleLiveEvent;
import com.evdanix.bangcore.http.ResultObserver;
import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.SkuInfoHelper;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import unnamed.AppContext2;
import unnamed.ViewModelRxUtils;

public class MeViewModel extends BaseViewModel<BangRepository> {
    /**
     * Each event gets a value only from the matching request's onResult, so observers see nothing
     * until that callback is reached.
     */
    public SingleLiveEvent<NewBangHottestAdvertiseInfo> meAdvertiseInfoSingleLiveEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<String> myRecount = new SingleLiveEvent<>();
    public SingleLiveEvent<MyScoreBean> myScore = new SingleLiveEvent<>();

    public MeViewModel(Application application) {
        super(application);
    }

    public MeViewModel(Application application, BangRepository model) {
        super(application, model);
    }

    public void getAdViewData() {
        // Sends the current sku id and app type with the fixed values 3 and 1. observeOn moves
        // onResult to the main thread, where the event value is set.
        model.getRecommendPopAdv(SkuInfoHelper.getSkuId(AppContext2.getContext()), AppInfoHelper.getAppType(), 3, 1)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ViewModelRxUtils.bindToLifecycle(getLifecycleProvider()))
                .subscribe(new ResultObserver<NewBangHottestAdvertiseInfo>() {
                    @Override
                    public void onResult(NewBangHottestAdvertiseInfo newBangHottestAdvertiseInfo) {
                        // This runs on the main thread because of observeOn, so setValue can be
                        // called directly.
                        meAdvertiseInfoSingleLiveEvent.setValue(newBangHottestAdvertiseInfo);
                    }
                });

    }

    public void getMyReplyCount() {
        // The user id here comes from LoginUserInfoHelper, not from the UserInfoHelper used by the
        // video list, and is cast to long for the request.
        model.getMyReplyCount((long) LoginUserInfoHelper.getInstance().getUserId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ViewModelRxUtils.bindToLifecycle(getLifecycleProvider()))
                .subscribe(new ResultObserver<String>() {
                    @Override
                    public void onResult(String s) {
                        myRecount.setValue(s);
                    }
                });
    }

    public void getScoreStatus() {
        // Follows the same pipeline as getMyReplyCount; only the repository call and the event
        // type differ.
        model.getScoreStatus((long) LoginUserInfoHelper.getInstance().getUserId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ViewModelRxUtils.bindToLifecycle(getLifecycleProvider()))
                .subscribe(new ResultObserver<MyScoreBean>() {
                    @Override
                    public void onResult(MyScoreBean bean) {
                        myScore.setValue(bean);
                    }
                });
    }
}
