/*
 * Builds the home recommendation feed as one RecyclerView whose sections are separate adapters
 * chained by a vlayout DelegateAdapter. initData subscribes to bus events, sets up the layout
 * manager and title adapters, then asks the view model for data; observers on the view model's
 * LiveData create, refill or drop each section adapter as its list arrives. When the view model
 * signals delegateAdapterComplete, the adapter list is rebuilt in a fixed order from whichever
 * section adapters exist at that moment, so a section whose data lands after the signal appears
 * only on the next one. The two video lists are gathered behind a pair of flags and merged into
 * the live section only once both have arrived. A floating pop button opens a lazily built ad
 * dialog, and taps on advertising topics are routed by their ad type.
 */
package com.evdanix.bang.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.evdanix.bang.BR;
import com.evdanix.bang.R;
import com.evdanix.bang.app.AppViewModelFactory;
import com.evdanix.bang.databinding.FragmentRecommendBinding;
import com.evdanix.bang.entity.resentity.PostGeneralBean;
import com.evdanix.bang.ui.examinalbum.ExaminalbumListActivity;
import com.evdanix.bang.ui.home.adapter.ChoiceAdapter;
import com.evdanix.bang.ui.home.adapter.ExamsAdapter;
import com.evdanix.bang.ui.home.adapter.ExerciseAdapter;
import com.evdanix.bang.ui.home.adapter.FlashAdapter;
import com.evdanix.bang.ui.home.adapter.LivingAdapter;
import com.evdanix.bang.ui.home.adapter.RecommendNewsAdapter;
import com.evdanix.bang.ui.home.adapter.RecommendTitleAdapter;
import com.evdanix.bang.ui.home.adapter.ReferenceAdapter;
import com.evdanix.bang.ui.home.bean.HtmlVoteBean;
import com.evdanix.bang.ui.home.bean.LiveBean;
import com.evdanix.bang.ui.home.bean.NewBangHottestAdvertiseInfo;
import com.evdanix.bang.ui.newevent.NewsEventActivity;
import com.evdanix.bang.ui.radio.adapter.vlayoutHelper.BannerAdapter;
import com.evdanix.bang.ui.weeklyselection.WeeklySelectionListActivity;
import com.evdanix.bang.utils.AppJumpUtils;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.bang.utils.HomeAppUtils;
import com.evdanix.bang.utils.LunTanAppUtils;
import com.evdanix.bang.utils.VLayoutHorizontalAdapter;
import com.evdanix.bangcore.base.BaseFragment;
import com.evdanix.bangcore.widget.statumanager.StatusViewConvertListener;
import com.evdanix.bangcore.widget.statumanager.ViewHolder;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.library.duia_utils.NetWorkUtils;
import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.hss01248.dialog.d;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.MdAlertDialog;
import unnamed.RxBus;
import unnamed.AppContext2;

public class RecommendFragment extends BaseFragment<FragmentRecommendBinding, RecommendFragmentViewModel> implements ExamsAdapter.TopicAdvClickListener {
    /**
     * Chains the section adapters into the single RecyclerView; its contents are replaced on each
     * delegateAdapterComplete.
     */
    private DelegateAdapter adapters = null;
    private BannerAdapter bannerAdapter = null;
    private RecommendNewsAdapter recommendNewsAdapter = null;
    private ChoiceAdapter choiceAdapter = null;
    private LivingAdapter livingAdapter = null;
    private ExerciseAdapter exerciseAdapter = null;
    private ReferenceAdapter referenceAdapter = null;
    private ExamsAdapter examsAdapter = null;
    /**
     * Set by the parent through settLoadMoreListener and notified whenever the view model emits
     * loadToJumpLunTan.
     */
    private LoadMoreListener mLoadMoreListener = null;
    /**
     * Recreated on every assembly so it carries the latest mIsFlashAdapter value.
     */
    private FlashAdapter mFlashAdapter = null;

    /**
     * Section headers, built once in initRecylerView and placed ahead of their section only when
     * that section's adapter is non-null.
     */
    private RecommendTitleAdapter newsTitleAdapter = null;
    private RecommendTitleAdapter choiceTitleAdapter = null;
    private RecommendTitleAdapter livingTitleAdapter = null;
    private RecommendTitleAdapter exerciseTitleAdapter = null;
    private RecommendTitleAdapter referenceTitleAdapter = null;
    private RecommendTitleAdapter examsTitleAdapter = null;


    /**
     * Latest pop advertisement from the view model; while it is null the pop button shows a
     * coming-soon toast instead of the dialog.
     */
    private NewBangHottestAdvertiseInfo hottestadvertInfo = null;
    /**
     * Built on the first pop click and reused afterwards; hottestfragment_pic_sus_pop keeps its
     * image view so later clicks can refresh the picture.
     */
    private MdAlertDialog dialog = null;
    private SimpleDraweeView hottestfragment_pic_sus_pop = null;
    private VLayoutHorizontalAdapter vLayoutHorizontalChoiceAdapter = null;

    /**
     * Buffers for the two video feeds, filled by their observers and merged in installVideoList.
     */
    private List<LiveBean> mRecentVideoList = new ArrayList<>();
    private List<LiveBean> mTodayVideoList = new ArrayList<>();
    /**
     * Each flag is set when its list arrives, and both are cleared when installVideoList merges,
     * so the next merge waits for a fresh pair.
     */
    private boolean getRecentVideoListSuccess = false;
    private boolean getTodayVideoListSuccess = false;
    /**
     * True only when the online config value FrontPage_HoverButton is exactly the string "true".
     */
    private boolean allowShowPop = false;
    /**
     * Mirrors the view model's mIsRefresh and is handed to each new FlashAdapter.
     */
    private boolean mIsFlashAdapter = false;
    /**
     * Subscription from registerRxBusEvent, disposed in onDestroyView.
     */
    private Disposable mRxBusDisposable = null;


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_recommend;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public RecommendFragmentViewModel initViewModel() {
        // The application-scoped factory supplies the view model's dependencies, and the provider
        // ties the instance to this fragment so it survives configuration changes.
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(RecommendFragmentViewModel.class);
    }

    @Override
    public void initData() {
        // The RecyclerView and its DelegateAdapter are set up before loadData starts the requests
        // whose results will populate them.
        super.initData();
        registerRxBusEvent();
        initRecylerView();
        loadData();
    }

    private void initRecylerView() {
        // Automatic load-more is turned off; load-more is ended explicitly with finishLoadMore in
        // the loadToJumpLunTan observer.
        binding.smartRefresh.setEnableAutoLoadMore(false);
        if (OnlineConfigAgent.getInstance().getConfigParams(getActivity(), "FrontPage_HoverButton").equals("true")) {
            allowShowPop = true;
        }
        VirtualLayoutManager manager = new VirtualLayoutManager(getActivity());
        binding.recommendRecycler.setLayoutManager(manager);
        adapters = new DelegateAdapter(manager, false);
        // The boolean is true exactly for the titles that get a right-click listener below, and
        // the integer differs per title (201 to 206); none of these headers are shown until the
        // assembly adds them.
        newsTitleAdapter = new RecommendTitleAdapter("帮主推荐", true, 201, 30f, 20f);
        newsTitleAdapter.setRightClickListener(view ->
                getActivity().startActivity(new Intent(getActivity(), NewsEventActivity.class))
        );
        choiceTitleAdapter = new RecommendTitleAdapter("每周精选", true, 202, 30f, 20f);
        choiceTitleAdapter.setRightClickListener(view ->
                getActivity().startActivity(new Intent(getActivity(), WeeklySelectionListActivity.class))
        );
        livingTitleAdapter = new RecommendTitleAdapter("直播公开课", true, 203, 30f, 20f);
        livingTitleAdapter.setRightClickListener(view -> HomeAppUtils.startZhiBoListActivity(getActivity()));
        exerciseTitleAdapter = new RecommendTitleAdapter("最新活动", false, 204, 20f, 20f);
        referenceTitleAdapter = new RecommendTitleAdapter("考试专集", true, 205, 30f, 20f);
        referenceTitleAdapter.setRightClickListener(view ->
                getActivity().startActivity(new Intent(getActivity(), ExaminalbumListActivity.class))
        );
        examsTitleAdapter = new RecommendTitleAdapter("备考2021", false, 206, 30f, 20f);
        // The DelegateAdapter starts empty; sections are added only when delegateAdapterComplete
        // fires.
        binding.recommendRecycler.setAdapter(adapters);
    }

    private void loadData() {
        // The retry button on the error status view repeats the same three steps as the first load
        // below.
        statusView.setOnErrorViewConvertListener(new StatusViewConvertListener() {
            @Override
            public void onConvert(ViewHolder holder) {
                holder.setOnClickListener(R.id.sv_error_retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewModel.getData(false);
                        viewModel.getRecommendPopAdv();
                        binding.recommendPop.setVisibility(View.GONE);
                    }
                });
            }
        });
        // getData(false) requests the feed sections and getRecommendPopAdv the pop ad, while the
        // pop button is hidden during loading.
        viewModel.getData(false);
        viewModel.getRecommendPopAdv();
        binding.recommendPop.setVisibility(View.GONE);
    }

    private void registerRxBusEvent() {
        // Work moves to io for the subscription and back to the main thread for handling, because
        // the handler updates examsAdapter, which drives visible rows.
        mRxBusDisposable = RxBus.getDefault().toObservable(String.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // Only strings carrying both keys are treated as JSON vote updates; any other
                    // string event on the bus is ignored.
                    if (s.contains("topicId") && s.contains("userAlreadyVoted")) {
                        HtmlVoteBean htmlVoteBean = new Gson().newBuilder().create().fromJson(s, HtmlVoteBean.class);
                        if (examsAdapter != null && htmlVoteBean != null) {
                            examsAdapter.setRefreshVoteBean(htmlVoteBean);
                        }
                    }
                });

    }

    @Override
    public void initViewObservable() {
        // Stores the latest pop ad; the click handler reads it only at tap time.
        viewModel.hottestAdvertiseInfoSingleLiveEvent.observe(this, newBangHottestAdvertiseInfo ->
                hottestadvertInfo = newBangHottestAdvertiseInfo);

        binding.recommendPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: network first, then whether an ad exists, then login; a
                // logged-out user is sent to login instead of seeing the dialog.
                if (!NetWorkUtils.hasNetWorkConection(getActivity())) {
                    Toast.makeText(getActivity(), "当前网络不可用，请检查网络并重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (null == hottestadvertInfo) {
                    Toast.makeText(getActivity(), "即将上线，敬请期待", Toast.LENGTH_SHORT).show();
                } else {
                    if (UserInfoHelper.isLogin()) {
                        // The first click inflates and wires the dialog; later clicks reuse it and
                        // only refresh the image, since its listeners read hottestadvertInfo when
                        // tapped.
                        if (dialog == null) {
                            View contentView = View.inflate(getActivity(), R.layout.newbang_view_hottest_popup, null);
                            dialog = d.buildCustom(contentView, Gravity.CENTER);
                            dialog.setBackground(R.color.transparent);
                            dialog.cancelable = true;
                            hottestfragment_pic_sus_pop = contentView.findViewById(R.id.hottestfragment_pic_sus_pop);
                            SimpleDraweeView hottestfragment_pic_sus_pop_back = contentView.findViewById(R.id.hottestfragment_pic_sus_pop_back);
                            hottestfragment_pic_sus_pop.setImageURI(AppUtils.resolvImageUrl(hottestadvertInfo.getAdImgUrl()));
                            hottestfragment_pic_sus_pop.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (NetWorkUtils.hasNetWorkConection(getActivity())) {
                                        if (UserInfoHelper.isLogin()) {
                                            // Tapping the ad image posts the ad object on the bus
                                            // for another subscriber to act on, and the dialog
                                            // closes whatever the outcome.
                                            RxBus.getDefault().post(hottestadvertInfo);
                                        } else {
                                            AppJumpUtils.startDuiaLoginActivity(getActivity(), "", "", null);
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), "当前网络不可用，请检查网络并重试", Toast.LENGTH_SHORT).show();
                                    }
                                    dialog.alertDialog.dismiss();
                                }
                            });
                            hottestfragment_pic_sus_pop_back.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.alertDialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            dialog.show();
                            hottestfragment_pic_sus_pop.setImageURI(AppUtils.resolvImageUrl(hottestadvertInfo.getAdImgUrl()));
                        }
                    } else {
                        AppJumpUtils.startDuiaLoginActivity(getActivity(), "ad", "ad", null);
                    }
                }
            }
        });

        // Each section observer follows one pattern: a null or empty list drops the adapter so the
        // section vanishes at the next assembly, otherwise the adapter is created once and
        // refilled. observeForever keeps these observers active regardless of lifecycle state.
        viewModel.mResBannerList.observeForever(list -> {
            if (list == null || list.isEmpty()) {
                bannerAdapter = null;
                return;
            }
            if (bannerAdapter == null) {
                bannerAdapter = new BannerAdapter(getActivity());
            }
            bannerAdapter.setBanerData(list);
        });
        viewModel.mNewsTopicList.observeForever(topicDataBeans -> {
            if (topicDataBeans == null || topicDataBeans.isEmpty()) {
                recommendNewsAdapter = null;
                return;
            }
            if (recommendNewsAdapter == null) {
                recommendNewsAdapter = new RecommendNewsAdapter(getActivity());
            }
            recommendNewsAdapter.setList(topicDataBeans);

        });
        // Weekly choices scroll horizontally: choiceAdapter is wrapped in a
        // VLayoutHorizontalAdapter, and both are cleared and created together, so the assembly
        // adds the wrapper only when choiceAdapter exists.
        viewModel.mCompilationList.observeForever(compilationList -> {

            if (compilationList == null || compilationList.isEmpty()) {
                choiceAdapter = null;
                vLayoutHorizontalChoiceAdapter =null;
                return;
            }
            if (choiceAdapter == null) {
                choiceAdapter = new ChoiceAdapter(getActivity());
            }
            choiceAdapter.setList(compilationList);
            if (vLayoutHorizontalChoiceAdapter == null) {
                vLayoutHorizontalChoiceAdapter = new VLayoutHorizontalAdapter(choiceAdapter, 101);
            }
            vLayoutHorizontalChoiceAdapter.setAdapter(choiceAdapter);
            // A new decoration is attached on every update to space the horizontal cards.
            ChoiceItemDecoration choiceItemDecoration = new ChoiceItemDecoration(this);
            vLayoutHorizontalChoiceAdapter.setItemDecoration(choiceItemDecoration);
        });
        // Both video observers copy into local buffers, treating null as empty, then mark arrival
        // and try to merge.
        viewModel.mRecentVideoList.observeForever(list -> {
            mRecentVideoList.clear();
            if (list != null) {
                mRecentVideoList.addAll(list);
            }
            getRecentVideoListSuccess = true;
            installVideoList();
        });
        viewModel.mTodayVideoList.observeForever(list -> {
            mTodayVideoList.clear();
            // Dropping livingAdapter here means the live section is rebuilt by installVideoList,
            // or left out when neither list yields one.
            livingAdapter = null;
            if (list != null) {
                mTodayVideoList.addAll(list);
            }
            getTodayVideoListSuccess = true;
            installVideoList();
        });
        // Same drop-or-refill pattern as the other sections, for the exercise list.
        viewModel.mLastExerciseList.observeForever(lastExerciseList -> {
            if (lastExerciseList == null || lastExerciseList.isEmpty()) {
                exerciseAdapter = null;
                return;
            }
            if (exerciseAdapter == null) {
                exerciseAdapter = new ExerciseAdapter(getActivity());
            }
            exerciseAdapter.setList(lastExerciseList);
        });
        viewModel.mReferenceList.observeForever(referenceProjects -> {
            if (referenceProjects == null || referenceProjects.isEmpty()) {
                referenceAdapter = null;
                return;
            }
            if (referenceAdapter == null) {
                referenceAdapter = new ReferenceAdapter(getActivity());
            }
            referenceAdapter.setList(referenceProjects);
        });
        viewModel.mPostGeneralList.observeForever(postGeneralBeans -> {
            if (postGeneralBeans == null || postGeneralBeans.isEmpty()) {
                examsAdapter = null;
                return;
            }
            if (examsAdapter == null) {
                // ExamsAdapter receives the view model and reports ad taps back through
                // onTopicClickCallback.
                examsAdapter = new ExamsAdapter(getActivity(), viewModel);
                examsAdapter.setTopicAdvClickListener(RecommendFragment.this);
            }
            examsAdapter.setList(postGeneralBeans, "refresh");
        });
        // 完成下拉刷新
        viewModel.getDataComplete.observeForever(o -> {
            binding.smartRefresh.finishRefresh();
        });
        // Replaces each entry of the live adapter's list with the refreshed bean that has the same
        // id, then redraws the section; for example, with adapter ids [7, 9] and a refreshed id 9,
        // only the second entry is swapped.
        viewModel.mRefreshVideoList.observeForever(list -> {
            for (LiveBean livingAdapterBean : livingAdapter.getmVideoList()) {
                for (LiveBean bean : list) {
                    if (bean.getId() == livingAdapterBean.getId()) {
                        int index = livingAdapter.getmVideoList().indexOf(livingAdapterBean);
                        livingAdapter.getmVideoList().set(index, bean);
                    }
                }
            }
            livingAdapter.notifyDataSetChanged();
        });
        // Notifies the parent listener, if one is set, then ends the load-more state of the
        // refresh layout.
        viewModel.loadToJumpLunTan.observeForever(o -> {
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMoreCallback();
            }
            binding.smartRefresh.finishLoadMore();
        });

        viewModel.mIsRefresh.observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                mIsFlashAdapter = aBoolean;
            }
        });

        // Rebuilds the feed from scratch in a fixed order: banner, news, weekly choice, live,
        // flash, exercise, reference, exams. Each titled section goes in with its header only when
        // its adapter exists, while the flash section is always added.
        viewModel.delegateAdapterComplete.observeForever(o -> {
            List<DelegateAdapter.Adapter> adapterList = new ArrayList<>();
            if (adapters != null) {
                adapters.clear();
            }

            if (bannerAdapter != null) {//banner
                adapterList.add(bannerAdapter);
            }
            if (recommendNewsAdapter != null) {
                adapterList.add(newsTitleAdapter);
                adapterList.add(recommendNewsAdapter);
            }
            if (choiceAdapter != null) {
                adapterList.add(choiceTitleAdapter);
                adapterList.add(vLayoutHorizontalChoiceAdapter);
            }
            if (livingAdapter != null) {
                adapterList.add(livingTitleAdapter);
                adapterList.add(livingAdapter);
            }
            // A new FlashAdapter is made each time so it picks up the current mIsFlashAdapter; the
            // single "1" entry gives it one item.
            mFlashAdapter = null;
            mFlashAdapter = new FlashAdapter(getActivity(), mIsFlashAdapter);

            List<String> flags = new ArrayList<>();
            flags.add("1");
            mFlashAdapter.setData(flags);
            adapterList.add(mFlashAdapter);

            if (exerciseAdapter != null) {
                adapterList.add(exerciseTitleAdapter);
                adapterList.add(exerciseAdapter);
            }
            if (referenceAdapter != null) {
                adapterList.add(referenceTitleAdapter);
                adapterList.add(referenceAdapter);
            }
            if (examsAdapter != null) {
                adapterList.add(examsTitleAdapter);
                adapterList.add(examsAdapter);
            }

            // setAdapters replaces the previous list, and the full notify redraws every section.
            adapters.setAdapters(adapterList);
            adapters.notifyDataSetChanged();
        });
    }

    /**
     * Runs only when both video lists have arrived since the last merge; clearing the flags first
     * makes a later single update wait for its partner.
     */
    private void installVideoList() {
        if (!getRecentVideoListSuccess || !getTodayVideoListSuccess) {
            return;
        }
        getRecentVideoListSuccess = false;
        getTodayVideoListSuccess = false;
        // When both are empty, livingAdapter stays as it was (null after a today-list update), so
        // no live section is shown.
        if (mRecentVideoList.isEmpty() && mTodayVideoList.isEmpty()) {
            //直播公开课为空
            return;
        }
        // Picks one today video: the first with state 1, otherwise the first with state 0,
        // otherwise the last one. For example, states [2, 0, 1] give the third video and states
        // [2, 2] give the last.
        if (!mTodayVideoList.isEmpty()) {
            if (livingAdapter == null) {
                livingAdapter = new LivingAdapter(getActivity(), null);
            }
            List<LiveBean> filterList = new ArrayList<>();
            for (LiveBean video : mTodayVideoList) {
                if (video.getStates() == 1) {
                    filterList.add(video);
                    livingAdapter.setData(filterList);
                    return;
                }
            }
            for (LiveBean video : mTodayVideoList) {
                if (video.getStates() == 0) {
                    filterList.add(video);
                    livingAdapter.setData(filterList);
                    return;
                }
            }
            filterList.add(mTodayVideoList.get(mTodayVideoList.size() - 1));
            livingAdapter.setData(filterList);
        } else if (mTodayVideoList.isEmpty() && !mRecentVideoList.isEmpty()) {
            if (livingAdapter == null) {
                livingAdapter = new LivingAdapter(getActivity(), "future");
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing the bus subscription stops vote events from reaching adapters after the view
        // is gone.
        if (mRxBusDisposable != null && !mRxBusDisposable.isDisposed()) {
            mRxBusDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    /**
     * Repeats the initial load so every section and the pop ad are requested again.
     */
    public void skuChange() {
        viewModel.getData(false);
        viewModel.getRecommendPopAdv();
        binding.recommendPop.setVisibility(View.GONE);
    }

    public void settLoadMoreListener(LoadMoreListener mLoadMoreListener) {
        this.mLoadMoreListener = mLoadMoreListener;
    }

    public interface LoadMoreListener {
        void onLoadMoreCallback();
    }

    @Override
    public void onTopicClickCallback(PostGeneralBean postGeneralBean) {
        MobclickAgent.onEvent(getActivity(), SkuInfoHelper.getSkuGroupId(getActivity()) + "guanggao1");
        if (postGeneralBean.getAdType() == 0) {
            LunTanAppUtils.jumpToWebActivity(getActivity(), postGeneralBean.getAdLink());
        } else if (postGeneralBean.getAdType() == 5) {
            viewModel.getTextBookAreaInfo(postGeneralBean.getAdLink());
        } else if (postGeneralBean.getAdType() == 6) {
            if (UserInfoHelper.isLogin()) {
                // The user id is appended as an extra query parameter; for example, link "p?a=1"
                // with user 42 becomes "p?a=1&userId=42".
                String adLink = postGeneralBean.getAdLink() + "&userId=" + UserInfoHelper.getUserId();
                AppUtils.launchMiniProgram(getActivity(), adLink);
            } else {
                AppJumpUtils.startDuiaLoginActivity(getActivity(), "ad", "ad", null);
            }
        } else if (postGeneralBean.getAdType() == 7) {
            LunTanAppUtils.jumpToPromotionWebviewActivity(getActivity(), postGeneralBean.getAdLink());
        } else if (postGeneralBean.getAdType() == 8) {
            if (UserInfoHelper.isLogin()) {
                LunTanAppUtils.jumpToPromotionWebviewActivity(getActivity(), postGeneralBean.getAdLink());
            } else {
                AppJumpUtils.startDuiaLoginActivity(getActivity(), "ad", "ad", null);
            }
        } else if (postGeneralBean.getAdType() == 9) {
            Intent intent = new Intent();
            intent.setAction(AppContext2.getContext().getPackageName() + ".topicdetail.ad.open.goodslist");
            // setPackage limits delivery of the broadcast to receivers inside this app.
            intent.setPackage(AppContext2.getContext().getPackageName());
            AppContext2.getContext().sendBroadcast(intent);
        } else {
            // The ad link is read as a topic id and the activity status as an integer; any
            // failure, such as a non-numeric link, is caught and printed, so the tap then does
            // nothing.
            try {
                LunTanAppUtils.openTopicDetail(getActivity(), Long.valueOf(postGeneralBean.getAdLink()), postGeneralBean.getAdvertTypeName(postGeneralBean.getAdType()), postGeneralBean.getAdImgUrl(), Integer.valueOf(postGeneralBean.getActivityStatus()));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getLoadingPostionId() {
        return R.id.smart_refresh;
    }
}
