/*
 * Pages through the topics of one category label and hands the results to the fragment through
 * LiveData and two SingleLiveEvent signals. getNewsEventTopicList calls the all-topics request
 * when labelId is 0 and the per-label request otherwise, asking for 10 items per page. mDataIndex
 * moves forward only when a page comes back non-empty. The event string ("normal", "refresh" or
 * "loadMore") decides whether a loading dialog is shown and which completion signal fires. The
 * refresh and loadMore actions require setLabelBean first, and voteCast passes a returned vote to
 * an adapter callback.
 */
package com.evdanix.bang.ui.newevent;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.evdanix.bang.data.BangRepository;
import com.evdanix.bang.entity.resentity.TopicVote;
import com.evdanix.bang.ui.newevent.adapter.NewsEventTopicAdapter;
import com.evdanix.bang.ui.newevent.bean.NewEventCategoryLabelBean;
import com.evdanix.bang.ui.newevent.bean.NewEventTopicBean;
import com.evdanix.bangcore.base.BaseViewModel;
import com.evdanix.bangcore.bus.event.SingleLiveEvent;
import com.evdanix.bangcore.http.ResultObserver;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import unnamed.ConditionalAction;
import unnamed.ViewModelRxUtils;

public class NewsEventFragmentViewModel extends BaseViewModel<BangRepository> {

    private Application application = null;
    /**
     * Holds only the latest page, not the whole list. The fragment passes each page, together with
     * the last event name, on to its adapter.
     */
    public MutableLiveData<List<NewEventTopicBean>> mNewEventTopicBeanList = new MutableLiveData<>();
    /**
     * Carries the event name of a request that returned items, or of a refresh that returned
     * nothing.
     */
    public SingleLiveEvent<String> getDataComplete = new SingleLiveEvent<>();
    /**
     * Fires only when a loadMore returns an empty page.
     */
    public SingleLiveEvent<Object> getDataCompleteWithNoData = new SingleLiveEvent<>();

    /**
     * The next page to request for "normal" and "loadMore". It starts at 1 and is set to page + 1
     * after each non-empty result.
     */
    private int mDataIndex = 1;
    private NewEventCategoryLabelBean labelBean = null;

    public NewsEventFragmentViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public NewsEventFragmentViewModel(Application application, BangRepository repository) {
        super(application, repository);
        this.application = application;
    }

    /**
     * Called before the post-login reload, so that load starts again from page 1.
     */
    public void resetDataIndex() {
        mDataIndex = 1;
    }

    public void setLabelBean(NewEventCategoryLabelBean labelBean) {
        this.labelBean = labelBean;
    }

    public void getNewsEventTopicList(int labelId, final String event) {
        long userId = UserInfoHelper.getUserId();
        // A refresh asks for page 1; mDataIndex is only updated when a page arrives.
        final int page = event.equals("refresh") ? 1 : mDataIndex;
        // The two branches differ only in the repository call. Dialog, page and result handling
        // are duplicated, so a change to one branch needs the same change in the other.
        if (labelId == 0) {                                     //全部标签
            // Example with 10 per page: after pages 1 and 2 both return items, mDataIndex is 3,
            // and the next loadMore asks for page 3.
            model.getAllNewsEventTopicList(userId, SkuInfoHelper.getSkuGroupId(application)
                    , page, 10)
                    .compose(ViewModelRxUtils.bindToLifecycle(getLifecycleProvider()))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // Only a "normal" load shows the dialog. Refresh and loadMore rely on
                            // the refresh layout's own indicator.
                            if (event.equals("normal")) {
                                showDialog();
                            }
                        }
                    })
                    .compose(ViewModelRxUtils.schedulersTransformer())
                    .doAfterTerminate(new Action() {
                        @Override
                        public void run() throws Exception {
                            dismissDialog();
                        }
                    })
                    .subscribe(new ResultObserver<List<NewEventTopicBean>>() {
                        @Override
                        public void onResult(List<NewEventTopicBean> newEventTopicBeans) {
                            // Closing the dialog here, before the empty check, means it is already
                            // gone when emptyDialog runs.
                            if (event.equals("normal")) {
                                dismissDialog();
                            }
                            // An empty page leaves mDataIndex unchanged, so a later loadMore asks
                            // for the same page again. An empty refresh still signals completion
                            // so the spinner stops, but the list is not updated and the old items
                            // stay.
                            if (newEventTopicBeans.size() == 0) {
                                if (event.equals("loadMore")) {
                                    getDataCompleteWithNoData.call();
                                } else if (event.equals("refresh")) {
                                    getDataComplete.setValue(event);
                                } else if (event.equals("normal")) {
                                    emptyDialog();
                                }
                            } else {
                                // Computed from page rather than mDataIndex. A refresh therefore
                                // always sets the next page to 2, however far earlier loads had
                                // reached.
                                mDataIndex = page + 1;
                                // Sent before the list. setValue delivers at once to active
                                // observers, so the fragment has already stored this event by the
                                // time its list observer hands the page to the adapter.
                                getDataComplete.setValue(event);
                                mNewEventTopicBeanList.setValue(newEventTopicBeans);
                            }
                        }
                    });
        } else {                                              //非全部标签
            // Same flow as the all-topics branch, with labelId added to the request.
            model.getLabelNewsEventTopicList(userId, labelId, SkuInfoHelper.getSkuGroupId(application)
                    , page, 10)
                    .compose(ViewModelRxUtils.bindToLifecycle(getLifecycleProvider()))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            if (event.equals("normal")) {
                                showDialog();
                            }
                        }
                    })
                    .compose(ViewModelRxUtils.schedulersTransformer())
                    .doAfterTerminate(new Action() {
                        @Override
                        public void run() throws Exception {
                            dismissDialog();
                        }
                    })
                    .subscribe(new ResultObserver<List<NewEventTopicBean>>() {
                        @Override
                        public void onResult(List<NewEventTopicBean> newEventTopicBeans) {
                            if (event.equals("normal")) {
                                dismissDialog();
                            }
                            if (newEventTopicBeans.size() == 0) {
                                if (event.equals("loadMore")) {
                                    getDataCompleteWithNoData.call();
                                } else if (event.equals("refresh")) {
                                    getDataComplete.setValue(event);
                                } else if (event.equals("normal")) {
                                    emptyDialog();
                                }
                            } else {
                                mDataIndex = page + 1;
                                getDataComplete.setValue(event);
                                mNewEventTopicBeanList.setValue(newEventTopicBeans);
                            }
                        }
                    });
        }

    }

    /**
     * Runs on a new thread and delivers on the main thread. The listener is called only when a
     * non-null TopicVote comes back.
     */
    public void voteCast(long topicId, String voteId, NewsEventTopicAdapter.VoteCastNewsListener voteCastListener) {
        long userId = UserInfoHelper.getUserId();
        model.voteCast(userId, topicId, voteId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ViewModelRxUtils.bindToLifecycle(getLifecycleProvider()))
                .subscribe(new ResultObserver<TopicVote>() {
                    @Override
                    public void onResult(TopicVote topicVote) {
                        if (topicVote != null) {
                            voteCastListener.voteCastResult(topicVote);
                        }
                    }
                });
    }

    /**
     * Requests page 1. setLabelBean must have been called first, and the id
     * is narrowed to int.
     */
    public ConditionalAction refresh = new ConditionalAction<Object>(() -> {
        getNewsEventTopicList((int) labelBean.getId(), "refresh");
    });

    /**
     * Requests page mDataIndex. Like refresh, it needs setLabelBean to have been called, and it
     * narrows the id to int.
     */
    public ConditionalAction loadMore = new ConditionalAction<Object>(() -> {
        getNewsEventTopicList((int) labelBean.getId(), "loadMore");
    });

}
