/*
 * Loads compilations from the repository one page at a time and reports to the view through three
 * LiveData fields. getDataComplete carries the name of the load that finished, whether it
 * succeeded, came back empty on refresh, or failed. getDataCompleteWithNoData signals an empty
 * load-more page. mCompilationList carries each non-empty page. mDataIndex holds the next page to
 * request and moves forward only after a non-empty page, so an empty or failed load leaves it
 * where it was and the next request asks for the same page again. The back, refresh and load-more
 * actions are exposed as ConditionalAction fields.
 */
package com.evdanix.bang.ui.examinalbum;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.evdanix.bang.data.BangRepository;
import com.evdanix.bang.ui.home.bean.CompilationBean;
import com.evdanix.bangcore.base.BaseViewModel;
import com.evdanix.bangcore.bus.event.SingleLiveEvent;
import com.evdanix.bangcore.http.HttpResultSubscriber;
import com.evdanix.bangcore.http.NetworkUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

import unnamed.ConditionalAction;
import unnamed.ViewModelRxUtils;

/**
 * 功能：考证合集列表ViewModel
 */
public class ExaminalbumListViewModel extends BaseViewModel<BangRepository> {

    /**
     * Application
     */
    private Application application = null;

    /**
     * Compilation集合
     */
    public MutableLiveData<List<CompilationBean>> mCompilationList = new MutableLiveData<>();
    /**
     * 当前加载列表是“刷新”还是“加载更多”
     */
    public SingleLiveEvent<String> getDataComplete = new SingleLiveEvent<>();
    /**
     * 没有更多数据的加载状态
     */
    public SingleLiveEvent<Object> getDataCompleteWithNoData = new SingleLiveEvent<>();
    /**
     * 当前加载页码
     */
    private int mDataIndex = 1;


    /**
     * 返回-销毁当前界面
     */
    public ConditionalAction backItok = new ConditionalAction<>(
            () -> finish()
    );
    /**
     * 刷新列表
     */
    public ConditionalAction refresh = new ConditionalAction<>(
            () -> {
                //下拉刷新，从第1页开始加载
                // A refresh always asks for page 1; mDataIndex is only updated when it succeeds.
                getExaminAlbumList("refresh");
            }
    );
    /**
     * 加载更多列表
     */
    public ConditionalAction loadMore = new ConditionalAction<>(
            () -> getExaminAlbumList("loadMore")
    );


    /**
     * 构造函数
     *
     * @param application Application
     */
    public ExaminalbumListViewModel(@NonNull Application application) {
        super(application);
        // Kept so that getExaminAlbumList can read the SKU group id from it.
        this.application = application;
    }

    /**
     * 构造函数
     *
     * @param application      Application
     * @param bangRepositorys BangRepository
     */
    public ExaminalbumListViewModel(@NonNull Application application, BangRepository bangRepositorys) {
        super(application, bangRepositorys);
        this.application = application;
    }

    /**
     * 获取考证专辑列表
     *
     * @param event refresh-刷新/normal-首页加载/loadMore-加载更多
     */
    public void getExaminAlbumList(String event) {
        // With no network the method returns before sending any request and emits nothing, so none
        // of the observers run.
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
            //没有网络显示错误视图
            showErrorDialog();
            return;
        }
        // Requests page mDataIndex (page 1 for a refresh) with a fixed 10 items per page; page numbers start at 1.
        final int page = event.equals("refresh") ? 1 : mDataIndex;
        // Arguments are the SKU group id, the page, a page size of 10, and a trailing 2 that is
        // passed through unchanged.
        model.getRecommendCompilationList(
                com.evdanix.frame.SkuInfoHelper.getSkuGroupId(application), page, 10, 2 //条数写死10条
        ).compose(ViewModelRxUtils.bindToLifecycle(getLifecycleProvider()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Only the first load shows the full loading view; refresh and load-more
                        // rely on the pull indicators of the refresh layout.
                        if (event.equals("normal")) {
                            //首页加载则显示加载视图
                            showDialog();
                        }
                    }
                })
                .compose(ViewModelRxUtils.schedulersTransformer())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // This runs after success, failure or error alike, so the loading view is
                        // hidden however the request ends.
                        dismissDialog();
                    }
                }).subscribe(new HttpResultSubscriber<List<CompilationBean>>() {
            @Override
            public void onResult(List<CompilationBean> mCompilationList) {
                if (event.equals("normal")) {
                    //首页加载完成隐藏加载视图
                    dismissDialog();
                }
                // An empty page is handled by event. Load-more marks the end of the list, refresh
                // only stops the indicator and leaves the old items in the adapter, and the first
                // load shows the empty view.
                if (mCompilationList.size() == 0) {
                    //显示空界面
                    if (event.equals("loadMore")) {
                        // getDataComplete is not emitted in this branch, so the activity keeps its
                        // previous event value.
                        getDataCompleteWithNoData.call();
                    } else if (event.equals("refresh")) {
                        getDataComplete.setValue(event);
                    } else if (event.equals("normal")) {
                        emptyDialog();
                    }
                } else {
                    //显示数据
                    mDataIndex = page + 1;
                    // Worked example: with mDataIndex at 3, a successful loadMore requests page 3
                    // and sets mDataIndex to 4, while a successful refresh requests page 1 and
                    // sets it to 2. The event is emitted before the list so the activity records
                    // it before the adapter receives the page.
                    getDataComplete.setValue(event);//加载完毕传递当前状态标识
                    ExaminalbumListViewModel.this.mCompilationList.setValue(mCompilationList);
                }
            }

            @Override
            public void onFailed(int code, String msg, List<CompilationBean> data) {
                // mDataIndex is left unchanged, so a retry requests the same page.
                super.onFailed(code, msg, data);
                // A failed answer ends the pull refresh or load-more indicator as well
                getDataComplete.setValue(event);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors end the pull indicators the same way failures do, and the page index
                // stays as it was.
                getDataComplete.setValue(event);
            }
        });
    }


}
