/*
 * Fetches the five data sets behind the radio screen from BangRepository: banners, two radio
 * lists, recommended compilations and lessons. Each is published through its own SingleLiveEvent
 * in UIChangeOberable. loadDataNew runs all five requests in parallel and fires
 * delegateAdapterComplete only when every one has succeeded, which makes the observing fragment
 * rebuild its list. loadData chains the same requests one after another instead. Both keep the
 * single in-flight load in disposable and cancel the previous one on each call. They also drive
 * the loading dialog, the pull-to-refresh end signal and the error toast and dialog.
 */
package com.evdanix.bang.ui.radio;

import android.app.Application;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.evdanix.bang.R;
import com.evdanix.bang.data.BangRepository;
import com.evdanix.bang.entity.resentity.ResBannerBean;
import com.evdanix.bang.entity.resentity.ResLessonBean;
import com.evdanix.bang.entity.resentity.ResRadioBean;
import com.evdanix.bang.ui.alblum.AlbumActivity;
import com.evdanix.bang.ui.home.bean.CompilationBean;
import com.evdanix.bangcore.base.BaseViewModel;
import com.evdanix.bangcore.bus.event.SingleLiveEvent;
import com.evdanix.bangcore.http.BaseResponse;
import com.evdanix.bangcore.http.NetworkUtils;
import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.SkuInfoHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.NoArgCallback;
import unnamed.ConditionalAction;
import unnamed.ViewModelRxUtils;
import com.blankj.utilcode.util.ToastUtils;
import unnamed.AppContext2;

public class RadioFragmentViewModel extends BaseViewModel<BangRepository> {
    //封装一个界面发生改变的观察者
    public UIChangeOberable mUIChangeOberable = new UIChangeOberable();
    /**
     * Created with the view model, so it posts to the Looper of the constructing thread. loadData
     * uses it to set event values from flatMap callbacks, which run on whatever thread delivered
     * the previous response.
     */
    private Handler mHandler = new Handler();
    private int i = 0;
    /**
     * Holds the current load. Each load call disposes a running one before starting, so a retry or
     * sku change cancels any results the previous load still has pending.
     */
    private Disposable disposable;

    public RadioFragmentViewModel(@NonNull Application application) {
        super(application);
    }

    public RadioFragmentViewModel(@NonNull Application application, BangRepository model) {
        super(application, model);
    }


    /**
     * The fragment consumes the section events to prepare adapters. delegateAdapterComplete
     * triggers the list rebuild and refreshComplete stops pull-to-refresh. Each section event
     * carries the raw getResInfo value, which the fragment treats as absent when it is null or
     * empty.
     */
    public class UIChangeOberable {
        public SingleLiveEvent<List<ResBannerBean>> banerOberable = new SingleLiveEvent<>();

        public SingleLiveEvent<List<ResRadioBean>> topMonthOberable = new SingleLiveEvent<>();

        public SingleLiveEvent<List<ResRadioBean>> topThreeMonthOberable = new SingleLiveEvent<>();

        public SingleLiveEvent<List<CompilationBean>> album = new SingleLiveEvent<>();

        public SingleLiveEvent<List<ResLessonBean>> lesson = new SingleLiveEvent<>();

        public SingleLiveEvent<Object> delegateAdapterComplete  = new SingleLiveEvent<Object>();

        public SingleLiveEvent refreshComplete = new SingleLiveEvent<>();


    }

    public ConditionalAction clickNet = new ConditionalAction(new NoArgCallback() {
        @Override
        public void call() {
            startActivity(AlbumActivity.class);
        }
    });

    /**
     * Pull-to-refresh entry point. Passing true skips the loading dialog and makes the load send
     * refreshComplete when it ends.
     */
    public ConditionalAction refresh = new ConditionalAction(new NoArgCallback() {
        @Override
        public void call() {
            loadDataNew(true);
        }
    });


    /**
     * Sequential load: each flatMap publishes the previous response and then issues the next
     * request, in the order banners, best-new radios, most-listened radios, compilations, lessons.
     * If any step fails, the chain stops, later sections keep their old values, and the error
     * consumer runs.
     */
    public void loadData(final boolean isrefresh) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Only a toast is shown; the requests are still made, and any failure reaches the error
        // consumer.
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
            ToastUtils.showShort("无网络连接");
        }
        final int skuid=(int) SkuInfoHelper.getSkuId(AppContext2.getContext());
        final int groupid=(int) SkuInfoHelper.getSkuGroupId(AppContext2.getContext());
        final int appType= AppInfoHelper.getAppType();
        i = 0;
        disposable=
                model.getBannerListen(groupid,3).flatMap(new Function<BaseResponse<List<ResBannerBean>>, ObservableSource<BaseResponse<List<ResRadioBean>>>>() {
                    @Override
                    public ObservableSource<BaseResponse<List<ResRadioBean>>> apply(final BaseResponse<List<ResBannerBean>> listBaseResponse) throws Exception {
                        // Posted instead of set directly because this callback runs on the thread
                        // that emitted the banner response.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mUIChangeOberable.banerOberable.setValue(listBaseResponse.getResInfo());
                            }
                        });
                        return model.getBestNewRadioList(groupid);
                    }

                }).flatMap(new Function<BaseResponse<List<ResRadioBean>>, ObservableSource<BaseResponse<List<ResRadioBean>>>>() {
                    @Override
                    public ObservableSource<BaseResponse<List<ResRadioBean>>> apply(final BaseResponse<List<ResRadioBean>> listBaseResponse) throws Exception {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mUIChangeOberable.topMonthOberable.setValue(listBaseResponse.getResInfo());
                            }
                        });
                        return model.getHighestListenRadioList(groupid);

                    }
                }).flatMap(new Function<BaseResponse<List<ResRadioBean>>, ObservableSource<BaseResponse<List<CompilationBean>>>>() {
                    @Override
                    public ObservableSource<BaseResponse<List<CompilationBean>>> apply(final BaseResponse<List<ResRadioBean>> listBaseResponse) throws Exception {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mUIChangeOberable.topThreeMonthOberable.setValue(listBaseResponse.getResInfo());

                            }
                        });

                        return model.getRecommendCompilationList(groupid,1,3,3);
                    }
                }).flatMap(new Function<BaseResponse<List<CompilationBean>>, ObservableSource<BaseResponse<List<ResLessonBean>>>>() {
                    @Override
                    public ObservableSource<BaseResponse<List<ResLessonBean>>> apply(final BaseResponse<List<CompilationBean>> listBaseResponse) throws Exception {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mUIChangeOberable.album.setValue(listBaseResponse.getResInfo());

                            }
                        });

                        // The lesson request is last in the chain. The timeout after this stage
                        // counts from subscription, so all five sequential requests must produce
                        // the lesson response within 8 seconds or the chain errors.
                        return model.getLessonList(skuid,appType,"345678");


                    }
                }).timeout(8, TimeUnit.SECONDS).compose(ViewModelRxUtils.bindToLifecycle(getLifecycleProvider()))
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Only pull-to-refresh loads signal completion, and they post it through
                        // the handler so it reaches the fragment on the handler's thread.
                        if (isrefresh) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mUIChangeOberable.refreshComplete.call();

                                }
                            });


                        }

                    }
                })
                .compose(ViewModelRxUtils.schedulersTransformer()).subscribe(new Consumer<BaseResponse<List<ResLessonBean>>>() {
                    @Override
                    public void accept(BaseResponse<List<ResLessonBean>> listBaseResponse) throws Exception {
                        // Only the lesson section is published here; the earlier sections were
                        // posted inside the flatMap steps.
                        mUIChangeOberable.lesson.setValue(listBaseResponse.getResInfo());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any request failure or the timeout ends up here. Sections already
                        // published stay as they are.
                        throwable.printStackTrace();
                        ToastUtils.showShort(getResrous(R.string.new_net_error));
                        showErrorDialog();

                    }
                });
    }

    /**
     * 使用集合的方式进行请求
     *
     * @param isrefresh
     */
    public void loadDataNew(final boolean isrefresh) {
        // The same single-load rule as in loadData: a running load is cancelled before a new one
        // starts.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
            ToastUtils.showShort("无网络连接");
        }
        final int skuid = (int) SkuInfoHelper.getSkuId(AppContext2.getContext());
        final int groupid = (int) SkuInfoHelper.getSkuGroupId(AppContext2.getContext());
        final int appType = AppInfoHelper.getAppType();
        i = 0;
        // Each request is subscribed on the io scheduler and observed on the main thread before
        // map. That way its setValue runs on the main thread and publishes its section as soon as
        // its own response arrives, independently of the other requests.
        Observable<List<ResBannerBean>> observable1 = model.getBannerListen(groupid, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BaseResponse<List<ResBannerBean>>, List<ResBannerBean>>() {


                    @Override
                    public List<ResBannerBean> apply(BaseResponse<List<ResBannerBean>> listBaseResponse) throws Exception {
                        mUIChangeOberable.banerOberable.setValue(listBaseResponse.getResInfo());
                        return listBaseResponse.getResInfo();
                    }
                });
        Observable<List<ResRadioBean>> observable2 = model.getBestNewRadioList(groupid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BaseResponse<List<ResRadioBean>>, List<ResRadioBean>>() {


                    @Override
                    public List<ResRadioBean> apply(BaseResponse<List<ResRadioBean>> listBaseResponse) throws Exception {
                        mUIChangeOberable.topMonthOberable.setValue(listBaseResponse.getResInfo());
                        return listBaseResponse.getResInfo();
                    }
                });
        Observable<List<ResRadioBean>> observable3 = model.getHighestListenRadioList(groupid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BaseResponse<List<ResRadioBean>>, List<ResRadioBean>>() {


                    @Override
                    public List<ResRadioBean> apply(BaseResponse<List<ResRadioBean>> listBaseResponse) throws Exception {
                        mUIChangeOberable.topThreeMonthOberable.setValue(listBaseResponse.getResInfo());
                        return listBaseResponse.getResInfo();
                    }
                });
        Observable<List<ResLessonBean>> observable4 = model.getLessonList(skuid, appType, "345678")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BaseResponse<List<ResLessonBean>>, List<ResLessonBean>>() {

                    @Override
                    public List<ResLessonBean> apply(BaseResponse<List<ResLessonBean>> listBaseResponse) throws Exception {
                        mUIChangeOberable.lesson.setValue(listBaseResponse.getResInfo());
                        return listBaseResponse.getResInfo();
                    }
                });
        Observable<List<CompilationBean>> observable5 = model.getRecommendCompilationList(groupid, 1, 3, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BaseResponse<List<CompilationBean>>, List<CompilationBean>>() {

                    @Override
                    public List<CompilationBean> apply(BaseResponse<List<CompilationBean>> listBaseResponse) throws Exception {
                        mUIChangeOberable.album.setValue(listBaseResponse.getResInfo());
                        return listBaseResponse.getResInfo();
                    }
                });
        // The order of this list does not decide arrival order. Merge subscribes to all sources at
        // once, and each source publishes when its own response comes back.
        List<Observable<?>> observables = new ArrayList<>();
        observables.add(observable1);
        observables.add(observable2);
        observables.add(observable3);
        observables.add(observable4);
        observables.add(observable5);
        // mergeDelayError lets every request finish even if one fails, then reports the error.
        // lastOrError keeps only the last emitted list: if all five succeed and the compilations
        // arrive last, that list goes to delegateAdapterComplete, whose value the fragment
        // ignores. If any request fails, the sections that succeeded are already published, but
        // delegateAdapterComplete is not sent.
        disposable = Observable.mergeDelayError(observables)
                .compose(ViewModelRxUtils.schedulersTransformer())
                .compose(ViewModelRxUtils.bindToLifecycle(getLifecycleProvider()))
                .lastOrError()
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The loading dialog is used only for non-refresh loads. It is dismissed
                        // and then shown again, so a load that replaces a running one restarts the
                        // dialog.
                        if (!isrefresh) {
                            dismissDialog();
                            showDialog();
                        }
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs on both success and error before the result reaches the consumers,
                        // so the dialog is closed first.
                        dismissDialog();
                    }
                })
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Posted through the handler so refreshComplete fires on the handler's
                        // thread after the terminal event has been handled.
                        if (isrefresh) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mUIChangeOberable.refreshComplete.call();//关闭下拉刷新
                                }
                            });


                        }

                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Reached only when all five requests succeeded. This is the signal that
                        // makes the fragment rebuild its list from the adapters prepared by the
                        // section events.
                        mUIChangeOberable.delegateAdapterComplete.setValue(o);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Covers any failed request. The sections that did succeed were already
                        // published by their map steps.
                        throwable.printStackTrace();
                        ToastUtils.showShort(getResrous(R.string.new_net_error));
                        showErrorDialog();

                    }
                });
    }


}
