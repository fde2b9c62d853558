/*
 * Loads one exam album's header detail and its topic list, 10 items per page, and passes the
 * results to the activity through LiveData and one-shot events. The event string "normal",
 * "refresh" or "loadMore" chooses which page is requested and which completion signal is sent
 * back. refresh and loadMore re-run the list request with the last compilation id, and
 * bindingCommand finishes the screen.
 */
package com.evdanix.bang.ui.examinalbum;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.evdanix.bang.data.BangRepository;
import com.evdanix.bang.ui.examinalbum.bean.ExaminalbumEtcDetail;
import com.evdanix.bang.ui.examinalbum.bean.ExaminalbumTopicBean;
import com.evdanix.bangcore.base.BaseViewModel;
import com.evdanix.bangcore.bus.event.SingleLiveEvent;
import com.evdanix.bangcore.http.ApiObserver;

import java.util.List;

import unnamed.CommandCallback;
import unnamed.ConditionalAction;
import unnamed.ViewModelRxUtils;

public class ExaminalbumDetailViewModel extends BaseViewModel<BangRepository> {
    private Application application = null;

    /**
     * Set only when the detail request succeeds; the activity fills the header from it.
     */
    public MutableLiveData<ExaminalbumEtcDetail> mExaminalbumEtcDetail = new MutableLiveData<>();
    public MutableLiveData<List<ExaminalbumTopicBean>> mExaminalbumTopicList = new MutableLiveData<>();
    /**
     * Carries the event kind of a finished load and is always set before mExaminalbumTopicList, so
     * the activity's event matches the list it receives.
     */
    public SingleLiveEvent<String> getDataComplete = new SingleLiveEvent<>();
    public SingleLiveEvent<Object> getDataCompleteWithNoData = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> startLoading = new SingleLiveEvent<>();
    public SingleLiveEvent<Object> showEmpty = new SingleLiveEvent<>();

    /**
     * Next page to request. It starts at 1 and moves forward only when a page returns items.
     */
    private int mDataIndex = 1;
    /**
     * Stored by each list request so refresh and loadMore can run without an argument.
     */
    private long mCompilationId = 0;

    public ConditionalAction refresh = new ConditionalAction<>(() -> {
        getExaminalbumTopicList(mCompilationId,"refresh");
    });

    public ConditionalAction loadMore = new ConditionalAction<>(() -> getExaminalbumTopicList(mCompilationId, "loadMore"));

    public ConditionalAction bindingCommand = new ConditionalAction<>(new CommandCallback() {
        @Override
        public void call() {
            finish();
        }
    });

    public ExaminalbumDetailViewModel(@NonNull Application application, BangRepository model) {
        super(application, model);
        this.application = application;
    }

    public ExaminalbumDetailViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
    }

    public void getExaminalbumEtcDetail(long id) {
        // Only a successful result updates the LiveData; other outcomes are left to ApiObserver.
        model.getExaminalbumEtcDetail(id).compose(ViewModelRxUtils.schedulersTransformer())
                .compose(ViewModelRxUtils.bindToLifecycle(getLifecycleProvider()))
                .subscribe(new ApiObserver<ExaminalbumEtcDetail>() {
                    @Override
                    public void onResult(ExaminalbumEtcDetail examinalbumEtcDetail) {
                        mExaminalbumEtcDetail.setValue(examinalbumEtcDetail);
                    }
                });
    }

    public void getExaminalbumTopicList(long compilationId, String event) {
        mCompilationId = compilationId;
        // The loading view is requested only for the first load, not for a refresh or loadMore.
        if (event.equals("normal")) {
            startLoading.setValue(true);
        }
        // Example: after pages 1 and 2 returned items, mDataIndex is 3 and loadMore asks for page
        // 3.
        // A refresh asks for page 1; mDataIndex is only updated when a page arrives.
        final int page = event.equals("refresh") ? 1 : mDataIndex;
        model.getExaminalbumTopicList(compilationId, page, 10)
                .compose(ViewModelRxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(ViewModelRxUtils.schedulersTransformer())
                .subscribe(new ApiObserver<List<ExaminalbumTopicBean>>() {
                    @Override
                    public void onResult(List<ExaminalbumTopicBean> examinalbumTopicBeans) {
                        // An empty page sends a different signal per event: loadMore ends paging,
                        // refresh just completes, and a first load shows the empty state. In each
                        // case mDataIndex and the list stay unchanged.
                        if (examinalbumTopicBeans.size() == 0) {       //请求到最后一页
                            if (event.equals("loadMore")) {
                                getDataCompleteWithNoData.call();
                            } else if (event.equals("refresh")) {
                                getDataComplete.setValue(event);
                            } else if (event.equals("normal")) {
                                showEmpty.call();
                            }
                        } else {
                            // A non-empty refresh of page 1 sets this to 2, so the next loadMore
                            // continues from page 2.
                            mDataIndex = page + 1;
                            getDataComplete.setValue(event);
                            mExaminalbumTopicList.setValue(examinalbumTopicBeans);
                        }
                    }
                });
    }

}
