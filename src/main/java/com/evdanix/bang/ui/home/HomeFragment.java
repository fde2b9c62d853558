/*
 * Builds the home screen's tabbed pager and keeps a login banner and a message red dot in step
 * with login and bus events. initData reads online config flags, registers bus listeners and then
 * builds the pager. When the Q&A flag is "true", the tabs wait until the view model delivers a
 * label through labelHomeSearchBeanSingle, which initViewObservable handles; otherwise they are
 * set up at once. The titles array runs parallel to mTabFragments, and onResume and the page
 * listener read it to hide the banner on the "求职" tab.
 */
package com.evdanix.bang.ui.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.bang.BR;
import com.evdanix.bang.R;
import com.evdanix.bang.app.AppViewModelFactory;
import com.evdanix.bang.compont.ISkuChangeListener;
import com.evdanix.bang.databinding.FragmentHomeBinding;
import com.evdanix.bang.dialogmanager.DialogManager;
import com.evdanix.bang.entity.bean.LoginSuccessBean;
import com.evdanix.bang.entity.bean.OutLoginSuccessBean;
import com.evdanix.bang.entity.bean.ZiXunBean;
import com.evdanix.bang.ui.home.adapter.BaseFragmentPagerAdapter;
import com.evdanix.bang.ui.home.bean.LabelHomeSearchBean;
import com.evdanix.bang.utils.KefuTalkConstans;
import com.evdanix.bang.utils.LunTanAppUtils;
import com.evdanix.bangcore.base.BaseFragment;
import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.library.duia_utils.ScreenUtil;
import com.evdanix.onlineconfig.api.OnlineConfigAgent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import unnamed.AppContext2;
import unnamed.LocalCacheStore;
import unnamed.RxBus;

/**
 * 主页面
 */

public class HomeFragment extends BaseFragment<FragmentHomeBinding, HomeFragmentViewModel> implements ISkuChangeListener {
    /**
     * Pages in pager order; index 0 is the recommend fragment in every branch that fills the list,
     * which isFirstFragment relies on.
     */
    private ArrayList<Fragment> mTabFragments = new ArrayList<>();
    /**
     * Set by the host and called on each left drawer click event; while it is null the click is
     * ignored.
     */
    private LeftDrawerListener mLeftDrawerListener = null;
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    private int xnmessageNumber = 1;
    private RecommendFragment mRecommendFragment = null;
    private Fragment mLunTanFragment = null;
    private JobHuntFragment mJobHuntFragment = null;
    private Fragment mAnswerQuestionsFragment = null;//答疑
    /**
     * Default passed to the cache lookup in reddotShowOrNot. Starting at 1 means a SKU with no
     * cached count shows the dot until an Integer event of 0 arrives.
     */
    private int mXnmessageNumberDefaultNum = 1;
    /**
     * Online config values compared against "true"; set in initFragmentViewPager and read later by
     * the label observer and the load-more listener.
     */
    private String FrontPage_Recruitment = null;
    private String FrontPage_aq = null;
    private BaseFragmentPagerAdapter pagerAdapter = null;
    /**
     * Tab titles, in the same order and of the same length as mTabFragments; null until the pager
     * is built.
     */
    private String[] titles;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_home;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public HomeFragmentViewModel initViewModel() {
        Log.d("getresource", getResources().getString(R.string.duia_scheme));
        // Scoped to this fragment through ViewModelProviders, so the same instance is returned for
        // as long as the fragment lives.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity().getApplication())).get(HomeFragmentViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserInfoHelper.isLogin()) {
            binding.homeRlLogin.setVisibility(View.GONE);
        } else {
            binding.homeRlLogin.setVisibility(View.VISIBLE);
        }
        //如果是求职
        if (titles != null && "求职".equals(titles[binding.homefragmentVg.getCurrentItem()])) {
            binding.homeRlLogin.setVisibility(View.GONE);
        }


    }

    @Override
    public void initData() {
        // The banner text comes straight from the online config parameter "loginguide".
        String param = OnlineConfigAgent.getInstance().getConfigParams(AppContext2.getContext(), "loginguide");
        binding.homeTipLoginTv.setText(param);
        reigsterLogoutOrInMessage();
        initFragmentViewPager();
        // Each click subject is composed with bindToLifecycle and kept in compositeDisposable; the
        // left drawer click is handed to the host listener.
        compositeDisposable.add(viewModel
                .leftDrawerStatus()
                .compose(bindToLifecycle())
                .subscribe((s) -> {
                            if (mLeftDrawerListener != null) {
                                mLeftDrawerListener.leftDrawerCallback();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        }));
        compositeDisposable.add(viewModel
                .weChartStatus()
                .compose(bindToLifecycle())
                .subscribe((s) -> {
                    DialogManager.showAttentionDialog(getActivity());
                }));
        compositeDisposable.add(viewModel
                .liveMessageStatus()
                .compose(bindToLifecycle())
                .subscribe((s) -> {
                    // The live message click is not handled here; it is posted on RxBus as a
                    // ZiXunBean carrying the home entry number from KefuTalkConstans.
                    RxBus.getDefault().post(new ZiXunBean("XiaoNengZiXun", KefuTalkConstans.getHomeEntNumber(), "c_rt_consult"));
                }));
        // Draws the dot once at start, using the current default when nothing is cached yet.
        reddotShowOrNot(mXnmessageNumberDefaultNum);
    }



    @Override
    public void initViewObservable() {
        // Reached only on the Q&A path, since only initFragmentViewPager requests this label. The
        // adapter is created on the first delivery and reused after that.
        viewModel.labelHomeSearchBeanSingle.observe(this, new Observer<LabelHomeSearchBean>() {
            @Override
            public void onChanged(LabelHomeSearchBean labelHomeSearchBean) {
                // The Q&A tab is a label detail fragment built from the delivered label's value.
                mAnswerQuestionsFragment = LunTanAppUtils.createLabelDetailFragment(-4, 0L, labelHomeSearchBean.getValue());
                mTabFragments.add(mRecommendFragment);
                mTabFragments.add(mAnswerQuestionsFragment);
                mTabFragments.add(mLunTanFragment);
                if (AppInfoHelper.getAppType() == 4) {
                    if (FrontPage_Recruitment.equals("true")) {
                        mTabFragments.add(mJobHuntFragment);
                        titles = new String[]{"推荐", "答疑", "论坛", "求职"};
                    } else {
                        titles = new String[]{"推荐", "答疑", "论坛"};
                    }
                } else {
                    titles = new String[]{"推荐", "答疑", "论坛"};
                }
                if (pagerAdapter == null) {
                    pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), mTabFragments);
                }
                binding.homefragmentVg.setAdapter(pagerAdapter);
                // A limit of 3 keeps every page of a four-tab pager alive: from index 0, pages 1
                // to 3 all lie within 3 of it.
                binding.homefragmentVg.setOffscreenPageLimit(3);
                binding.slidingtab.setViewPager(binding.homefragmentVg, titles);
            }
        });

        // Delivered after skuChange; the value is posted on RxBus as a plain string, e.g. value
        // "12" gives "label value12".
        viewModel.labelSKUSingle.observe(this, new Observer<LabelHomeSearchBean>() {
            @Override
            public void onChanged(LabelHomeSearchBean values) {
                RxBus.getDefault().post("label value" + values.getValue());
            }
        });
    }

    private void initFragmentViewPager() {
        //求职
        FrontPage_Recruitment = OnlineConfigAgent.getInstance().getConfigParams(getActivity(), "FrontPage_Recruitment");
        FrontPage_aq = OnlineConfigAgent.getInstance().getConfigParams(getActivity(), "FrontPage_Q&A");
        mRecommendFragment = new RecommendFragment();
        // Load more always lands on the forum tab: index 2 when the Q&A tab takes index 1,
        // otherwise index 1.
        mRecommendFragment.settLoadMoreListener(() -> {
            if (FrontPage_aq.equals("true")) {
                binding.homefragmentVg.setCurrentItem(2);
            } else {
                binding.homefragmentVg.setCurrentItem(1);
            }
        });
        mLunTanFragment = LunTanAppUtils.createForumHomePageFragment();
        mJobHuntFragment = new JobHuntFragment();
        binding.homefragmentVg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The "求职" tab hides the banner; any other tab shows it only to logged-out users.
                if (titles[i].equals("求职")) {
                    binding.homeRlLogin.setVisibility(View.GONE);
                } else {
                    if (UserInfoHelper.isLogin()) {
                        binding.homeRlLogin.setVisibility(View.GONE);
                    } else {
                        binding.homeRlLogin.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        //判断是答疑是否开启？
        if (FrontPage_aq.equals("true")) {
            // With Q&A on, the label observer builds the tabs later; if the label list comes back
            // empty, no tabs are set.
            viewModel.getAnswerQuestionLabel(false);
        } else {
            // Without Q&A, the forum sits at index 1, and only app type 4 with recruitment "true"
            // adds the job hunt tab at index 2.
            if (AppInfoHelper.getAppType() == 4) {
                mTabFragments.add(mRecommendFragment);
                mTabFragments.add(mLunTanFragment);
                if (FrontPage_Recruitment.equals("true")) {
                    mTabFragments.add(mJobHuntFragment);
                    titles = new String[]{"推荐", "论坛", "求职"};
                } else {
                    titles = new String[]{"推荐", "论坛"};
                }
            } else {
                mTabFragments.add(mRecommendFragment);
                mTabFragments.add(mLunTanFragment);
                titles = new String[]{"推荐", "论坛"};
            }
            if (pagerAdapter == null) {
                pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), mTabFragments);
            }
            binding.homefragmentVg.setAdapter(pagerAdapter);
            // A limit of 2 covers every page of a two- or three-tab pager from any index.
            binding.homefragmentVg.setOffscreenPageLimit(2);
            binding.slidingtab.setViewPager(binding.homefragmentVg, titles);
        }


    }

    /**
     * 登陆退出监听
     */
    private void reigsterLogoutOrInMessage() {
        RxBus.getDefault().toObservable(OutLoginSuccessBean.class)
                .compose(bindToLifecycle())
                .subscribe(outLoginSuccessBean -> {
                    // Only the exact message "退出登录成功" is acted on. The dot is redrawn from the
                    // current xnmessageNumber without rereading the cache.
                    if (outLoginSuccessBean.getMessage().equals("退出登录成功")) {
                        if (mRecommendFragment != null) {
                            mRecommendFragment.skuChange();
                        }
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.tvIfWx.getLayoutParams();
                        layoutParams.setMargins(0, 0, ScreenUtil.dip2px(getActivity(), 51), 0);
                        binding.tvIfWx.setLayoutParams(layoutParams);
                        if (xnmessageNumber > 0) {
                            binding.sdvReddotXn.setVisibility(View.VISIBLE);
                        } else {
                            binding.sdvReddotXn.setVisibility(View.GONE);
                        }

                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
        RxBus.getDefault().toObservable(LoginSuccessBean.class)
                .compose(bindToLifecycle())
                .subscribe(loginSuccessBean -> {
                    // Only the exact message "登录成功" triggers the refresh; the dot is then reread
                    // from the cache.
                    if (loginSuccessBean.getMessage().equals("登录成功")) {
                        if (mRecommendFragment != null) {
                            mRecommendFragment.skuChange();
                        }
                        reddotShowOrNot(mXnmessageNumberDefaultNum);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });

        RxBus.getDefault().toObservable(Integer.class)
                .compose(bindToLifecycle())
                .subscribe(integer -> {
                    // The event only chooses the cache default: 0 gives 0, and any other value
                    // gives 1. A cached entry still wins, so event 5 with no entry shows the dot,
                    // while a cached 0 hides it.
                    xnmessageNumber = integer;
                    if (xnmessageNumber == 0) {
                        mXnmessageNumberDefaultNum = 0;
                    } else {
                        mXnmessageNumberDefaultNum = 1;
                    }
                    reddotShowOrNot(mXnmessageNumberDefaultNum);
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    /**
     * 判断是否应该显示消息提示
     */
    private void reddotShowOrNot(int defaultvalue) {
        // The key adds the SKU id, e.g. SKU 5 reads "xnmessagesdetial5", so each SKU keeps its own
        // count; defaultvalue applies only when the entry is missing.
        xnmessageNumber = LocalCacheStore.getInstance().getInt("xnmessagesdetial" + SkuInfoHelper.getSkuId(AppContext2.getContext()), defaultvalue);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.tvIfWx.getLayoutParams();
        layoutParams.setMargins(0, 0, ScreenUtil.dip2px(getActivity(), 51), 0);
        binding.tvIfWx.setLayoutParams(layoutParams);
        if (xnmessageNumber > 0) {
            binding.sdvReddotXn.setVisibility(View.VISIBLE);
        } else {
            binding.sdvReddotXn.setVisibility(View.GONE);
        }

    }


    public interface LeftDrawerListener {
        void leftDrawerCallback();
    }


    public void setLeftDrawerListener(LeftDrawerListener mLeftDrawerListener) {
        this.mLeftDrawerListener = mLeftDrawerListener;
    }


    /**
     * 切换SKU
     */
    @Override
    public void skuChange() {
        // After refreshing the recommend tab and the dot, the label is requested with issku true,
        // so the result reaches labelSKUSingle and not the tab builder.
        if (mRecommendFragment != null) {
            mRecommendFragment.skuChange();
        }

        reddotShowOrNot(mXnmessageNumberDefaultNum);
        viewModel.getAnswerQuestionLabel(true);
    }

    public boolean isFirstFragment() {
        // True when the pager shows the recommend tab, which always sits at index 0.
        return binding.homefragmentVg.getCurrentItem() == 0;
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }
}
