/*
 * Builds the user's personal page: avatar, name, points, medal, message and notice markers, resume
 * progress, and one slot that shows either a coupon card or an advert. initData sets things up in
 * order: it reads the wallet mini-program id from online config, subscribes to RxBus events for
 * login, logout, string commands and coupons, requests the reply count and advert through the view
 * model, binds the click handlers, and fills the login-dependent views. Results come back through
 * the LiveData observers in initViewObservable and through RxBus. The coupon and advert fields and
 * flags are state shared by those callbacks, and installAdvView waits on them before it picks what
 * the slot shows. Most entries open the login screen instead when the user is logged out.
 */
package com.evdanix.bang.ui.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdanix.bang.BR;
import com.evdanix.bang.R;
import com.evdanix.bang.app.AppViewModelFactory;
import com.evdanix.bang.compont.ISkuChangeListener;
import com.evdanix.bang.databinding.FragmentMeBinding;
import com.evdanix.bang.entity.bean.LoginSuccessBean;
import com.evdanix.bang.entity.bean.OutLoginSuccessBean;
import com.evdanix.bang.entity.resentity.MyRecountBean;
import com.evdanix.bang.ui.home.bean.NewBangHottestAdvertiseInfo;
import com.evdanix.bang.utils.AccountUtils;
import com.evdanix.bang.utils.AppJumpUtils;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.bang.utils.HomeAppUtils;
import com.evdanix.bang.utils.LunTanAppUtils;
import com.evdanix.bang.utils.TimeUtils;
import com.evdanix.bang.utils.WXLaunchMini;
import com.evdanix.bangcore.base.BaseFragment;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.duiabang_core.bean.CouponInfo;
import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.ui.AdNotifyActivity;
import com.evdanix.notice.utils.NoticeDbHelper;
import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.recruit.api.DataCallBack;
import com.evdanix.recruit.api.ReuseRecruitApi;
import com.evdanix.recruit.ui.resume.view.ResumeActivity;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.ui.userinfo.view.UserInfoActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.CommonUtils;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.webview.PayWebActivity;

import unnamed.RxBus;
import unnamed.LocalCacheStore;
import unnamed.AppContext2;

public class MeFragment extends BaseFragment<FragmentMeBinding, MeViewModel> implements ISkuChangeListener {
    /**
     * Request code for the notice screen; onActivityResult matches on it to refresh the notice dot
     * and the reply count.
     */
    private int REQUEST_CODE_NOTICE = 1;
    /**
     * Set when the reply list is opened. onResume uses it once to refetch the reply count and then
     * resets it, so returning from other screens does not refetch.
     */
    private boolean allowToMyReply = false;
    /**
     * Set when the exchange center is opened. onResume uses it once to refetch score and medal,
     * then resets it.
     */
    private boolean allowToGetNewMedal = false;
    /**
     * Cleared at the end of the first initData run, so the half-screen login prompt opens at most
     * once per fragment instance.
     */
    private boolean isFirstShowThisFragment = true; //是否是第一次显示这个Fragment
    /**
     * True once any coupon has arrived over the bus. Nothing resets it, so later coupons render at
     * once.
     */
    private boolean isGetMineCouponSuccess = false;
    /**
     * True once the advert request has answered, even with no usable advert. For logged-in users,
     * installAdvView renders nothing until this flag and the coupon flag are both true.
     */
    private boolean isGetAdvSuccess = false;
    /**
     * Last advert that had a non-empty image URL. It stays null until one arrives, and a later
     * empty result does not clear it.
     */
    private NewBangHottestAdvertiseInfo mNewBangHottestAdvertiseInfo = null;
    /**
     * Latest coupon from the bus. It is read only after isGetMineCouponSuccess is true, so the
     * logged-in path never reads it while it is still null.
     */
    private CouponInfo mCouponInfo = null;
    /**
     * Holds the four RxBus subscriptions made in reigsterLogoutOrInMessage so that onDestroyView
     * can end them together.
     */
    private final CompositeDisposable busDisposables = new CompositeDisposable();


    /**
     * Overwritten in initData with the online config value under "wallet_wechat", and passed as
     * the mini-program id when the wallet entry is clicked.
     */
    String miniappid = "YOUR_MINI_PROGRAM_ID";

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_me;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public MeViewModel initViewModel() {
        // The view model is scoped to this fragment and built by the app factory from the
        // Application. This needs the fragment to be attached, because getActivity() is
        // dereferenced.
        return ViewModelProviders.of(this,
                AppViewModelFactory.getInstance(getActivity().getApplication())).get(MeViewModel.class);
    }


    @Override
    public void initData() {
        super.initData();

        // Read before initClick binds the wallet handler, so the wallet click uses the configured
        // id.
        miniappid = OnlineConfigAgent.getInstance().getConfigParams(AppContext2.getContext(), "wallet_wechat");
        Log.v("MeFragmentMeFragment", miniappid + "  nnnnn");
        // Bus listeners come first, then the data loads, the click bindings and the
        // login-dependent views. setLoginInfo also starts reply-count and score fetches when
        // logged in.
        reigsterLogoutOrInMessage();
        loadData();
        initClick();
        setLoginInfo();

        // The first-run prompt opens only when the user is logged out and the cached
        // "isOpen_Half_ScrLogin" flag equals "true". When the key is absent it defaults to
        // "false".
        if (isFirstShowThisFragment) {
            if (!UserInfoHelper.isLogin() && LocalCacheStore.getInstance().getString("isOpen_Half_ScrLogin", "false").equals("true")) {
                AppJumpUtils.startDuiaLoginActivity(getActivity(), "", "", null);
            }
            isFirstShowThisFragment = false;
        }
    }

    //设置简历完成度
    private void setResumeProgress() {
        //非该应用类型时隐藏简历入口
        if (AppInfoHelper.getAppType() != 4) {
            // Only app type 4 shows the recruit row. Other types hide it and skip the progress
            // request entirely.
            binding.meFragmentRecruitRl.setVisibility(View.GONE);
            return;
        }
        // The result is shown only while logged in. For example, 60 gives "60%", while 0 gives the
        // fixed not-completed text. Logged-out users get the label hidden. The no-data and
        // no-network callbacks leave the label unchanged.
        ReuseRecruitApi.getResumeProgress(new DataCallBack<Integer>() {
            @Override
            public void successCallBack(Integer integer, int recCode, boolean isLocalData) {
                if (UserInfoHelper.isLogin()) {
                    binding.meResumeVaule.setVisibility(View.VISIBLE);
                    if (integer != 0) {
                        binding.meResumeVaule.setText(integer + "%");
                    } else {
                        binding.meResumeVaule.setText("未完善");
                    }
                } else {
                    binding.meResumeVaule.setVisibility(View.GONE);
                }
            }

            @Override
            public void noDataCallBack(int recCode, boolean isLocalData) {

            }

            @Override
            public void noNetCallBack(int recCode, boolean isLocalData) {

            }
        });
    }

    /**
     * The reply count is requested only when logged in. The advert is always requested, and the
     * notice dot comes from the local message table. Runs from initData and on every SKU change.
     */
    private void loadData() {
        if (UserInfoHelper.isLogin()) {
            viewModel.getMyReplyCount();
        }
        viewModel.getAdViewData();
        setNoticeRedDot();
    }


    /**
     * Subscribes to four bus event types. Logout resets the views, login re-renders the
     * coupon/advert slot and the user views, string commands refresh single parts, and an incoming
     * coupon triggers the slot decision.
     */
    @SuppressLint("CheckResult")
    private void reigsterLogoutOrInMessage() {

        // The subscriptions are kept until the view is destroyed. Each error consumer only reads the message, which keeps
        // a stream error from going to RxJava's global error handler.
        busDisposables.add(RxBus.getDefault().toObservable(OutLoginSuccessBean.class).subscribe((Consumer<OutLoginSuccessBean>) outLoginSuccessBean -> {

            // Only a message equal to the fixed logout-success text refreshes the views. Any other
            // logout message is ignored.
            String s = outLoginSuccessBean.getMessage();
            if (s.equals("退出登录成功")) { //退出成功
                setLoginInfo();
            }


        }, e -> {
            e.getMessage();
        }));



        // 如果有优惠券。那么先显示优惠券 否则显示广告
        busDisposables.add(RxBus.getDefault().toObservable(LoginSuccessBean.class).subscribe((Consumer<LoginSuccessBean>) loginSuccessBean -> {
            // On the login-success text, installAdvView runs first. For the now logged-in user, it
            // still waits for both the coupon and the advert flags.
            if (loginSuccessBean.getMessage().equals("登录成功")) { //登录成功
                installAdvView();
                setLoginInfo();
            }
        }, e -> {
            e.getMessage();
        }));
        busDisposables.add(RxBus.getDefault().toObservable(String.class).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // "showNewUserInfo" reloads the user views, "JifenChangeinfo" refetches score, and
                // "refreshRyply" refreshes the notice dot and, when logged in, the reply count.
                // Other strings are ignored.
                if (s.equals("showNewUserInfo")) {
                    setLoginInfo();
                } else if (s.equals("JifenChangeinfo")) {
                    viewModel.getScoreStatus();
                } else if (s.equals("refreshRyply")) {
                    setNoticeRedDot();
                    if (UserInfoHelper.isLogin()) {
                        viewModel.getMyReplyCount();
                    }
                }
            }
        }, e -> {
            e.getMessage();
        }));

        //获取到优惠券
        busDisposables.add(RxBus.getDefault().toObservable(CouponInfo.class).subscribe(new Consumer<CouponInfo>() {
            @Override
            public void accept(CouponInfo couponInfo) throws Exception {
                // The coupon is stored and marked as arrived before installAdvView runs, so the
                // slot can render as soon as the advert result is also in.
                mCouponInfo = couponInfo;
                isGetMineCouponSuccess = true;
                installAdvView();
            }
        }, e -> {
            e.getMessage();
        }));


    }

    /**
     * Chooses between the coupon card clFiveCoupon and the advert image meAdv. It runs after
     * login, coupon and advert events, so it can run several times. Each run sets visibility again
     * from the current fields.
     */
    private void installAdvView() {
        // Logged out: the coupon card is hidden and the advert is shown if one was kept. The
        // method returns here, so the gate below is not reached.
        if (!LoginUserInfoHelper.getInstance().isLogin()) {
            binding.clFiveCoupon.setVisibility(View.GONE);
            if (mNewBangHottestAdvertiseInfo != null) {
                binding.meAdv.setVisibility(View.VISIBLE);
                binding.meAdv.setImageURI(AppUtils.resolvImageUrl(mNewBangHottestAdvertiseInfo.getAdImgUrl()));
            } else {
                binding.meAdv.setVisibility(View.GONE);
            }
            return;
        }
        // Whichever result arrives second does the rendering. For example, if the advert arrives
        // first, this returns; when the coupon arrives later, the method continues past here.
        if (!isGetMineCouponSuccess || !isGetAdvSuccess) return;

        //先判断有没有优惠券
        if (!(mCouponInfo.getStartDate() != 0)) { //没有优惠券


            AccountUtils.setCoupon(getContext(), "" + SkuHelper.INSTANCE.getSKU_ID_CURRENT(), mCouponInfo);
            binding.clFiveCoupon.setVisibility(View.GONE);
            //有广告推荐展示广告
            if (mNewBangHottestAdvertiseInfo == null) {
                binding.meAdv.setVisibility(View.GONE);
            } else {
                binding.meAdv.setVisibility(View.VISIBLE);
                binding.meAdv.setImageURI(AppUtils.resolvImageUrl(mNewBangHottestAdvertiseInfo.getAdImgUrl()));
            }
        } else { //有优惠券
            //已过期
            if (TimeUtils.IsOverTime(mCouponInfo.getEndDate())) {
                if (mNewBangHottestAdvertiseInfo == null) {
                    binding.meAdv.setVisibility(View.GONE);
                    binding.clFiveCoupon.setVisibility(View.GONE);
                } else {
                    binding.meAdv.setVisibility(View.VISIBLE);
                    binding.meAdv.setImageURI(AppUtils.resolvImageUrl(mNewBangHottestAdvertiseInfo.getAdImgUrl()));
                    binding.clFiveCoupon.setVisibility(View.GONE);
                }
            } else {
                // The badge is hidden first, then set by the stored-coupon check below.
                binding.ssxCouponNew.setVisibility(View.GONE);
                CouponInfo coupon = AccountUtils.getCoupon(getContext(), "" + SkuHelper.INSTANCE.getSKU_ID_CURRENT());
                // The "new" badge stays hidden when a stored coupon exists with the same
                // id and is already marked read. Otherwise the badge is shown and the
                // current coupon is stored for this SKU.
                if (coupon != null && coupon.getId() == mCouponInfo.getId() && coupon.isUread()) {
                    binding.ssxCouponNew.setVisibility(View.GONE);

                } else {
                    binding.ssxCouponNew.setVisibility(View.VISIBLE);
                    AccountUtils.setCoupon(getContext(), "" + SkuHelper.INSTANCE.getSKU_ID_CURRENT(), mCouponInfo);
                }

                // The card shows discount, name and a date range. Both dates are formatted
                // yyyy.MM.dd, joined by "-" and wrapped in parentheses. A valid coupon takes
                // priority, so the advert is hidden.
                binding.clFiveCoupon.setVisibility(View.VISIBLE);
                binding.ssxTvFive.setText(mCouponInfo.getDiscount());
                binding.ssxTvFiveDes.setText(mCouponInfo.getName());
                binding.ssxTvFiveDate.setText( "(" +TimeUtils.getDateTimeString(mCouponInfo.getStartDate(), "yyyy.MM.dd") + "-" +
                        TimeUtils.getDateTimeString(mCouponInfo.getEndDate(), "yyyy.MM.dd")+")");

                binding.meAdv.setVisibility(View.GONE);

                // Tapping the card hides the badge, loads the stored coupon for the current SKU,
                // marks it read and saves it back, then opens the book shop for that SKU with
                // source "my_index". At this point the branch above has either found a stored
                // coupon or stored the current one.
                RxView.clicks(binding.clFiveCoupon).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    binding.ssxCouponNew.setVisibility(View.GONE);
                    CouponInfo coupon1 = AccountUtils.getCoupon(getContext(), "" + SkuHelper.INSTANCE.getSKU_ID_CURRENT());
                    coupon1.setUread(true);
                    AccountUtils.setCoupon(getContext(), "" + SkuHelper.INSTANCE.getSKU_ID_CURRENT(), coupon1);


                    WapJumpUtils.jumpToBookShop(getActivity(), String.valueOf(SkuHelper.INSTANCE.getSKU_ID_CURRENT()), 1, "my_index");


                });


            }


        }
    }


    /**
     * Every entry takes only the first click in each one-second window, so a double tap does not
     * open a screen twice. Entries that need login open the login screen with the same "my_index"
     * source and tag.
     */
    private void initClick() {
        RxView.clicks(binding.meAdv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Posts the kept advert to the bus for other listeners to handle. No login check
                // is made, and nothing happens while no advert is kept.
                if (mNewBangHottestAdvertiseInfo != null) {
                    RxBus.getDefault().post(mNewBangHottestAdvertiseInfo);
                }            }
        });
        // Tapping the name does something only when logged out, by opening login.
        RxView.clicks(binding.meName).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (!UserInfoHelper.isLogin()) {
                //未登录

                AppJumpUtils.startDuiaLoginActivity(getActivity(), "my_index", "r_wdzcwz_myregister", null);
            }
        });
        RxView.clicks(binding.meMassage).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (UserInfoHelper.isLogin()) {
                // The analytics event id is the SKU group id followed by a fixed suffix, the same
                // pattern the other tracked entries use.
                MobclickAgent.onEvent(getActivity(), SkuInfoHelper.getSkuGroupId(getActivity()) + "wodexiaoxi");
                LunTanAppUtils.jumpMyReplyActivity(getActivity());
                //打算进入myReply
                allowToMyReply = true;
            } else {
                AppJumpUtils.startDuiaLoginActivity(getActivity(), "my_index", "r_wdzcwz_myregister", null);
            }
        });
        RxView.clicks(binding.meHead).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (UserInfoHelper.isLogin()) {
                startActivity(UserInfoActivity.class);
            } else {

                AppJumpUtils.startDuiaLoginActivity(getActivity(), "my_index", "r_wdzcwz_myregister", null);
            }
        });
        RxView.clicks(binding.meJifen).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (UserInfoHelper.isLogin()) {
                HomeAppUtils.jumpScoreTaskActivity(getActivity());
            } else {

                AppJumpUtils.startDuiaLoginActivity(getActivity(), "my_index", "r_wdzcwz_myregister", null);
            }
        });
        RxView.clicks(binding.meExchange).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (UserInfoHelper.isLogin()) {
                // The flag makes onResume refetch score and medal after the exchange center
                // closes.
                HomeAppUtils.jumpScoreExchangeActivity(getActivity());
                //前往兑换中心
                allowToGetNewMedal = true;
            } else {

                AppJumpUtils.startDuiaLoginActivity(getActivity(), "my_index", "r_wdzcwz_myregister", null);
            }
        });
        RxView.clicks(binding.meFragmentPostRl).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (UserInfoHelper.isLogin()) {
                MobclickAgent.onEvent(getActivity(), SkuInfoHelper.getSkuGroupId(getActivity()) + "wodetiezi");
                LunTanAppUtils.jumpMyPostTopicActivity(getActivity());
            } else {
                AppJumpUtils.startDuiaLoginActivity(getActivity(), "my_index", "r_wdzcwz_myregister", null);
            }
        });
        RxView.clicks(binding.meFragmentCollectRl).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (UserInfoHelper.isLogin()) {
                MobclickAgent.onEvent(getActivity(), SkuInfoHelper.getSkuGroupId(getActivity()) + "shoucang");
                LunTanAppUtils.jumpCollectActivity(getActivity());

            } else {
                AppJumpUtils.startDuiaLoginActivity(getActivity(), "my_index", "r_wdzcwz_myregister", null);
            }
        });
        RxView.clicks(binding.meFragmentExerciseRl).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (UserInfoHelper.isLogin()) {
                MobclickAgent.onEvent(getActivity(), SkuInfoHelper.getSkuGroupId(getActivity()) + "canjiahuodong");
                HomeAppUtils.jumpParticipateActivity(getActivity());
            } else {

                AppJumpUtils.startDuiaLoginActivity(getActivity(), "my_index", "r_wdzcwz_myregister", null);
            }
        });
        RxView.clicks(binding.meFragmentDownRl).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (UserInfoHelper.isLogin()) {
                MobclickAgent.onEvent(getActivity(), SkuInfoHelper.getSkuGroupId(getActivity()) + "lxshipin");
                // Opens the video cache for the current SKU id, narrowed to int. The other
                // arguments are fixed values.
                VideoTransferHelper.getInstance().gotoVideoCache(true, true, 0, 0, 0, (int) SkuInfoHelper.getSkuId(getActivity()), 0);
            } else {

                AppJumpUtils.startDuiaLoginActivity(getActivity(), "my_index", "r_wdzcwz_myregister", null);
            }
        });
        RxView.clicks(binding.meFragmentOrderRl).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (UserInfoHelper.isLogin()) {
                MobclickAgent.onEvent(getActivity(), SkuInfoHelper.getSkuGroupId(getActivity()) + "dingdan");
                AppUtils.gotoMyOrderList(getActivity());
            } else {
                AppJumpUtils.startDuiaLoginActivity(getActivity(), "my_index", "r_wdzcwz_myregister", null);
            }
        });

        // This row is reachable only for app type 4, since setResumeProgress hides it otherwise.
        RxView.clicks(binding.meFragmentRecruitRl).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (UserInfoHelper.isLogin()) {
                    startActivity(new Intent(getActivity(), ResumeActivity.class));
            } else {
                AppJumpUtils.startDuiaLoginActivity(getActivity(), "my_index", "r_wdzcwz_myregister", null);
            }
        });
        RxView.clicks(binding.meFragmentNoticeRl).throttleFirst(1, TimeUnit.SECONDS).subscribe(obj -> {
            // The notice screen opens even when logged out. Its result is handled by
            // onActivityResult through REQUEST_CODE_NOTICE.
            startActivityForResult(new Intent(getActivity(), AdNotifyActivity.class), REQUEST_CODE_NOTICE);
        });
        RxView.clicks(binding.meFragmentSetRl).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (UserInfoHelper.isLogin()) {
                HomeAppUtils.jumpSettingActivity(getActivity());
            } else {
                AppJumpUtils.startDuiaLoginActivity(getActivity(), "my_index", "r_wdzcwz_myregister", null);
            }
        });

        RxView.clicks(binding.meFragmentCouponRl).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (UserInfoHelper.isLogin()) {
                // Builds the wap URL for page type "67" from the pay callback's user info and
                // opens it in PayWebActivity in a new task. This happens only when the device id
                // passes CommonUtils.checkString; otherwise a permission hint toast is shown.
                PayCreater.getInstance().setBookPay(true);
                WapLoginFree wapLoginFree = new WapLoginFree();
                wapLoginFree.setAppType(PayCreater.getInstance().appType);
                String url = WapJumpUtils.getWapUrl("67", wapLoginFree, PayCreater.getInstance().callBack.getWapUserInfo());
                Intent intent = new Intent(getActivity(), PayWebActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", url);
                intent.putExtra("urlType", "67");
                intent.putExtra("scene", "");
                if (CommonUtils.checkString(PayCreater.getInstance().callBack.getWapUserInfo().getDeviceId())) {
                    getActivity().startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "请打开读取手机设备信息权限", Toast.LENGTH_SHORT).show();
                }
            } else {
                AppJumpUtils.startDuiaLoginActivity(getActivity(), "my_index", "r_wdzcwz_myregister", null);
            }
        });

        //点击进入咨询界面
        RxView.clicks(binding.sdvBottomAttention).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Opens the customer-service mini program with the fixed argument 14, without any
                // login check.
                WXLaunchMini.LanuchCustonServiceOrgin(14);
            }


        });
        //点击进入小程序钱包界面
        RxView.clicks(binding.meFragmentWallet).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (UserInfoHelper.isLogin()) {
                // The query carries appType, skuId, shareUserId, platform=1, loginToken and
                // mobile. For example, app type 4 gives "/pages/index/index?appType=4&skuId=…".
                WXLaunchMini.launchMiniProgram(getActivity(), miniappid, "/pages/index/index?appType=" + AppInfoHelper.getAppType() + "&skuId=" + SkuInfoHelper.getSkuId(AppContext2.getContext()) +
                        "&shareUserId=" + UserInfoHelper.getUserId() + "&platform=" + 1 + "&loginToken=" + UserInfoHelper.getLoginToken() + "&mobile=" + UserInfoHelper.getMobile());
            } else {
                AppJumpUtils.startDuiaLoginActivity(getActivity(), "my_index", "r_wdzcwz_myregister", null);
            }
        });
    }


    /**
     * The observers are tied to the fragment lifecycle, so they stop delivering when the fragment
     * is destroyed.
     */
    @Override
    public void initViewObservable() {
        //获取到广告界面的信息
        viewModel.meAdvertiseInfoSingleLiveEvent.observe(this, mNewBangHottestAdvertiseInfo -> {
            // Only an advert with a non-empty image URL replaces the kept one. The flag is set in
            // every case, so an empty or null result still unblocks the coupon decision.
            if (mNewBangHottestAdvertiseInfo != null && !TextUtils.isEmpty(mNewBangHottestAdvertiseInfo.getAdImgUrl())) {
                this.mNewBangHottestAdvertiseInfo = mNewBangHottestAdvertiseInfo;
            }
            isGetAdvSuccess = true;
            installAdvView();
        });
        //获取到我的回复数
        viewModel.myRecount.observe(this, s -> {
            if (null == s) {
                return;
            }
            // The count arrives as a string. For example, "3" selects the icon with a marker and
            // "0" the plain icon. The value is then re-posted as MyRecountBean for other bus
            // listeners.
            if (Integer.valueOf(s) > 0) {
                binding.meMassage.setImageResource(R.drawable.newbang_ic_nav_massagez_have);
            } else {
                binding.meMassage.setImageResource(R.drawable.newbang_ic_nav_massagez_not);
            }
            RxBus.getDefault().post(new MyRecountBean(s));
        });

        //获取到积分和勋章信息
        viewModel.myScore.observe(this, bean -> {
            // The points total is appended to a fixed prefix, for example 120 gives the prefix
            // followed by "120". The medal image URL goes through resolvImageUrl.
            binding.meJifen.setText("积分 " + bean.getSunMon());
            binding.meMedal.setImageURI(AppUtils.resolvImageUrl(bean.getMedal()));
        });
    }


    //未登陆 简历完成度不会显示
    private void setLoginInfo() {
        // Called from initData, from the login and logout events and from "showNewUserInfo".
        // Resume progress and the notice dot are refreshed in both login states.
        setResumeProgress();
        setNoticeRedDot();
        if (UserInfoHelper.isLogin()) {
            {
                // Glide shows the default portrait while the avatar loads and when loading fails.
                RequestOptions options = new RequestOptions();
                options.error(R.drawable.personal_center_head_portrait);
                options.placeholder(R.drawable.personal_center_head_portrait);
                Glide.with(this)
                        .load(AppUtils.resolvImageUrl(LoginUserInfoHelper.getInstance().getUserPic()))
                        .apply(options)
                        .into(binding.meHead);
                binding.meName.setText(LoginUserInfoHelper.getInstance().getUserName());
            }
            binding.meExchange.setVisibility(View.VISIBLE);
            binding.meMedal.setVisibility(View.VISIBLE);
            // Refetches the reply count and the score; their observers then update the message
            // icon, points and medal.
            viewModel.getMyReplyCount();
            viewModel.getScoreStatus();
        } else {
            // When logged out, every user-specific view is reset to its default. Coupon handling
            // repeats the logged-out branch of installAdvView.
            Glide.with(this)
                    .load(R.drawable.personal_center_head_portrait)
                    .into(binding.meHead);
            binding.meName.setText("登录/注册");
            binding.meJifen.setText("积分 -");
            binding.meMedal.setVisibility(View.GONE);
            binding.meExchange.setVisibility(View.GONE);
            binding.meNoticeRed.setVisibility(View.GONE);
            binding.meMassage.setImageResource(R.drawable.newbang_ic_nav_massagez_not);
            binding.meResumeVaule.setVisibility(View.GONE);
            binding.clFiveCoupon.setVisibility(View.GONE);
                if (mNewBangHottestAdvertiseInfo == null) {
                    binding.meAdv.setVisibility(View.GONE);
                } else {
                    binding.meAdv.setVisibility(View.VISIBLE);
                    binding.meAdv.setImageURI(AppUtils.resolvImageUrl(mNewBangHottestAdvertiseInfo.getAdImgUrl()));
                    // While an advert is kept, meAdv also gets a click handler here that posts the
                    // advert to the bus.
                    RxView.clicks(binding.meAdv).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                        RxBus.getDefault().post(mNewBangHottestAdvertiseInfo);
                    });
                }


        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each flag is used once per return from its screen and then reset.
        if (allowToMyReply) {
            if (UserInfoHelper.isLogin()) {
                viewModel.getMyReplyCount();
            }
            allowToMyReply = false;
        }
        if (allowToGetNewMedal) {
            viewModel.getScoreStatus();
            allowToGetNewMedal = false;
        }
        // While logged in, the avatar and name load again on every resume. The name here comes
        // from UserInfoHelper, while setLoginInfo uses LoginUserInfoHelper.
        if (UserInfoHelper.isLogin()) {
            RequestOptions options = new RequestOptions();
            options.error(R.drawable.personal_center_head_portrait);
            options.placeholder(R.drawable.personal_center_head_portrait);
            Glide.with(this).
                    load(AppUtils.resolvImageUrl(LoginUserInfoHelper.getInstance().getUserPic())).
                    apply(options).into(binding.meHead);
            binding.meName.setText(UserInfoHelper.getUserName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked. resultCode and data are not read.
        if (requestCode == REQUEST_CODE_NOTICE) {
            setNoticeRedDot();
            if (UserInfoHelper.isLogin()) {
                viewModel.getMyReplyCount();
            }

        }
    }

    private void setNoticeRedDot() {
        // Hidden first, then shown if any stored message has isShow false. An empty table leaves
        // the dot hidden. Every row is loaded on each call.
        binding.meNoticeRed.setVisibility(View.GONE);
        List<JpushMessageEntity> entities = NoticeDbHelper.getInstance().getDao(getActivity()).loadAll();
        for (JpushMessageEntity entity : entities) {
            if (!entity.getIsShow()) {
                binding.meNoticeRed.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Ends the bus subscriptions before the base class tears the view down.
        busDisposables.clear();
        super.onDestroyView();
    }

    @Override
    public void skuChange() {
        // A SKU change reloads the reply count, the advert and the notice dot. The coupon card is
        // updated only once a new result arrives.
        loadData();
    }
}
