/*
 * Loads a compilation's detail and its topic list from BangRepository, ten topics per page, and
 * reports results through LiveData and event fields. The activity calls both loaders once. The
 * refresh and loadMore actions rerun the list request with the remembered compilation id, and
 * mDataIndex tracks the next page to fetch.
 */
package com.evdanix.bang.ui.weeklyselection;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.evdanix.bang.data.BangRepository;
import com.evdanix.bang.ui.weeklyselection.bean.WeeklySelectionEtcDetail;
import com.evdanix.bang.ui.weeklyselection.bean.WeeklySelectionTopicBean;
import com.evdanix.bangcore.base.BaseViewModel;
import com.evdanix.bangcore.bus.event.SingleLiveEvent;
import com.evdanix.bangcore.http.ApiObserver;

import java.util.List;

import unnamed.ConditionalAction;
import unnamed.ViewModelRxUtils;

public class WeeklySelectionDetailViewModel extends BaseViewModel<BangRepository> {
    private Application application = null;
    public MutableLiveData<WeeklySelectionEtcDetail> mWeeklySelectionEtcDetail = new MutableLiveData<>();
    public MutableLiveData<List<WeeklySelectionTopicBean>> mWeeklySelectionTopicList = new MutableLiveData<>();
    /**
     * Carries the event name of a finished non-empty load, or of an empty refresh.
     */
    public SingleLiveEvent<String> getDataComplete = new SingleLiveEvent<>();
    public SingleLiveEvent<Object> getDataCompleteWithNoData = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> startLoading = new SingleLiveEvent<>();
    public SingleLiveEvent<Object> showEmpty = new SingleLiveEvent<>();
    /**
     * Next page for "normal" and "loadMore" requests; starts at 1 and becomes page + 1 after each
     * non-empty result.
     */
    private int mDataIndex = 1 ;
    private long mCompilationId = 0 ;
    public WeeklySelectionDetailViewModel(Application application) {
        super(application);
        this.application = application ;
    }

    public WeeklySelectionDetailViewModel(Application application, BangRepository model) {
        super(application, model);
        this.application = application ;
    }

    /**
     * Posts the result to mWeeklySelectionEtcDetail; the two compose steps apply the scheduler and
     * lifecycle binding.
     */
    public void getWeeklySelectionEtcDetail(long compilationId) {
        model.getWeeklySelectionEtcDetail(compilationId)
                .compose(ViewModelRxUtils.schedulersTransformer())
                .compose(ViewModelRxUtils.bindToLifecycle(getLifecycleProvider()))
                .subscribe(new ApiObserver<WeeklySelectionEtcDetail>() {
                    @Override
                    public void onResult(WeeklySelectionEtcDetail weeklySelectionEtcDetail) {
                        mWeeklySelectionEtcDetail.setValue(weeklySelectionEtcDetail);
                    }
                });
    }

    /**
     * Remembers compilationId for the refresh and loadMore actions. Example: after pages 1 and 2
     * load, mDataIndex is 3; a refresh asks for page 1 and, if non-empty, sets it to 2.
     */
    public void getWeeklySelectionTopicList(long compilationId , String event) {
        mCompilationId = compilationId ;
        if (event.equals("normal")) {
            startLoading.setValue(true);
        }
        // A refresh asks for page 1; mDataIndex is only updated when a page arrives.
        final int page = event.equals("refresh") ? 1 : mDataIndex;
        model.getWeeklySelectionTopicList(compilationId, page, 10)
                .compose(ViewModelRxUtils.schedulersTransformer())
                .compose(ViewModelRxUtils.bindToLifecycle(getLifecycleProvider()))
                .subscribe(new ApiObserver<List<WeeklySelectionTopicBean>>() {
                    @Override
                    public void onResult(List<WeeklySelectionTopicBean> weeklySelectionTopicBeans) {
                        // Each event maps an empty page to a different signal: loadMore reports no
                        // more data, refresh just ends the refresh, and normal shows the empty
                        // state.
                        if (weeklySelectionTopicBeans.size() == 0) {
                            if (event.equals("loadMore")){
                                getDataCompleteWithNoData.call();
                            }else {
                                if (event.equals("refresh")){
                                    getDataComplete.setValue(event);
                                }else if (event.equals("normal")) {
                                    showEmpty.call();
                                }
                            }
                        }else {
                            mDataIndex = page + 1;
                            getDataComplete.setValue(event);
                            mWeeklySelectionTopicList.setValue(weeklySelectionTopicBeans);
                        }
                    }
                });
    }

    /**
     * Reloads page 1 for the remembered compilation.
     */
    public ConditionalAction refresh = new ConditionalAction(() -> {
        getWeeklySelectionTopicList(mCompilationId , "refresh");
    });

    public ConditionalAction loadMore = new ConditionalAction(() -> {
        getWeeklySelectionTopicList(mCompilationId , "loadMore");
    });

    public ConditionalAction backItok = new ConditionalAction(() -> {
        finish();
    });
}
