/*
 * Startup wiring for the app: BangApplication builds this delegate in attachBaseContext and calls
 * its onCreate from its own onCreate, and that method then sets up each SDK and module in a fixed
 * order. The only field is the Application. Other shared state lives in static holders:
 * SkuHelper's current SKU fields are filled once from the saved SKU and again whenever the guide
 * reports a pick. An activity lifecycle listener wires every started screen's back button and
 * title and decides on swipe-back. Anonymous callbacks for the guide, question bank and mock exam
 * let those modules call back into the app for navigation, sharing, VIP refresh and record
 * lookups.
 */
package com.evdanix.bang.app;

import com.evdanix.specialarea.SpecialAreaConfig;
import com.evdanix.specialarea.SpecialAreaHolder;
import com.evdanix.tool_core.helper.TopActivityManager;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.mobstat.StatService;
import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CoursewareRecordBean;
import com.evdanix.ai_class.frame.CoursewareUploadEntity;
import com.evdanix.bang.R;
import com.evdanix.bang.broadcast.ImportantNoticeReceive;
import com.evdanix.livebundle.LivingReceive;
import com.evdanix.duiabang.receive.LoginSuccessReceive;
import com.evdanix.duiabang.sku.bean.SkuDetailInfo;
import com.evdanix.duiabang.sku.bean.SkuInfo;
import com.evdanix.bang.broadcast.LogoffOutReceiver;
import com.evdanix.bang.compont.ISwipeBackSupportLister;
import com.evdanix.bang.receiver.QbankReceiver;
import com.evdanix.bang.ui.radio.AlbumDetailActivity;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.bang.utils.LunTanAppUtils;
import com.evdanix.bang.view.headerfooter.DuiabangLoadMoreFooter;
import com.evdanix.bang.view.headerfooter.DuiabangRefreshHeader;
import com.evdanix.bangcore.base.AppManager;
import com.evdanix.bangcore.base.BaseActivity;
import com.evdanix.bangcore.base.BaseApplication;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.guide.GuideSdk;
import com.evdanix.living_export.APPReflect;
import com.evdanix.mock.entity.MockPdfRecordBean;
import com.evdanix.mock.entity.MockPdfUploadEntity;
import com.evdanix.notice.utils.NoticeDbHelper;
import com.evdanix.onlineconfig.api.OnlineConfig;
import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.privacyguide.PrivacyGuide;
import com.evdanix.qbank_transfer.QbankCallback;
import com.evdanix.qbank_transfer.QbankConstants;
import com.evdanix.qbank_transfer.init.QbankInitCallback;
import com.evdanix.offline.frame.OfflineManager;
import com.evdanix.duiba.base_core.api.logupload.LogUpLoadApi;
import com.evdanix.recruit.RecruitManager;
import com.evdanix.qbank_transfer.init.QbankInitHelper;
import com.evdanix.tongji.api.TongJiApi;
import com.evdanix.tool_core.helper.PermissionHelper;
import com.evdanix.tool_core.helper.TimerManagerHelper;
import com.evdanix.tool_core.job.JobFactory;
import com.evdanix.tool_core.net.NetworkWatcher;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evernote.android.job.JobManager;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.evdanix.xiaoneng.XnWebViewActivity;
import com.example.ad_banner.ADBanner;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.example.ad_banner.ADBannerAPI;
import com.example.ad_banner.ADBannerClickListener;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.meituan.android.walle.WalleChannelReader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import duia.duiaapp.login.core.helper.LoginConfigHelper;
import com.evdanix.unique_id.UniqueIdManager;
import duia.duiaapp.login.core.helper.LoginCreater;
import duia.duiaapp.login.core.helper.UpdateUserState;
import duia.living.sdk.core.utils.LivingJumpAppUtils;
import duia.living.sdk.living.play.view.LivingActivity;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.ScreenUtils;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import pay.freelogin.WapJumpUtils;

import unnamed.AdBannerInfo;
import unnamed.ApiServiceHolder;
import unnamed.AppContext2;
import unnamed.AppInfoHolder;
import unnamed.BroadcastSender;
import unnamed.LocalCacheStore;
import unnamed.LogUtils;
import unnamed.MockCallBack;
import unnamed.MockExamManager;
import unnamed.RxBus;
import unnamed.SkuChangeTracker;
import unnamed.SwipeBackConsumer;
import unnamed.SwipeEventListener;

/**
 * Implements IApplicationLifleCycle with two hooks. onAttach is empty, so all setup happens in
 * onCreate, after the Application's base context exists.
 */
public class ApplicatonDelegate implements IApplicationLifleCycle {
    /**
     * The Application from BangApplication. SDK setup uses it as the context, and the lifecycle
     * listeners are registered on it.
     */
    private Application mApplication;

    /**
     * Only stores the Application. It runs inside attachBaseContext, before onCreate, so nothing
     * may be set up here that depends on the steps in onCreate.
     */
    public ApplicatonDelegate(Application mApplication) {
        this.mApplication = mApplication;


    }


    /**
     * Called right after the constructor in BangApplication.attachBaseContext. It has no work, so
     * no SDK is ready until onCreate runs.
     */
    @Override
    public void onAttach() {


    }

    private void initBaiDuSdk() {
        // The local named appPackageName holds the packaging channel read by WalleChannelReader,
        // and it is passed to StatService as the app channel.
        String appPackageName = WalleChannelReader.getChannel(AppContext2.getContext());

        // The statistics key comes from a string resource. Key and channel are set before setOn
        // and autoTrace start collection.
        StatService.setAppKey(AppContext2.getContext().getString(R.string.baidu_appkey));
        StatService.setAppChannel(appPackageName);
        StatService.setOn(AppContext2.getContext(), 1);
        StatService.setDebugOn(false);
        StatService.autoTrace(AppContext2.getContext());
    }

    @Override
    public void onCreate() {
        // Runs first, so screen adaptation is in place before any activity can be created.
        AutoSize.initCompatMultiProcess(mApplication);
        // Must come before the steps below. initOnLineConfig, initImportNoticeBoardCast,
        // buglyInit, initBaiDuSdk and others call AppContext2.getContext().
        AppContext2.init(mApplication.getApplicationContext());
        // Registers DuiaAppInfoHelper with AppInfoHolder and restores the saved SKU into
        // SkuHelper. It runs early because later steps (initLogin, initGuide, initLiving,
        // SpecialAreaConfig) read the app type and channel from AppInfoHolder.
        initFrame();
        // Before the first screen: every SimpleDraweeView needs Fresco started.
        Fresco.initialize(mApplication);
        // Sets up the online configuration and asks it to refresh.
        initOnLineConfig();
        // Base URLs are registered before any module built below can send a request.
        initRetrofitUrlManager();
        LunTanAppUtils.initApplication(mApplication);
        BaseApplication.setApplication(mApplication);
        // Until the user agrees to the privacy policy, screens outside its white list go back to
        // the launcher (the privacy screen), and the splash shows the privacy prompt.
        PrivacyGuide.getINSTANCE().init(mApplication);
        // Registered before any activity starts, so the first started screen already gets title
        // wiring and the swipe-back decision.
        registerActivityLifeCallBack();
        // The global header and footer factories only apply to refresh layouts created after this
        // call.
        setRefreshLayoutHeaderAndFooter();
        // The font interceptor must be in place before the first layout is inflated.
        initFontSystem();
        autoSize();
        initSystem();
        initLogin();
        initLiving();
        initVideo();
        // The drawer's feedback uploads the log files (LogUploader) from the folder set up here.
        LogUpLoadApi.INSTANCE.init(mApplication);
        // The job-hunting tab, its web pages and the resume ask the app through this callback (share id 0: default).
        RecruitManager.init(0, new AppRecruitCallback(mApplication));
        // The offline manager gets its app callback first, and then initDown starts its download
        // handling.
        OfflineManager.getInstance().init(new AppOfflineCallback(mApplication));
        OfflineManager.initDown();
        // Every network change calls OfflineManager.downNetChange. The netType argument is
        // ignored, so the offline module gets no information about which network is now active.
        NetworkWatcher.getInstance().register(new NetworkWatcher.NetworkObserver() {
            @Override
            public void change(NetworkWatcher.NetType netType) {
                OfflineManager.downNetChange();
            }
        });
        // The crash reporter user id is attached only when a user is already signed in at startup.
        buglyInit();
        initBaiDuSdk();
        initImportNoticeBoardCast();
        initNewQbank();
        initGuide();
        initMockExam();
        // The special area gets the same app type and "release" environment as the guide. The null
        // last argument is passed as it stands.
        SpecialAreaConfig.init(mApplication, AppInfoHolder.getInstance().getAppType(), "release", null);
        // The SpecialAreaHolder instance is not kept. Only its oncreate side effects remain.
        new SpecialAreaHolder().oncreate(mApplication);
        // The class reminders' background job (TimerManagerHelper schedules "time_job_tag", JobFactory makes TimeJob).
        JobManager.create(mApplication).addJobCreator(new JobFactory());
        // The timer helper gets its app callback after JobManager has the JobFactory, so its
        // scheduled jobs can be created.
        TimerManagerHelper.getInstance().setCallBack(new AppTimerCallback(mApplication));
    }

    /**
     * Order matters: the app info implementation is registered before initSkuInfo, and both run
     * before any module reads AppInfoHolder or SkuHelper.
     */
    private void initFrame() {
        AppInfoHolder.setCustomImpl(new DuiaAppInfoHelper(), true);

        initSkuInfo();
    }

    /**
     * 初始化集体班公告 广播
     */
    private void initImportNoticeBoardCast() {
        // The notice database gets the tag package name + ".notice". The receiver itself listens
        // for the fixed action "com.evdanix.duiba.notice", registered through BroadcastSender.
        NoticeDbHelper.getInstance().setBroadTag(AppContext2.getContext().getPackageName() + ".notice");
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("com.evdanix.duiba.notice");
        BroadcastSender.getInstance(AppContext2.getContext()).registerReceiver(new ImportantNoticeReceive(), iFilter);
    }

    /**
     * The first-launch guide: its app type and environment, and the app's answers to it (the chosen
     * SKU becomes the current one; the end of the guide opens the main screen).
     */
    private void initGuide() {
        // The guide is set up with the app type from AppInfoHolder and the "release" environment.
        // Its two callbacks are the app's answers to it.
        GuideSdk.getInstance().init(mApplication, AppInfoHolder.getInstance().getAppType(), "release", new GuideSdk.GuideTalkingCallback() {
            @Override
            public void selectSkuId(int skuId) {
                // SKU_ID_CURRENT is set and saved at once, but GROUP_ID and SKU_NAME change only
                // when the SKU list request answers. Until then SkuHelper pairs the new id with
                // the old group and name. If the request fails, the error is only printed and
                // those two stay as they were.
                SkuHelper.SKU_ID_CURRENT = skuId;
                SkuInfoHelper.setSkuId(mApplication, skuId);
                // The rest as a pick in the main screen's subject list: the subject's group and name, its member
                // zone and its consult group.
                ApiServiceHolder.INSTANCE.bangService().getBangSku(AppInfoHolder.getInstance().getAppType())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(skus -> {
                            // The loop has no break, so if several entries share the picked skuId,
                            // each match overwrites the fields and the last one wins. If no entry
                            // matches, nothing beyond the id is updated.
                            for (SkuInfo sku : skus.getResInfo()) {
                                if (sku.getSkuId() == skuId) {
                                    SkuHelper.GROUP_ID = sku.getId();
                                    SkuHelper.SKU_NAME = sku.getGroupName();
                                    // SkuChangeTracker, the special area and the "SP_XN_SETTINGID"
                                    // cache entry are updated only for a matching entry, on the
                                    // main thread (observeOn).
                                    SkuChangeTracker.SkuChange(skuId, sku.getId(), sku.getGroupName());
                                    SpecialAreaConfig.setSku(skuId);
                                    LocalCacheStore.getInstance().put("SP_XN_SETTINGID", sku.getXnId());
                                }
                            }
                        }, Throwable::printStackTrace);
            }

            @Override
            public void jumpToMain(Activity currentActivity) {
                // The main screen is opened by class name, so this module needs no compile-time
                // link to it. Starting from currentActivity keeps the new screen in the current
                // task.
                Intent intent = new Intent();
                intent.setClassName(currentActivity, "com.evdanix.duiabang.mainpage.MainActivity");
                currentActivity.startActivity(intent);
            }
        });
    }

    /**
     * Reads the JSON stored under "skudetail" in the "base_core_share" store. On first launch
     * nothing is stored, Gson returns null for a null or empty string, and SkuHelper keeps its
     * defaults.
     */
    private void initSkuInfo() {
        LocalCacheStore localCacheStore = LocalCacheStore.getInstance("base_core_share");
        String userSkuJson = localCacheStore.getString("skudetail");
        SkuDetailInfo skuDetail = new Gson().fromJson(userSkuJson, SkuDetailInfo.class);
        if (skuDetail != null) {
            SkuHelper.SKU_ID_CURRENT = skuDetail.getSkuId();
            SkuHelper.GROUP_ID = skuDetail.getId();
            SkuHelper.SKU_NAME = skuDetail.getGroupName();
        }
    }

    /**
     * Login is built with the app type from AppInfoHolder, the "release" environment, WeChat login
     * on and QQ login off, one-key login keys from string resources, and the main screen given by
     * class name.
     */
    private void initLogin() {
        LoginCreater.getInstance().builder(LoginConfigHelper
                .builder()
                .setAppType(AppInfoHolder.getInstance().getAppType())
                .setApi_env("release")
                .setRegisterSource(getStringById(R.string.bang_logintype))
                .setLoginType(2)
                .setIsNeedQQ(false)
                .setIsNeedWeixin(true)
                .setIfShouldLogout(true)
                .setOnekeyLogin(true, mApplication.getString(R.string.bang_one_key_appid), mApplication.getString(R.string.bang_one_key_appkey))
                .setLifecycle(mApplication)
                .setMainActivity("com.evdanix.duiabang.mainpage.MainActivity"));
        // The login success receiver listens for package name + ".loginSuccess". For a package
        // "a.b" the action is "a.b.loginSuccess".
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(AppUtils.getPackageName() + ".loginSuccess");
        BroadcastSender.getInstance(mApplication).registerReceiver(new LoginSuccessReceive(), iFilter);

        // The logoff receiver uses a fixed action name, not one built from the package name.
        IntentFilter logoffFilter = new IntentFilter();
        logoffFilter.addAction("duia.login.outside.logout.success");
        BroadcastSender.getInstance(AppContext2.getContext()).registerReceiver(new LogoffOutReceiver(), logoffFilter);
    }

    /**
     * 初始化 Bugly 崩溃上报
     */
    private void buglyInit() {
        // The third argument comes from isRelease(), which returns false.
        CrashReport.initCrashReport(AppContext2.getContext(), AppContext2.getContext().getString(R.string.bang_bugly_appkey), isRelease());
        // This is checked only once. A user who signs in after startup is not attached here.
        if (UserInfoHelper.isLogin())
            CrashReport.setUserId(String.valueOf(UserInfoHelper.getUserId()));
    }

    private void initOnLineConfig() {
        // The interval passed is 5 * 60 * 1000 = 300000 ms, which is five minutes.
        OnlineConfig.initOnlineConfig(5 * 60 * 1000L);
        OnlineConfigAgent.getInstance().updateOnlineConfig(AppContext2.getContext());

    }

    /**
     * Returns a constant false. Its only caller is buglyInit.
     */
    private boolean isRelease() {
        return false;
    }

    /**
     * initLivingCycle may return null. The callbacks are registered only when it returns a
     * non-null value.
     */
    private void initLiving() {
        Application.ActivityLifecycleCallbacks cal = APPReflect.initLivingCycle("mainpage.MainActivity");
        if (cal != null) {
            mApplication.registerActivityLifecycleCallbacks(cal);
        }

        APPReflect.initLivingLifecycle(new LivingReceive());

        // 初始化直播
        HashMap<String, Object> map = new HashMap<>();
        map.put("env", "release");
        map.put("appType", "25");
        map.put("channel", AppInfoHolder.getInstance().getChannel());
        APPReflect.initLivingCreater(map);
    }

    /**
     * The broadcast action is package name + ".videoReceiver.action", and the share icon address
     * is built with the package name in its path. VIP and login state are read only once, at
     * startup.
     */
    private void initVideo() {
        String packageName = AppUtils.getPackageName();
        String action = packageName + ".videoReceiver.action";
        String image = "http://assets.example/image/"+packageName+"/bang_share_icon.png";
        VideoTransferHelper.getInstance().init(1, UserInfoHelper.isVip(), image, action, true);
        VideoTransferHelper.getInstance().initApiUrl("https://course-api.example//video/", "http://img.example/", "https://course-api.example/", "https://course-api.example//video/");
        // The video module is told about a login only if a user is signed in when the app starts.
        if (UserInfoHelper.isLogin()) VideoTransferHelper.getInstance().login(true);

    }

    /**
     * Reads a string resource through the Application, so it works before any activity exists.
     */
    private String getStringById(int id) {
        return mApplication.getString(id);
    }

    /**
     * Three named domains are registered. The global domain is the same base URL as BANG_HEADER,
     * so requests that name no domain go to the same base URL as BANG_HEADER.
     */
    private void initRetrofitUrlManager() {
        RetrofitUrlManager.getInstance().putDomain("BANG_HEADER", AppUtils.getBangBaseUrl());
        RetrofitUrlManager.getInstance().putDomain("KETANG_HEADER", AppUtils.getKeTangBaseUrl());
        RetrofitUrlManager.getInstance().putDomain("BARSURL_SSX_HEADER", AppUtils.getSsxBaseUrl());
        RetrofitUrlManager.getInstance().setGlobalDomain(AppUtils.getBangBaseUrl());
    }

    private void registerActivityLifeCallBack() {
        mApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The customer service web page gets a status bar at 0.6 alpha and fits system
                // windows, set when it is created.
                if (activity instanceof XnWebViewActivity) {
                    ImmersionBar.with(activity).reset().statusBarAlpha(0.6f).fitsSystemWindows(true).init();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Paired with setActivityNum(false) in onActivityStopped, so every start is
                // matched by one stop.
                TopActivityManager.getInstance().setActivityNum(true);
                // BaseActivity screens get back-button and title wiring on every start.
                // AlbumDetailActivity returns here, before the swipe-back checks.
                if (activity instanceof BaseActivity) {
                    setingTitle((BaseActivity) activity);
                    if (activity instanceof AlbumDetailActivity) {
                        //AlbumDetailActivity 不启用滑动返回
                        return;
                    }
                }
                // These checks match substrings of the canonical class name. Any class whose name
                // contains one of them is left without swipe-back, for example every class whose
                // name contains "MainActivity". This runs on every start, not only the first.
                if (!activity.getClass().getCanonicalName().contains("TopicDetailActivity")) { //论坛详情页
                    if (!activity.getClass().getCanonicalName().contains("LoginAuthActivity")) { //秒验页面
                        if (!activity.getClass().getCanonicalName().contains("OneKeyLoginActivity")) { //一键登录界面
                            if (!activity.getClass().getCanonicalName().contains("MainActivity")) {  //主页
                                if (!activity.getClass().getCanonicalName().contains("CmccLoginActivity")) {  //秒验登录界面
                                    if (!activity.getClass().getCanonicalName().contains("LoginAuthActivity")) {  //秒验授权界面
                                        // Screens that do not implement ISwipeBackSupportLister
                                        // get swipe-back unless getName() contains
                                        // "SpecialActivity". Screens that implement it get
                                        // swipe-back only when enableSwipeBack() returns true.
                                        if (!(activity instanceof ISwipeBackSupportLister)) {
                                            if (activity.getClass().getName().contains("SpecialActivity")) {
                                                return;
                                            } else {
                                                initSwipeBack(activity);
                                            }
                                        } else {
                                            if (((ISwipeBackSupportLister) activity).enableSwipeBack()) {
                                                initSwipeBack(activity);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Each resume records this activity as the top one, with "MainActivity" passed
                // alongside.
                TopActivityManager.getInstance().setTopActivity(activity, "MainActivity");
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Decrements the count raised in onActivityStarted.
                TopActivityManager.getInstance().setActivityNum(false);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Finds iv_back and tv_center_title in the binding's root view. A view that is missing is
     * skipped, the back view finishes the activity, and the title text comes from
     * activity.getTitle(). It needs the activity's binding to exist by the time the activity
     * starts.
     */
    public void setingTitle(BaseActivity activity) {
        ImageView mIvback = activity.getBinding().getRoot().findViewById(R.id.iv_back);
        if (mIvback != null)
            mIvback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        TextView tvTitle;
        if ((tvTitle = activity.getBinding().getRoot().findViewById(R.id.tv_center_title)) != null) {
            tvTitle.setText(activity.getTitle());
        }
    }

    /**
     * The creators are static and global. Each SmartRefreshLayout created after this call gets a
     * DuiabangLoadMoreFooter and a DuiabangRefreshHeader unless it sets its own.
     */
    public void setRefreshLayoutHeaderAndFooter() {

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new DuiabangLoadMoreFooter(context);
            }
        });

        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new DuiabangRefreshHeader(context);
            }
        });
    }

    /**
     * Views inflated through ViewPump get fonts from the fontPath attribute through the
     * Calligraphy interceptor.
     */
    private void initFontSystem() {
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
    }


    /**
     * Adaptation is based on screen width. The sp unit and the system font scale are left out, so
     * text size does not follow the user's font setting.
     */
    private void autoSize() {
        //关闭SP转化
        AutoSizeConfig.getInstance().getUnitsManager().setSupportSP(false);
        AutoSizeConfig.getInstance()
                .setCustomFragment(false)
                .setLog(false)
                .setExcludeFontScale(true)
                .setBaseOnWidth(true)
                .setOnAdaptListener(new onAdaptListener() {
                    @Override
                    public void onAdaptBefore(Object target, Activity activity) {
                        // Before each adaptation the screen size is read again from the activity
                        // being adapted, index 0 for width and 1 for height, so a size change
                        // since the last screen is taken into account.
                        AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenSize(activity)[0]);
                        AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenSize(activity)[1]);
                        LogUtils.d(String.format(Locale.ENGLISH, "%s onAdaptBefore!", target.getClass().getName()));
                    }

                    @Override
                    public void onAdaptAfter(Object target, Activity activity) {
                        LogUtils.d(String.format(Locale.ENGLISH, "%s onAdaptAfter!", target.getClass().getName()));
                    }
                });
    }


    private void initSystem() {
        // LogUtils is turned on with true, and the unique id manager is set up with the
        // Application.
        LogUtils.init(true);
        UniqueIdManager.Companion.getINSTANCE().init(mApplication);
    }

    /**
     * The question bank setup: ad clicks go on RxBus, the question bank gets its callbacks and its
     * receiver.
     */
    public void initNewQbank() {
        // Every banner ad click posts the ADBanner on the default RxBus and returns true. Handling
        // the click is left to RxBus subscribers.
        ADBannerAPI.Companion.getInstance().setAdClickListener(new ADBannerClickListener() {
            @Override
            public boolean onADClick(AdBannerInfo adBannerInfo) {
                ADBanner adBanner = adBannerInfo.getAdBanner();
                RxBus.getDefault().post(adBanner);
                return true;
            }
        });
        // The question bank gets the WeChat app id from a string resource.
        QbankInitHelper.Companion.init(new QbankInitCallback() {
            @Override
            public String getWxAppId() {
                return getStringById(R.string.diff_ali_wechat_appid);
            }

            @Override
            public void refreshVipState(QbankCallback<Boolean> qbankServeListener) {
                // After the user state update finishes, the question bank is always told true. The
                // updated VIP state itself is not passed on.
                UpdateUserState.getUpdateUserState(new UpdateUserState.UpdateUserFinish() {
                    @Override
                    public void updateFinish() {
                        qbankServeListener.onSuccess(true);
                    }
                });
            }

        });

        // The receiver listens for package name + QBANK_ACTION.
        QbankReceiver qbankReceiver = new QbankReceiver();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(AppContext2.getContext().getPackageName() + QbankConstants.QbankActionConstants.INSTANCE.getQBANK_ACTION());
        BroadcastSender.getInstance(AppContext2.getContext()).registerReceiver(qbankReceiver, iFilter);
    }

    /**
     * 初始化模考回调
     */
    private void initMockExam() {
        // skuid, env and userName (filled from SkuInfoHelper.getSkuName) are read once here and
        // captured by the callbacks. A SKU picked later, for example in the guide, is not seen by
        // jumpToGoodsList or shareWeChat.
        long skuid = SkuInfoHelper.getSkuId(AppContext2.getContext());
        AppInfoHelper.getAppType();
        String env = AppUtils.getEnvironment();
        String userName = SkuInfoHelper.getSkuName(AppContext2.getContext());
        MockCallBack mockCallback = new MockCallBack() {

            @Override
            public void jumpToGoodsList() {
                //skuid int类型的，这里忽略了精度问题
                WapJumpUtils.jumpToGoodsList(AppManager.getAppManager().currentActivity(), (int) skuid, "other");
            }

            @Override
            public boolean isWXAppInstalled() {
                // A WeChat API object is built on each call with the app id from resources, and
                // only its installed check is used.
                IWXAPI api = WXAPIFactory.createWXAPI(mApplication, AppContext2.getResouseString(R.string.diff_ali_wechat_appid));
                return api.isWXAppInstalled();
            }

            @Override
            public void shareWeChat(int shareType, int openMockId) {
                // The share goes to the WeChat platform, with fixed title, text and image and a
                // mini program path that depends on shareType.
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                Platform.ShareParams sp = new Platform.ShareParams();

                sp.setTitle("【示例学院】我正在参加示例学院模考大赛");
                sp.setText("【示例学院】我正在参加示例学院模考大赛");
                sp.setUrl("http://img.example/app/icon/mock_jf.png");
                sp.setImageUrl("http://img.example/app/icon/mock_jf.png");
                String path = "";

                // Types 0 and 1 build the appointment page with mockType 0 or 1 plus openMockId
                // and share=1. Types 2 and 3 build the history page with mockType 0 or 1 and no
                // openMockId. Example: type 1, skuid 5, openMockId 7 gives
                // "examination/appointment/appointment?source=app&skuId=5&mockType=1&classify_name=<name>&openMockId=7&share=1".
                // Any other type leaves path empty.
                if (shareType == 0) {
                    path = "examination/appointment/appointment?source=app&skuId=" + skuid + "&mockType=" + 0 + "&classify_name=" + userName + "&openMockId=" + openMockId + "&share=" + 1;
                } else if (shareType == 1) {
                    path = "examination/appointment/appointment?source=app&skuId=" + skuid + "&mockType=" + 1 + "&classify_name=" + userName + "&openMockId=" + openMockId + "&share=" + 1;
                } else if (shareType == 2) {
                    path = "examination/history/history?source=app&skuId=" + skuid + "&mockType=" + 0 + "&classify_name=" + userName;
                } else if (shareType == 3) {
                    path = "examination/history/history?source=app&skuId=" + skuid + "&mockType=" + 1 + "&classify_name=" + userName;
                }

                // The platform and app type are appended in every case. For an unknown shareType
                // the path becomes "&platform=1&appType=" plus the app type.
                path = path + "&platform=1&appType=" + AppInfoHelper.getAppType();
                sp.setWxPath(path);

                String channel = AppInfoHelper.getChannel();
                if (ToolUtils.checkString(channel)) {
                    "debug".equals(channel);
                }
                sp.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");

                sp.setShareType(11);
                // The mini program type depends on whether the captured env is "release".
                if (env.equals("release")) {
                    sp.setWxMiniProgramType(0);
                } else {
                    sp.setWxMiniProgramType(2);
                }
                wechat.share(sp);
            }


            @Override
            public void shareMoment(String excelPath) {
                // Both storage permissions are checked first. On success the image at excelPath is
                // shared to WeChat Moments with the Application as context. If they are denied,
                // only a centered toast is shown.
                PermissionHelper.CheckStoragePermission(mApplication, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void success() {
                        OnekeyShare oks = new OnekeyShare();
                        oks.setImagePath(excelPath);
                        oks.setPlatform(WechatMoments.NAME);
                        oks.show(mApplication);
                    }

                    @Override
                    public void fail(List<String> permissions) {
                        SingleToastHelper.showCenterMessage("权限获取失败");
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }

            @Override
            public void toMockRecord(String classCode, String classId, int className, long courseId, final int skuId, String courseTitle, String teacherName, String teacherPic, final String teacherTitle, String subjectName, final String userName, final int source, final String platform, final String courseLength, final int isMotify) {
                // Passes every argument straight through, with false inserted before isMotify.
                AiClassFrameHelper.playMockRecord(classCode, classId, className, courseId, skuId, courseTitle, teacherName, teacherPic, teacherTitle, subjectName, userName, source, platform, courseLength, false, isMotify);

            }

            @Override
            public void delRecord(String classCode, int className, int skuId, String courseTitle, String teacherName) {
                AiClassFrameHelper.delRecord(classCode, className, skuId, courseTitle, teacherName);
            }

            @Override
            public void toMockLiving(String classCode, String classId, int className, long courseId, final int skuId, String courseTitle, String teacherName, String teacherPic, final String teacherTitle, final int videoid, String subjectName, final String userName, final int classStatus, final int isMotify, final int source) {
                // Passes every argument straight through, with false inserted before isMotify and
                // source moved to the end.
                AiClassFrameHelper.playMockLiving(classCode, classId, className, courseId, skuId, courseTitle, teacherName, teacherPic, teacherTitle, videoid, subjectName, userName, classStatus, false, isMotify, source);
            }

            @Override
            public void uploadRecord(MockPdfUploadEntity entity, String token, String name) {
                // Copies the mock upload entity field by field into a courseware upload entity.
                // The current user id is narrowed to int for the upload.
                CoursewareUploadEntity coursewareUploadEntity = new CoursewareUploadEntity();
                coursewareUploadEntity.setClassId(entity.getClassId());
                coursewareUploadEntity.setClassScheduleCourseId(entity.getClassScheduleCourseId());
                coursewareUploadEntity.setId(entity.getId());
                coursewareUploadEntity.setIsFinish(entity.getIsFinish());
                coursewareUploadEntity.setPlatform(entity.getPlatform());
                coursewareUploadEntity.setProgress(entity.getProgress());
                coursewareUploadEntity.setSource(entity.getSource());
                coursewareUploadEntity.setStudentId(entity.getStudentId());
                coursewareUploadEntity.setTotalLenght(entity.getTotalLenght());
                AiClassFrameHelper.uploadPdfRecord((int) UserInfoHelper.getUserId(), coursewareUploadEntity, token, name);
            }

            @Override
            public MockPdfRecordBean getPdfRecord(int classId, int stuId, int scheduleId) {
                // Never returns null. When no courseware record exists for the class, student and
                // schedule ids, the caller gets an empty bean with default field values.
                MockPdfRecordBean mockPdfRecordBean = new MockPdfRecordBean();
                CoursewareRecordBean coursewareRecordBean = AiClassFrameHelper.getPdfRecordById(classId, stuId, scheduleId);
                if (coursewareRecordBean != null) {
                    mockPdfRecordBean.setId(coursewareRecordBean.getId());
                    mockPdfRecordBean.setUpdateTime(coursewareRecordBean.getUpdateTime());
                    mockPdfRecordBean.setTotalLenght(coursewareRecordBean.getTotalLenght());
                    mockPdfRecordBean.setTitle(coursewareRecordBean.getTitle());
                    mockPdfRecordBean.setStudentId(coursewareRecordBean.getStudentId());
                    mockPdfRecordBean.setProgress(coursewareRecordBean.getProgress());
                    mockPdfRecordBean.setNeedUpload(coursewareRecordBean.getNeedUpload());
                    mockPdfRecordBean.setCourseName(coursewareRecordBean.getCourseName());
                    mockPdfRecordBean.setClassScheduleCourseId(coursewareRecordBean.getClassScheduleCourseId());
                    mockPdfRecordBean.setClassNo(coursewareRecordBean.getClassNo());
                    mockPdfRecordBean.setClassId(coursewareRecordBean.getClassId());
                    mockPdfRecordBean.setChapterName(coursewareRecordBean.getChapterName());
                }
                return mockPdfRecordBean;
            }

            @Override
            public boolean hasClassBySku(long skuId) {
                // Returns true as soon as any class in the normal class list has this SKU id. When
                // checkList rejects the list, the answer is false.
                List<ClassListBean> classList = AiClassFrameHelper.getClassListNormal();
                if (ToolUtils.checkList(classList)) {
                    for (ClassListBean classListBean : classList) {
                        if (classListBean.getSkuId() == skuId) {
                            return true;
                        }
                    }
                }
                return false;
            }

            @Override
            public void trackLookOnlineMaterialAdd(int classId, int isFinish, String title, int pageNum, String url) {
                TongJiApi.trackLookOnlineMaterialAdd(classId, isFinish, title, pageNum, url);
            }

            @Override
            public void resetTkSkuInfo() {
            }

            @Override
            public boolean isShowBaoBan(){
                return  false;
            }

            @Override
            public boolean hideShareDialog() {
                return false;
            }

        };
        // The mock exam module keeps this callback, and the values captured above go with it.
        MockExamManager.init(mockCallback);
    }

    /**
     * Wraps the activity with a SwipeBackConsumer in one enabled direction. The listener logs
     * every swipe event, and only onSwipeOpened acts.
     */
    private void initSwipeBack(Activity activity) {
        SmartSwipe.wrap(activity)
                .addConsumer(new SwipeBackConsumer())
                .enableDirection(1)
                .addListener(new SwipeEventListener() {
                    @Override
                    public void onSwipeStart(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                        //滑动开始
                        Log.e("initSwipeBack", "onSwipeStart");
                    }

                    @Override
                    public void onSwipeProcess(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction, boolean settling, float progress) {
                        //滑动过程中
                        Log.e("initSwipeBack", "onSwipeProcess");
                    }

                    @Override
                    public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                        //滑动开启
                        Log.e("initSwipeBack", "onSwipeOpened");
                        // A completed swipe closes a live screen through
                        // LivingJumpAppUtils.shutLivingActivity. Other screens get onBackPressed,
                        // so their own back handling decides whether they finish.
                        if (activity instanceof LivingActivity) {   //直播界面

                            LivingJumpAppUtils.shutLivingActivity();
                        } else {
                            activity.onBackPressed();
                        }

                    }

                    @Override
                    public void onSwipeClosed(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                        //滑动关闭
                        Log.e("initSwipeBack", "onSwipeClosed");
                    }

                    @Override
                    public void onSwipeRelease(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction, float xVelocity, float yVelocity, float progress) {
                        Log.e("initSwipeBack", "onSwipeRelease");
                    }

                    @Override
                    public void onSwipeStateChanged(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int oldState, int newState, float progress) {
                        Log.e("initSwipeBack", "onSwipeStateChanged");

                    }

                    @Override
                    public void onConsumerAttachedToWrapper(SmartSwipeWrapper wrapper, SwipeConsumer consumer) {
                        Log.e("initSwipeBack", "onConsumerAttachedToWrapper");
                    }

                    @Override
                    public void onConsumerDetachedFromWrapper(SmartSwipeWrapper wrapper, SwipeConsumer consumer) {
                        Log.e("initSwipeBack", "onConsumerDetachedFromWrapper");
                    }
                });
    }

}
