/*
 * Loads every section of the study page at once: seven repository requests start together, and
 * each one writes its own result into an event on the nested UIChangeOberable as soon as it
 * arrives, so the view can fill sections one at a time. The requests are merged into a single
 * subscription held in disposable, and the view gets one completion event when all of them have
 * finished. The refresh command and a plain first load both go through loadData. The isrefresh
 * flag decides between a blocking dialog and a refreshComplete event posted through the Handler.
 */
package com.evdanix.bang.ui.learn;

import android.app.Application;
import android.os.Handler;

import com.evdanix.bang.data.BangRepository;
import com.evdanix.bang.entity.resentity.ResAdBean;
import com.evdanix.bang.entity.resentity.ResExamDateBean;
import com.evdanix.bang.entity.resentity.ResMenuBean;
import com.evdanix.bang.ui.home.bean.LiveBean;
import com.evdanix.bang.ui.learn.bean.StudyEverydayPriceBean;
import com.evdanix.bang.ui.learn.bean.StudyFlashPurBean;
import com.evdanix.bang.ui.learn.bean.StudyVideoBean;
import com.evdanix.bangcore.base.BaseViewModel;
import com.evdanix.bangcore.bus.event.SingleLiveEvent;
import com.evdanix.bangcore.http.BaseResponse;
import com.evdanix.bangcore.http.NetworkUtil;
import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.SkuInfoHelper;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppContext2;
import unnamed.NoArgCallback;
import unnamed.ConditionalAction;
import unnamed.ViewModelRxUtils;
import unnamed.SharedPrefUtil;
import unnamed.ToastUtil;

/**
 * 学习列表
 */
public class StudyFragmentViewModel extends BaseViewModel<BangRepository> {

    /**
     * Observable events that the view listens to; every value produced by loadData is published
     * through this single instance.
     */
    public UIChangeOberable mUIChangeOberable = new UIChangeOberable();
    /**
     * The merged load currently running; it is replaced on each loadData call and disposed first,
     * so only one load writes into the events at a time.
     */
    private Disposable disposable;
    /**
     * Created without an explicit Looper, so it posts to the looper of the thread that constructs
     * this view model; it is used only to deliver refreshComplete.
     */
    private Handler mHandler =new Handler();
    public StudyFragmentViewModel(Application application) {
        super(application);
    }

    public StudyFragmentViewModel(Application application, BangRepository model) {
        super(application,model);
    }

    //刷新
    public ConditionalAction refresh = new ConditionalAction(new NoArgCallback() {
        @Override
        public void call() {
            // The timer-cancel event fires before the reload, and the reload runs with isrefresh
            // true, so no blocking dialog appears and refreshComplete is sent when it ends.
            mUIChangeOberable.cancelTimerDispose.call();
            loadData(true);
        }
    });

    /**
     * 加载学习页数据
     */
    public void loadData(final boolean isrefresh){
        // Disposing the earlier chain also skips its doOnTerminate and doAfterTerminate, so a
        // superseded load neither dismisses the dialog nor reports refreshComplete.
        if(disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
        }
        
        // The toast only informs the user; execution does not return here, and the requests below
        // are still built and subscribed.
        if(!NetworkUtil.isNetworkAvailable(getApplication())){
            ToastUtil.showShort("无网络连接");
        }
        // The SKU ids are narrowed from long to int; the exam, menu and ad requests widen skuId
        // back to long.
        final int skuId = (int) SkuInfoHelper.getSkuId(AppContext2.getContext());
        final int skuGroupId = (int)SkuInfoHelper.getSkuGroupId(AppContext2.getContext());
        final int categoryid = AppInfoHelper.getAppType();
        final int userId = LoginUserInfoHelper.getInstance().getUserId();
        // The liveType preference defaults to 1 when unset. The map is used only for its side
        // effect: it runs after observeOn(mainThread), publishes the list and passes the response
        // through unchanged so the merge still counts it.
        Observable<BaseResponse<List<LiveBean>>> recentLivingRx = model.getRecentLivingRx(skuId,SharedPrefUtil.getIntData("liveType",1),7)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BaseResponse<List<LiveBean>>, BaseResponse<List<LiveBean>>>() {
                    @Override
                    public BaseResponse<List<LiveBean>> apply(BaseResponse<List<LiveBean>> listBaseResponse) throws Exception {
                        mUIChangeOberable.recentLivingList.setValue(listBaseResponse.getResInfo());
                        return listBaseResponse;
                    }
                });
        // Same pattern as the recent-live request, using the same liveType preference but without
        // the extra count argument.
        Observable<BaseResponse<List<LiveBean>>> livingRx = model.getTodayLivingRx(skuId,SharedPrefUtil.getIntData("liveType",1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BaseResponse<List<LiveBean>>, BaseResponse<List<LiveBean>>>() {
                    @Override
                    public BaseResponse<List<LiveBean>> apply(BaseResponse<List<LiveBean>> listBaseResponse) throws Exception {
                        mUIChangeOberable.todayLivingList.setValue(listBaseResponse.getResInfo());
                        return listBaseResponse;
                    }
        });

        // Thread switching comes from the shared schedulersTransformer, not from explicit
        // subscribeOn/observeOn calls, before the map publishes the exam date.
        Observable<BaseResponse<ResExamDateBean>> resExamDateRx = model.getLearnExarmDateInfo((long) skuId)
                .compose(ViewModelRxUtils.schedulersTransformer())
                .map(new Function<BaseResponse<ResExamDateBean>, BaseResponse<ResExamDateBean>>() {
                    @Override
                    public BaseResponse<ResExamDateBean> apply(BaseResponse<ResExamDateBean> resExamDateBeanBaseResponse) throws Exception {
                        mUIChangeOberable.resExamDateBeanSingleLiveEvent.setValue(resExamDateBeanBaseResponse.getResInfo());
                        return resExamDateBeanBaseResponse;
                    }
                });

        Observable<BaseResponse<List<ResMenuBean>>> menuRx = model.getLearnInfoMenu((long) skuId)
                .compose(ViewModelRxUtils.schedulersTransformer())
                .map(new Function<BaseResponse<List<ResMenuBean>>, BaseResponse<List<ResMenuBean>>>() {
                    @Override
                    public BaseResponse<List<ResMenuBean>> apply(BaseResponse<List<ResMenuBean>> adBeanBaseResponse) throws Exception {
                        mUIChangeOberable.resMenuInfo.setValue(adBeanBaseResponse.getResInfo());
                        return adBeanBaseResponse;
                    }
                });
        // The same side-effect pattern, applied to the ad lookup for this skuId and app category.
        Observable<BaseResponse<ResAdBean>> adRx = model.getAdByPostion((long) skuId,  categoryid, 5, 1)
                .compose(ViewModelRxUtils.schedulersTransformer())
                .map(new Function<BaseResponse<ResAdBean>, BaseResponse<ResAdBean>>() {
                    @Override
                    public BaseResponse<ResAdBean> apply(BaseResponse<ResAdBean> adBeanBaseResponse) throws Exception {
                        mUIChangeOberable.resAdInfo.setValue(adBeanBaseResponse.getResInfo());
                        return adBeanBaseResponse;
                    }
                });
        //天天抢
        Observable<BaseResponse<StudyEverydayPriceBean>> studyEverydayPriseRx = model.getStudyEverydayPrise(LoginUserInfoHelper.getInstance().getUserId(),skuGroupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BaseResponse<StudyEverydayPriceBean>, BaseResponse<StudyEverydayPriceBean>>() {
                    @Override
                    public BaseResponse<StudyEverydayPriceBean> apply(BaseResponse<StudyEverydayPriceBean> studyEverydayPriceBeanBaseResponse) throws Exception {
                        mUIChangeOberable.resEverydayPriceInfo.setValue(studyEverydayPriceBeanBaseResponse.getResInfo());
                        return studyEverydayPriceBeanBaseResponse;

                    }
                });

        //宣传视频
        Observable<BaseResponse<List<StudyVideoBean>>> videoRx = model.getStudyVideoList(userId,skuId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BaseResponse<List<StudyVideoBean>>, BaseResponse<List<StudyVideoBean>>>() {
                    @Override
                    public BaseResponse<List<StudyVideoBean>> apply(BaseResponse<List<StudyVideoBean>> listBaseResponse) throws Exception {
                        // Only a non-empty list is filtered. For example, items of type 0, 1 and 0
                        // publish a two-item list, while a list whose items are all non-zero
                        // publishes an empty list. A null or empty result is published as it is.
                        if (listBaseResponse.getResInfo()!=null&&listBaseResponse.getResInfo().size()!=0){
                            List<StudyVideoBean> studyVideoBeans = new ArrayList<>();
                            for (StudyVideoBean studyVideoBean : listBaseResponse.getResInfo()){
                                //只展示类型为0的视频
                                if (studyVideoBean.getType()==0){
                                    studyVideoBeans.add(studyVideoBean);
                                }
                            }
                            mUIChangeOberable.resVideoList.setValue(studyVideoBeans);
                        }else {
                            mUIChangeOberable.resVideoList.setValue(listBaseResponse.getResInfo());
                        }
                        return listBaseResponse;

                    }
                });
        // mergeDelayError subscribes to all seven requests together and holds back any error until
        // every request has finished, so the sections that succeed are still published.
        // lastOrError then emits only the response that completed last, or an error if one failed.
        disposable = Observable.mergeDelayError(Arrays.asList(resExamDateRx,
                menuRx,
                recentLivingRx,
                livingRx,
                studyEverydayPriseRx,
                videoRx,
                adRx))
                .compose(ViewModelRxUtils.schedulersTransformer())
                .compose(ViewModelRxUtils.bindToLifecycle(getLifecycleProvider())). //请求与View周期同步
                lastOrError()
                .doOnSubscribe(new Consumer<Disposable>() {
                    // mIsRefresh tells the view which mode this load is in. A non-refresh load
                    // dismisses any open dialog before showing a new one, so dialogs do not stack
                    // up.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mUIChangeOberable.mIsRefresh.setValue(isrefresh);
                        if (!isrefresh)
                        {
                            dismissDialog();
                            showDialog();
                        }

                    }
                })
                .doOnTerminate(new Action() {
                    // Runs on both success and error, so the dialog from a non-refresh load is
                    // always closed once the merged load ends.
                    @Override
                    public void run() throws Exception {
                        dismissDialog();
                    }
                })
                .doAfterTerminate(new Action() {
                    // For a refresh, refreshComplete is posted as a separate Handler message, so
                    // it arrives after the success or error callback has already run.
                    @Override
                    public void run() throws Exception {
                        if (isrefresh){
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mUIChangeOberable.refreshComplete.call();
                                }
                            });

                        }
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Receives whichever of the seven responses finished last; it fires only
                        // when none of the requests failed.
                        mUIChangeOberable.delegateAdapterComplete.setValue(o);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the error is only printed; the events already published by
                        // the successful requests stay as they are.
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * 界面数据更新事件
     */
    public class UIChangeOberable {
        /**
         * 今日直播
         */
        public SingleLiveEvent<List<LiveBean>> todayLivingList = new SingleLiveEvent<>();
        /**
         * 近期直播
         */
        public SingleLiveEvent<List<LiveBean>>recentLivingList = new SingleLiveEvent<>();
        /**
         * 考试时间
         */
        public SingleLiveEvent<ResExamDateBean> resExamDateBeanSingleLiveEvent = new SingleLiveEvent<>();
        /**
         * 金刚位
         */
        public SingleLiveEvent<List<ResMenuBean>> resMenuInfo = new SingleLiveEvent<>();
        /**
         * adbanner
         */
        public SingleLiveEvent<ResAdBean> resAdInfo = new SingleLiveEvent<>();
        /**
         * video
         */
        public SingleLiveEvent<List<StudyVideoBean>> resVideoList = new SingleLiveEvent<>();
        /**
         * 天天抢
         */
        public SingleLiveEvent<StudyEverydayPriceBean> resEverydayPriceInfo = new SingleLiveEvent<>();
        /**
         * 闪购
         */
        public SingleLiveEvent<StudyFlashPurBean> resFlashPurInfo = new SingleLiveEvent<>();
        //adapter绑定完成
        public SingleLiveEvent<Object> delegateAdapterComplete = new SingleLiveEvent<>();
        //结束计时
        public SingleLiveEvent<Object> cancelTimerDispose = new SingleLiveEvent<>();
        //数据刷新完成
        public SingleLiveEvent<Object> refreshComplete = new SingleLiveEvent<>();
        /**
         * Set on every subscribe to the isrefresh argument of loadData.
         */
        public SingleLiveEvent<Boolean> mIsRefresh = new SingleLiveEvent<>();


    }

}
