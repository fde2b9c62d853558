/*
 * Backs the recommend tab of the home screen: getData starts eight repository requests at once
 * and, as each answers, pushes its resInfo list into its own SingleLiveEvent on the main thread
 * for the fragment to bind. The merged stream then reports only overall completion, through
 * delegateAdapterComplete on success and getDataComplete on every finish. Separate calls fetch the
 * pop-up advertisement, cast a topic vote and open a book page. The two-argument constructor
 * registers the instance with EventBus, so a "livingrefresh" string event can reload today's live
 * list alone; onDestroy unregisters it.
 */
package com.evdanix.bang.ui.home;

import android.app.Application;
import android.os.Handler;

import com.evdanix.bang.data.BangRepository;
import com.evdanix.bang.entity.resentity.PostGeneralBean;
import com.evdanix.bang.entity.resentity.ResBannerBean;
import com.evdanix.bang.entity.resentity.TopicVote;
import com.evdanix.bang.ui.home.adapter.ExamsAdapter;
import com.evdanix.bang.ui.home.bean.CompilationBean;
import com.evdanix.bang.ui.home.bean.LastExerciseBean;
import com.evdanix.bang.ui.home.bean.LiveBean;
import com.evdanix.bang.ui.home.bean.NewBangHottestAdvertiseInfo;
import com.evdanix.bang.ui.home.bean.NewsTopicBean;
import com.evdanix.bangcore.base.BaseViewModel;
import com.evdanix.bangcore.bus.event.SingleLiveEvent;
import com.evdanix.bangcore.http.BaseResponse;
import com.evdanix.bangcore.http.ResultObserver;
import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pay.freelogin.WapJumpUtils;

import unnamed.SharedPrefUtil;
import unnamed.ConditionalAction;
import unnamed.ViewModelRxUtils;
import unnamed.AppContext2;

public class RecommendFragmentViewModel extends BaseViewModel<BangRepository> {

    /**
     * Kept from the constructor; the methods below use AppContext2.getContext() for context
     * instead.
     */
    private Application application;

    public SingleLiveEvent<List<ResBannerBean>> mResBannerList = new SingleLiveEvent<>();
    public SingleLiveEvent<List<PostGeneralBean>> mPostGeneralList = new SingleLiveEvent<>();
    public SingleLiveEvent<List<NewsTopicBean>> mNewsTopicList = new SingleLiveEvent<>();
    public SingleLiveEvent<List<CompilationBean>> mCompilationList = new SingleLiveEvent<>();
    public SingleLiveEvent<List<LiveBean>> mTodayVideoList = new SingleLiveEvent<>();
    public SingleLiveEvent<List<LiveBean>> mRecentVideoList = new SingleLiveEvent<>();
    /**
     * Filled only by refreshLiving, not by getData, so the full-load observer of mTodayVideoList
     * is not triggered again by a live-only reload.
     */
    public SingleLiveEvent<List<LiveBean>> mRefreshVideoList = new SingleLiveEvent<>();
    public SingleLiveEvent<List<LastExerciseBean>> mLastExerciseList = new SingleLiveEvent<>();
    public SingleLiveEvent<List<CompilationBean>> mReferenceList = new SingleLiveEvent<>();

    public SingleLiveEvent<Object> getDataComplete = new SingleLiveEvent<>();
    public SingleLiveEvent<Object> loadToJumpLunTan = new SingleLiveEvent<>();
    /**
     * Set at subscription time, so observers learn whether the current load is a pull-to-refresh
     * before any list event arrives.
     */
    public SingleLiveEvent<Boolean> mIsRefresh = new SingleLiveEvent<>();

    public SingleLiveEvent<NewBangHottestAdvertiseInfo> hottestAdvertiseInfoSingleLiveEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Object> notifyDataSetChanged = new SingleLiveEvent<>();
    public SingleLiveEvent delegateAdapterComplete = new SingleLiveEvent<>();


    public SingleLiveEvent<TopicVote> voteLiveEvent = new SingleLiveEvent<>();

    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds the
     * ViewModel.
     */
    private Handler mHandler = new Handler();

    /**
     * Pull-to-refresh runs a full reload in refresh mode, which skips the loading dialog.
     */
    public ConditionalAction refresh = new ConditionalAction<>(
            () -> getData(true));

    /**
     * Load-more does not page this feed; it only signals the fragment through loadToJumpLunTan.
     */
    public ConditionalAction loadMore = new ConditionalAction<>(
            () -> loadToJumpLunTan.call());
    /**
     * Holds the running getData subscription so a newer call can cancel an older one still in
     * flight.
     */
    private Disposable disposable;

    public RecommendFragmentViewModel(Application application) {
        super(application);
        this.application = application;
    }


    public RecommendFragmentViewModel(Application application, BangRepository model) {
        super(application, model);
        // Only this constructor registers; without it the @Subscribe method below is never called.
        EventBus.getDefault().register(this);
        this.application = application;
    }


    public void getData(final boolean isRefresh) {
        // Cancelling the previous load keeps stale responses from overwriting lists from the newer
        // one. A disposed chain runs neither its terminate callbacks nor getDataComplete.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // The ids are read once per load and shared by every request. The later (int) casts
        // truncate, so a skuId of 2147483648 is sent as -2147483648.
        long skuGroupId = SkuInfoHelper.getSkuGroupId(AppContext2.getContext());
        long skuId = SkuInfoHelper.getSkuId(AppContext2.getContext());
        long userId = UserInfoHelper.getUserId();

        // mergeDelayError subscribes to all eight sources together and holds back any error until
        // every source ends, so one failed request does not cancel the others and each successful
        // one still fills its event.
        disposable = Observable.mergeDelayError(Arrays.asList(
                model.getRecentLivingRx((int) skuId, SharedPrefUtil.getIntData("liveType", 1), 7)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<BaseResponse<List<LiveBean>>, List<LiveBean>>() {
                            // Each source observes on the main thread before this map, so
                            // setValue, which must run on the main thread, is called there as each
                            // response arrives, in arrival order rather than list order.
                            @Override
                            public List<LiveBean> apply(BaseResponse<List<LiveBean>> listBaseResponse) throws Exception {
                                mRecentVideoList.setValue(listBaseResponse.getResInfo());
                                return listBaseResponse.getResInfo();
                            }
                        }),


                model.getTodayLivingRx((int) skuId, SharedPrefUtil.getIntData("liveType", 1))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<BaseResponse<List<LiveBean>>, List<LiveBean>>() {
                            @Override
                            public List<LiveBean> apply(BaseResponse<List<LiveBean>> listBaseResponse) throws Exception {
                                mTodayVideoList.setValue(listBaseResponse.getResInfo());
                                return listBaseResponse.getResInfo();
                            }
                        }),

                model.getBannerListen((int) skuGroupId, 2)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<BaseResponse<List<ResBannerBean>>, List<ResBannerBean>>() {
                            @Override
                            public List<ResBannerBean> apply(BaseResponse<List<ResBannerBean>> listBaseResponse) throws Exception {
                                mResBannerList.setValue(listBaseResponse.getResInfo());
                                return listBaseResponse.getResInfo();
                            }
                        }),
                model.getRecommendNewList(userId, skuGroupId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<BaseResponse<List<NewsTopicBean>>, List<NewsTopicBean>>() {
                            @Override
                            public List<NewsTopicBean> apply(BaseResponse<List<NewsTopicBean>> listBaseResponse) throws Exception {
                                mNewsTopicList.setValue(listBaseResponse.getResInfo());
                                return listBaseResponse.getResInfo();
                            }
                        }),

                model.getRecommendCompilationList(skuGroupId, 1, 5, 1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<BaseResponse<List<CompilationBean>>, List<CompilationBean>>() {
                            @Override
                            public List<CompilationBean> apply(BaseResponse<List<CompilationBean>> listBaseResponse) throws Exception {
                                mCompilationList.setValue(listBaseResponse.getResInfo());
                                return listBaseResponse.getResInfo();
                            }
                        }),

                model.getRecommendLastExercise(skuGroupId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<BaseResponse<List<LastExerciseBean>>, List<LastExerciseBean>>() {
                            @Override
                            public List<LastExerciseBean> apply(BaseResponse<List<LastExerciseBean>> listBaseResponse) throws Exception {
                                mLastExerciseList.setValue(listBaseResponse.getResInfo());
                                return listBaseResponse.getResInfo();
                            }
                        }),

                model.getRecommendCompilationList(skuGroupId, 1, 3, 2)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<BaseResponse<List<CompilationBean>>, List<CompilationBean>>() {
                            @Override
                            public List<CompilationBean> apply(BaseResponse<List<CompilationBean>> listBaseResponse) throws Exception {
                                mReferenceList.setValue(listBaseResponse.getResInfo());
                                return listBaseResponse.getResInfo();
                            }
                        }),

                model.getPostListMainPageGeneral(userId, skuGroupId, 1, 10, 0L)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<BaseResponse<List<PostGeneralBean>>, List<PostGeneralBean>>() {
                            @Override
                            public List<PostGeneralBean> apply(BaseResponse<List<PostGeneralBean>> listBaseResponse) throws Exception {
                                mPostGeneralList.setValue(listBaseResponse.getResInfo());
                                return listBaseResponse.getResInfo();
                            }
                        })
        ))
                .compose(ViewModelRxUtils.schedulersTransformer())
                .compose(ViewModelRxUtils.bindToLifecycle(getLifecycleProvider()))
                .lastOrError()
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // For a non-refresh load any dialog is dismissed before a new one is
                        // shown; a refresh relies on the fragment's own indicator.
                        mIsRefresh.setValue(isRefresh);
                        if (!isRefresh) {
                            dismissDialog();
                            showDialog();
                        }
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (!isRefresh) {
                            dismissDialog();
                        }
                    }
                })
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Posting defers the signal to a later pass of the looper, after the Rx
                        // callback has returned. Since doAfterTerminate runs on success and on
                        // error, getDataComplete fires even when some requests failed.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                getDataComplete.call();
                            }
                        });

                    }
                })
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // Reached only when no source failed; one error skips this and goes to the
                        // error consumer.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                delegateAdapterComplete.call();
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only printed; lists from requests that succeeded stay set.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Makes no repository call; the mode is handed straight to WapJumpUtils.jumpToBookDetail along
     * with the app context.
     */
    public void getTextBookAreaInfo(String mode) {
        WapJumpUtils.jumpToBookDetail(
                AppContext2.getContext(),
                mode, "");
    }

    /**
     * Result handling is left to ResultObserver, which passes the decoded advertisement to
     * onResult; it is then published on the main thread.
     */
    public void getRecommendPopAdv() {
        model
                .getRecommendPopAdv(SkuInfoHelper.getSkuId(AppContext2.getContext()), AppInfoHelper.getAppType(), 1, 1)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ViewModelRxUtils.bindToLifecycle(getLifecycleProvider()))
                .subscribe(new ResultObserver<NewBangHottestAdvertiseInfo>() {
                    @Override
                    public void onResult(NewBangHottestAdvertiseInfo data) {
                        hottestAdvertiseInfoSingleLiveEvent.setValue(data);
                    }
                });
    }


    /**
     * 投票
     */
    public void voteCast(long topicId, final String checkValue, final ExamsAdapter.VoteCastListener voteCastListener) {
        // The current user id is read at call time. The answer is handed to the caller's listener,
        // not to voteLiveEvent.
        model.voteCast(UserInfoHelper.getUserId(), topicId, checkValue)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ViewModelRxUtils.bindToLifecycle(getLifecycleProvider()))
                .subscribe(new ResultObserver<TopicVote>() {
                    @Override
                    public void onResult(TopicVote data) {
                        // A null result leaves the listener uncalled, so the caller sees no update
                        // for that vote.
                        if (data != null) {
                            voteCastListener.voteCastResult(data);
                        }
                    }
                });
    }


    @Subscribe
    public void refreshLiving(String event) {
        if ("livingrefresh".equals(event)) {
            int skuId = (int) SkuInfoHelper.getSkuId(AppContext2.getContext());
            // Same arguments as the today request in getData, so a refresh matches the full load's
            // list.
            model.getTodayLivingRx(skuId, SharedPrefUtil.getIntData("liveType", 1)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse<List<LiveBean>>>() {
                        @Override
                        public void accept(BaseResponse<List<LiveBean>> listBaseResponse) throws Exception {
                            mRefreshVideoList.setValue(listBaseResponse.getResInfo());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before the base teardown stops EventBus from delivering events to a
        // destroyed ViewModel.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
