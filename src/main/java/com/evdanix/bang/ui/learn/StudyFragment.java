package com.evdanix.bang.ui.learn;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.evdanix.bang.BR;
import com.evdanix.bang.R;
import com.evdanix.bang.app.AppViewModelFactory;
import com.evdanix.bang.compont.IOpenDrawerListener;
import com.evdanix.bang.compont.ISkuChangeListener;
import com.evdanix.bang.databinding.FragmentStudyBinding;
import com.evdanix.bang.dialogmanager.DialogManager;
import com.evdanix.bang.entity.bean.BookSuccessBean;
import com.evdanix.bang.entity.bean.LoginSuccessBean;
import com.evdanix.bang.entity.bean.MockState;
import com.evdanix.bang.entity.bean.OutLoginSuccessBean;
import com.evdanix.bang.entity.bean.ZiXunBean;
import com.evdanix.bang.entity.resentity.ResAdBean;
import com.evdanix.bang.entity.resentity.ResExamDateBean;
import com.evdanix.bang.entity.resentity.ResMenuBean;
import com.evdanix.bang.ui.home.adapter.FlashAdapter;
import com.evdanix.bang.ui.home.bean.LiveBean;
import com.evdanix.bang.ui.learn.adapter.AdInLearnAdapter;
import com.evdanix.bang.ui.learn.adapter.CountdownAdapter;
import com.evdanix.bang.ui.learn.adapter.DailyPracticeAdapter;
import com.evdanix.bang.ui.learn.adapter.FlashPurchaseTitleAdapter;
import com.evdanix.bang.ui.learn.adapter.FunctionItemAdapter;
import com.evdanix.bang.ui.learn.adapter.StudyLivingAdapter;
import com.evdanix.bang.ui.learn.adapter.StudyTitleAdapter;
import com.evdanix.bang.ui.learn.adapter.StudyVideoAdapter;
import com.evdanix.bang.ui.learn.bean.StudyEverydayPriceBean;
import com.evdanix.bang.ui.learn.bean.StudyFlashPurBean;
import com.evdanix.bang.ui.learn.bean.StudyVideoBean;
import com.evdanix.bang.utils.AppJumpUtils;
import com.evdanix.bang.utils.HomeAppUtils;
import com.evdanix.bang.utils.KefuTalkConstans;
import com.evdanix.bangcore.base.BaseFragment;
import com.evdanix.bangcore.widget.statumanager.StatusViewConvertListener;
import com.evdanix.bangcore.widget.statumanager.ViewHolder;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.library.duia_utils.ScreenUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.AppContext2;
import unnamed.LocalCacheStore;
import unnamed.RxBus;

/**
 * 学习
 */

public class StudyFragment extends BaseFragment<FragmentStudyBinding, StudyFragmentViewModel> implements ISkuChangeListener {
    private StudyTitleAdapter livingTitleAdapter = null;
    private StudyTitleAdapter videoTitleAdapter = null;
    private DelegateAdapter adapters;
    private StudyLivingAdapter livingAdapter = null;
    private StudyVideoAdapter videoAdapter = null;
    private FlashAdapter mFlashAdapter = null;
    private List<LiveBean> mRecentVideoList = new ArrayList<>();
    private List<LiveBean> mTodayVideoList = new ArrayList<>();
    private boolean getRecentVideoListSuccess = false,getTodayVideoListSuccess = false;
    private int mXnmessageNumberDefaultNum = 1;
    private int xnmessageNumber = 1;
    private CountdownAdapter countdownAdapter;
    private AdInLearnAdapter adInLearnAdapter;
    private FunctionItemAdapter functionItemAdapter;
    private DailyPracticeAdapter dailyPracticeAdapter;
    private MockState mockState;
    private IOpenDrawerListener skuChangeListener;
    boolean mAllowRefresh = false;
    private List<StudyVideoBean> mVideoList = new ArrayList<>();
    private StudyFlashPurBean mStudyFlashPurBean = null;
    private boolean isFirstShowThisFragment = true;
    private List<Integer> mSkuIdList = new ArrayList<>();
    private boolean mIsFlashAdapter = false;
    private CompositeDisposable mBusDisposables = new CompositeDisposable();
    private FlashPurchaseTitleAdapter.CountDownListener mCountDownListener = new FlashPurchaseTitleAdapter.CountDownListener() {
        @Override
        public void CountDownCallback() {
        }
    };
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_study;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public StudyFragmentViewModel initViewModel() {
        return ViewModelProviders
                .of(this, AppViewModelFactory.getInstance(getActivity().getApplication()))
                .get(StudyFragmentViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        reigsterLogoutOrInMessage();
        initRecylerView();
        // Paired with the unregister in onDestroyView. EventBus throws if the same subscriber is
        // registered twice, so initData must run only once per view.
        EventBus.getDefault().register(this);
        loadData();
        // The host activity must implement IOpenDrawerListener, or this cast throws.
        skuChangeListener = (IOpenDrawerListener) getActivity();
        binding.ivSkuchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (skuChangeListener != null) skuChangeListener.openDrawer();
            }
        });
        statusView.setOnErrorViewConvertListener(new StatusViewConvertListener() {
            @Override
            public void onConvert(ViewHolder viewHolder) {
                viewHolder.setOnClickListener(R.id.sv_error_retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelTimeDispose();
                        viewModel.loadData(false);
                    }
                });
            }
        });
        //跳转相关
        RxView.clicks(binding.tvIfWx)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unitn -> {
                    DialogManager.showAttentionDialog(getActivity());
                });
        RxView.clicks(binding.tvIfMessage)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unitn -> {
                    RxBus.getDefault().post(new ZiXunBean("XiaoNengZiXun", KefuTalkConstans.getStudyEntNumber(), "c_rt_consult"));
                });
        RxBus.getDefault().toObservable(BookSuccessBean.class)
                .subscribe(new Consumer<BookSuccessBean>() {
                    @Override
                    public void accept(BookSuccessBean bookSuccessBean) throws Exception {
                        boolean isSuccess = bookSuccessBean.isSuccess();
                        if (isSuccess) {
                            //预约成功刷新界面
                            cancelTimeDispose();
                            viewModel.loadData(false);
                        }
                    }
                });
        reddotShowOrNot(mXnmessageNumberDefaultNum);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        mBusDisposables.clear();
        super.onDestroyView();
    }

    private void initRecylerView() {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getActivity());
        binding.mainView.setLayoutManager(virtualLayoutManager);
        adapters = new DelegateAdapter(virtualLayoutManager, false);
        binding.mainView.setAdapter(adapters);
    }

    private void loadData() {
        viewModel.loadData(false);
    }


    /**
     * 注册登录、退出登录和小能消息的回调
     */
    private void reigsterLogoutOrInMessage() {
        mBusDisposables.add(RxBus.getDefault().toObservable(OutLoginSuccessBean.class)
                .subscribe(outLoginSuccessBean -> {
                    // The message has to match this exact text. Because the error handlers only
                    // read the message, any error ends this subscription quietly.
                    if (outLoginSuccessBean.getMessage().equals("退出登录成功")) {
                        //退出登录成功
                        cancelTimeDispose();
                        viewModel.loadData(true);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.tvIfWx.getLayoutParams();
                        // Resets the right margin to 51dp, the same as reddotShowOrNot does.
                        layoutParams.setMargins(0, 0, ScreenUtil.dip2px(getActivity(), 51), 0);
                        binding.tvIfWx.setLayoutParams(layoutParams);//右边距变化
                        // Uses the count already in memory instead of reading the stored count
                        // again.
                        if (xnmessageNumber > 0) {
                            binding.sdvReddotXn.setVisibility(View.VISIBLE);
                        } else {
                            binding.sdvReddotXn.setVisibility(View.GONE);
                        }
                    }
                }, throwable -> throwable.getMessage()));
        mBusDisposables.add(RxBus.getDefault().toObservable(LoginSuccessBean.class)
                .subscribe(loginSuccessBean -> {
                    if (loginSuccessBean.getMessage().equals("登录成功")) {
                        //登录成功
                        cancelTimeDispose();
                        viewModel.loadData(true);
                        reddotShowOrNot(mXnmessageNumberDefaultNum);
                    }
                }, throwable -> throwable.getMessage()));
        mBusDisposables.add(RxBus.getDefault().toObservable(Integer.class)
                .subscribe(integer -> {
                    xnmessageNumber = integer;
                    if (xnmessageNumber == 0) {
                        mXnmessageNumberDefaultNum = 0;
                    } else {
                        mXnmessageNumberDefaultNum = 1;
                    }
                    reddotShowOrNot(mXnmessageNumberDefaultNum);
                }, throwable -> throwable.getMessage()));
    }

    public void setSkuIdList(List<Integer> skuIdList) {
        // Appends to the existing list and never replaces it, so repeated calls can add duplicate
        // ids.
        mSkuIdList.addAll(skuIdList);
    }

    @Override
    public void initViewObservable() {
        viewModel.mUIChangeOberable.todayLivingList.observe(this, new Observer<List<LiveBean>>() {
            @Override
            public void onChanged(@Nullable List<LiveBean> liveBeans) {
                mTodayVideoList.clear();
                // Dropped on every today result so installVideoList builds a new adapter in the
                // mode that fits the new lists: "future" when only recent classes exist, null when
                // today has classes.
                livingAdapter = null;
                if (liveBeans != null) {
                    mTodayVideoList.addAll(liveBeans);
                }
                getTodayVideoListSuccess = true;
                installVideoList();
            }
        });
        viewModel.mUIChangeOberable.recentLivingList.observe(this, new Observer<List<LiveBean>>() {
            @Override
            public void onChanged(@Nullable List<LiveBean> liveBeans) {
                mRecentVideoList.clear();
                if (liveBeans != null) {
                    mRecentVideoList.addAll(liveBeans);
                }
                getRecentVideoListSuccess = true;
                installVideoList();
            }
        });
        viewModel.mUIChangeOberable.resEverydayPriceInfo.observe(this, new Observer<StudyEverydayPriceBean>() {
            @Override
            public void onChanged(@Nullable StudyEverydayPriceBean studyEverydayPriceBean) {
                if (studyEverydayPriceBean == null) {
                    dailyPracticeAdapter = null;
                } else {
                    // The adapter is reused across loads, so its listener is attached only once. A
                    // null result removes the section.
                    if (dailyPracticeAdapter == null) {
                        dailyPracticeAdapter = new DailyPracticeAdapter();
                        dailyPracticeAdapter.setListener(new DailyPracticeAdapter.DailyPracticelistener() {
                            @Override
                            public void onDailyClick(boolean start) {
                                // When this is set, onResume reloads once and clears the flag, so
                                // coming back from daily practice refreshes the page.
                                mAllowRefresh = start;
                            }
                        });
                    }
                    dailyPracticeAdapter.setData(studyEverydayPriceBean);
                }
            }
        });

        /**
         * 是否显示闪购
         */
        viewModel.mUIChangeOberable.mIsRefresh.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // The view model must never post null here, because unboxing a null Boolean
                // throws.
                mIsFlashAdapter = aBoolean;
            }
        });

        //刷新完成
        viewModel.mUIChangeOberable.refreshComplete.observe(this, o -> binding.smartRefresh.finishRefresh());
        //取消定时器
        viewModel.mUIChangeOberable.cancelTimerDispose.observe(this, o -> cancelTimeDispose());

        //组装view
        viewModel.mUIChangeOberable.delegateAdapterComplete.observe(this, o -> {
            // Rebuilds the whole page from scratch on every completion event. The order is
            // countdown, menu, ad, daily practice, flash sale, live title and list, video title
            // and list. Each section observer sets its adapter to null when it has no data, so
            // that section is left out. Those results must therefore arrive before this event.
            List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();
            if (adapters != null) {
                adapters.clear();
            }
            if (countdownAdapter != null) {
                mAdapters.add(countdownAdapter);
            }
            if (functionItemAdapter != null) {
                mAdapters.add(functionItemAdapter);
            }
            if (adInLearnAdapter != null) {
                mAdapters.add(adInLearnAdapter);
            }
            if (dailyPracticeAdapter != null) {
                mAdapters.add(dailyPracticeAdapter);
            }
            mFlashAdapter = null;
            // A new flash adapter is made each time, using the latest mIsFlashAdapter value, and
            // it is always added.
            mFlashAdapter = new FlashAdapter(getActivity(), mIsFlashAdapter);
            List<String> s = new ArrayList<>();
          s.add("1");
            mAdapters.add(mFlashAdapter);
            if (livingAdapter != null) {
                livingTitleAdapter = null;
                livingTitleAdapter = new StudyTitleAdapter("直播公开课", "更多", 20, 306);
                livingTitleAdapter.setRightClickListener(view -> HomeAppUtils.startZhiBoListActivity(getActivity()));
                mAdapters.add(livingTitleAdapter);
                mAdapters.add(livingAdapter);
            }
            if (videoAdapter != null) {
                videoTitleAdapter = null;
                //视频课数量
                if (mVideoList.size() < 3) {
                    videoTitleAdapter = new StudyTitleAdapter("视频课", null, 30, 307);
                } else {
                    videoTitleAdapter = new StudyTitleAdapter("视频课", "更多", 30, 307);
                }
                videoTitleAdapter.setRightClickListener(view -> startActivity(new Intent(getActivity(), VideoListActivity.class)));
                mAdapters.add(videoTitleAdapter);
                mAdapters.add(videoAdapter);
            }
            adapters.setAdapters(mAdapters);
            adapters.notifyDataSetChanged();
            // The half-screen login page opens at most once, on the first assembly. The flag is
            // cleared even when the page is not opened.
            if(isFirstShowThisFragment) {
                //未登录且开启半屏登录时打开登录页
                if (!UserInfoHelper.isLogin() && LocalCacheStore.getInstance().getString("isOpen_Half_ScrLogin","false").equals("true")) {
                    AppJumpUtils.startDuiaLoginActivity(getActivity(), "", "", null);
                }
                isFirstShowThisFragment = false;
            }
        });

        //一建倒计时
        viewModel.mUIChangeOberable.resExamDateBeanSingleLiveEvent.observe(this, new Observer<ResExamDateBean>() {
            @Override
            public void onChanged(ResExamDateBean resExamDateBean) {
                //如果返回一个非空的值，才去添加countdownAdapter
                if (resExamDateBean != null && resExamDateBean.getIsHide() != 1) {
                    countdownAdapter = new CountdownAdapter(resExamDateBean);

                } else {
                    countdownAdapter = null;
                }
            }
        });


        //功能菜单
        viewModel.mUIChangeOberable.resMenuInfo.observe(getViewLifecycleOwner(), new Observer<List<ResMenuBean>>() {
            @Override
            public void onChanged(List<ResMenuBean> resMenuBlockInfoList) {
                if (resMenuBlockInfoList != null && resMenuBlockInfoList.size() != 0) {
                    functionItemAdapter = new FunctionItemAdapter(resMenuBlockInfoList, getActivity(), mSkuIdList);
                } else {
                    functionItemAdapter = null;
                }
            }
        });

        //听课集合
        viewModel.mUIChangeOberable.resVideoList.observe(this, new Observer<List<StudyVideoBean>>() {
            @Override
            public void onChanged(@Nullable List<StudyVideoBean> studyVideoBeans) {
                // A null or empty result drops both video adapters. mVideoList keeps its old
                // items, but they are read only while videoAdapter is non-null.
                if (studyVideoBeans != null && studyVideoBeans.size() != 0) {
                    mVideoList.clear();
                    mVideoList.addAll(studyVideoBeans);
                    if (videoAdapter == null) {
                        videoAdapter = new StudyVideoAdapter();
                    }
                    videoAdapter.setDatas(studyVideoBeans);
                } else {
                    videoTitleAdapter = null;
                    videoAdapter = null;
                }
            }
        });

        //广告
        viewModel.mUIChangeOberable.resAdInfo.observe(this, new Observer<ResAdBean>() {
            @Override
            public void onChanged(@Nullable ResAdBean resAdBean) {
                if (resAdBean == null) {
                    adInLearnAdapter = null;
                } else {
                    adInLearnAdapter = new AdInLearnAdapter(getActivity(), resAdBean);
                }
            }
        });
    }


    /**
     * 获取两个时间的差值
     *
     * @param startTime
     * @param stopTime
     * @return
     */
    private List<Long> getDistanceTime(long startTime, long stopTime) {
        // Works in milliseconds on the absolute difference, so the order of the arguments does not
        // matter. Whole days are folded into hours, and any leftover under one second is dropped.
        // For example, 90,061,000 ms (1 d 1 h 1 min 1 s) gives [25, 1, 1]. Leading zero units are
        // left out: 61,000 ms gives [1, 1], and 0 gives an empty list. Once there is at least one
        // day, three values are always returned, even if the hours or minutes are 0.
        long diff;
        List<Long> timeList = new ArrayList<>();
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        if (startTime < stopTime) {
            diff = stopTime - startTime;
        } else {
            diff = startTime - stopTime;
        }
        day = diff / (24 * 60 * 60 * 1000);
        hour = (diff / (60 * 60 * 1000) - day * 24);
        min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
        sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

        if (day != 0) {
            timeList.add(day * 24 + hour);//时
            timeList.add(min);//分
            timeList.add(sec);//秒
            return timeList;
        } else if (hour != 0) {
            timeList.add(hour);//时
            timeList.add(min);//分
            timeList.add(sec);//秒
            return timeList;
        } else if (min != 0) {
            timeList.add(min);//分
            timeList.add(sec);//秒
            return timeList;
        } else if (sec != 0) {
            timeList.add(sec);//秒
            return timeList;
        } else {
            return timeList;
        }
    }


    /**
     * 加载当天及近期的直播课
     * <p>
     * 加载直播课规则
     */
    private void installVideoList() {
        // Builds the live-class section only after both the today list and the recent list have
        // arrived for the same load. Clearing both flags makes the next load wait for a fresh pair
        // again.
        if (!getRecentVideoListSuccess || !getTodayVideoListSuccess)
            return;
        getRecentVideoListSuccess = false;
        getTodayVideoListSuccess = false;

        //无公开课
        if (mRecentVideoList.isEmpty() && mTodayVideoList.isEmpty()) {
            return;
        }
        //当日无公开课时显示近期公开课
        if (mTodayVideoList.isEmpty() && !mRecentVideoList.isEmpty()) {
            if (livingAdapter == null) {
                livingAdapter = new StudyLivingAdapter(getActivity(),"future");
            }
        } else if (!mTodayVideoList.isEmpty()) {
            //当日有公开课
            if (livingAdapter == null) {
                livingAdapter = new StudyLivingAdapter(getActivity(), null);
            }
            boolean isShow = false;
            List<LiveBean> list = new ArrayList<>();
            //有直播中的显示
            for (LiveBean mVideo : mTodayVideoList) {
                if (mVideo.getStates() == 1) {
                    isShow = true;
                    list.add(mVideo);
                    livingAdapter.setData(list);
                    break;
                }
            }
            //其次显示状态为0的
            if (!isShow) {
                for (LiveBean mVideo : mTodayVideoList) {
                    if (mVideo.getStates() == 0) {
                        isShow = true;
                        list.add(mVideo);
                        livingAdapter.setData(list);
                        break;
                    }
                }
            }

            //都没有时显示最后一个
            if (!isShow) {
                // The list cannot be empty here, because this branch runs only when today's list
                // is non-empty.
                list.add(mTodayVideoList.get(mTodayVideoList.size() - 1));
                livingAdapter.setData(list);
            }
        }
    }


    /**
     * 切换sku
     */
    @Override
    public void skuChange() {
        cancelTimeDispose();
        reddotShowOrNot(mXnmessageNumberDefaultNum);
        viewModel.loadData(false);
    }

    private void cancelTimeDispose() {
        // Cancels the daily-practice adapter's pending work. Every reload path here calls this
        // first, before the adapter is refilled or dropped.
        if (dailyPracticeAdapter != null) {
            dailyPracticeAdapter.cancelDispose();
        }
    }

    /**
     * 红点显示还是隐藏
     */
    private void reddotShowOrNot(int momrPar) {
        //小能未读消息
        xnmessageNumber = LocalCacheStore.getInstance().getInt("xnmessagesdetial" + SkuInfoHelper.getSkuId(AppContext2.getContext()), momrPar);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.tvIfWx.getLayoutParams();
        layoutParams.setMargins(0, 0, ScreenUtil.dip2px(getActivity(), 51), 0);
        binding.tvIfWx.setLayoutParams(layoutParams);//右边距变化
        if (xnmessageNumber > 0) {
            binding.sdvReddotXn.setVisibility(View.VISIBLE);
        } else {
            binding.sdvReddotXn.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLoadingPostionId() {
        return R.id.ll_loading;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAllowRefresh) {
            //刷新
            cancelTimeDispose();
            viewModel.loadData(true);
            mAllowRefresh = false;
        }
    }

    @Subscribe
    public void refreshLiving(String s) {
        if ("livingrefresh".equals(s)) {
            viewModel.loadData(true);
        }
    }

}
