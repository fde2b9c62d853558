/*
 * Loads one compilation's detail, and its topic list page by page, from BangRepository, publishing
 * results to the LiveData fields the activity observes. Each request runs through
 * ViewModelRxUtils' scheduler and lifecycle transformers before a ResultObserver delivers the
 * result. getWeeklySelectionTopicList is shared by the first load, pull-to-refresh and load-more.
 * It remembers the compilation id and next page in fields that the refresh and loadMore actions
 * depend on, so it must be called once with the real id before those actions are used.
 */
package com.evdanix.bang.ui.alblum;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.evdanix.bang.data.BangRepository;
import com.evdanix.bang.ui.weeklyselection.bean.WeeklySelectionEtcDetail;
import com.evdanix.bang.ui.weeklyselection.bean.WeeklySelectionTopicBean;
import com.evdanix.bangcore.base.BaseViewModel;
import com.evdanix.bangcore.bus.event.SingleLiveEvent;
import com.evdanix.bangcore.http.ResultObserver;

import java.util.List;

import unnamed.ConditionalAction;
import unnamed.ViewModelRxUtils;

public class AlbumActivityViewModel extends BaseViewModel<BangRepository> {

    public MutableLiveData<WeeklySelectionEtcDetail> mWeeklySelectionEtcDetail = new MutableLiveData<>();
    public MutableLiveData<List<WeeklySelectionTopicBean>> mWeeklySelectionTopicList = new MutableLiveData<>();
    public SingleLiveEvent<String> getDataComplete = new SingleLiveEvent<>();//获取数据成功
    public SingleLiveEvent<Object> getDataCompleteWithNoData = new SingleLiveEvent<>();//加载更多时，没有更多数据了
    public SingleLiveEvent<Boolean> startLoading = new SingleLiveEvent<>();//是否显示Loading(加载数据时的动画)
    public SingleLiveEvent<Object> showEmpty = new SingleLiveEvent<>();//分页的第一页若没数据，则显示空页面
    /**
     * Page number, starting at 1. It advances only when a page returns items; a refresh asks for
     * page 1 and sets it to 2 when that page arrives.
     */
    private int mDataIndex = 1;
    /**
     * Zero until getWeeklySelectionTopicList first runs; refresh and loadMore request topics for
     * whatever id is stored here.
     */
    private long mCompilationId = 0;

    //下拉刷新
    public ConditionalAction refresh = new ConditionalAction<>(() -> {
        getWeeklySelectionTopicList(mCompilationId, "refresh");
    });

    //加载更多
    public ConditionalAction loadMore = new ConditionalAction<>(() -> getWeeklySelectionTopicList(mCompilationId, "loadMore"));


    public AlbumActivityViewModel(@NonNull Application application) {
        super(application);
    }

    public AlbumActivityViewModel(@NonNull Application application, BangRepository model) {
        super(application, model);
    }

    //获取合辑详情
    public void getWeeklySelectionEtcDetail(long compilationId) {
        // Only a result reaching onResult is published; this method changes nothing when no result
        // arrives.
        model.getWeeklySelectionEtcDetail(compilationId)
                .compose(ViewModelRxUtils.schedulersTransformer())
                .compose(ViewModelRxUtils.bindToLifecycle(getLifecycleProvider()))
                .subscribe(new ResultObserver<WeeklySelectionEtcDetail>() {
                    @Override
                    public void onResult(WeeklySelectionEtcDetail result) {
                        mWeeklySelectionEtcDetail.setValue(result);
                    }
                });
    }

    /**
     * 获取话题列表
     *
     * @param compilationId  合辑id
     * @param event 首次加载、下拉刷新 or 上拉加载 更多
     */
    public void getWeeklySelectionTopicList(long compilationId, String event) {
        // The event argument must be non-null and is expected to be "normal", "refresh" or
        // "loadMore". Any other value skips the loading signal and, on an empty page, emits
        // nothing.
        mCompilationId = compilationId;
        //首次加载加载动画
        if (event.equals("normal")) startLoading.setValue(true);
        // Page size is 10. After two non-empty pages, mDataIndex is 3. A refresh asks for page 1;
        // mDataIndex is only updated when a page arrives.
        final int page = event.equals("refresh") ? 1 : mDataIndex;
        model.getWeeklySelectionTopicList(compilationId, page, 10)
                .compose(ViewModelRxUtils.schedulersTransformer())
                .compose(ViewModelRxUtils.bindToLifecycle(getLifecycleProvider()))
                .subscribe(new ResultObserver<List<WeeklySelectionTopicBean>>() {
                    @Override
                    public void onResult(List<WeeklySelectionTopicBean> result) {
                        // On an empty page mDataIndex stays put, so a later loadMore asks for the
                        // same page again. Which signal fires depends on the event captured by
                        // this request.
                        if (result.size() == 0) {
                            if (event.equals("loadMore")) {
                                getDataCompleteWithNoData.call();//通知UI下拉加载更多显示noMoreData
                            } else if (event.equals("refresh")) {
                                getDataComplete.setValue(event);
                            } else if (event.equals("normal")) {
                                showEmpty.call();//没数据的话显示空页面
                            }
                        } else {
                            // A refresh that gets items sets mDataIndex to 2 whatever it held
                            // before, so the next loadMore fetches page 2.
                            mDataIndex = page + 1;
                            // Sent before the list, so the activity has stored the event by the
                            // time its list observer hands both to the adapter.
                            getDataComplete.setValue(event);
                            mWeeklySelectionTopicList.setValue(result);
                        }
                    }
                });
    }

}
