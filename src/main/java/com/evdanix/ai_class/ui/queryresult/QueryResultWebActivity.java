/*
 * Hosts a web page inside an AgentWeb view under a custom title bar, and turns a tap on the share
 * icon into a shareable ranking image. The launching intent supplies the URL, skuId and extType.
 * The base class hooks are expected in this order: initDataBeforeView reads the intent, findView
 * styles the bar from skuId, initView builds the web view, and initListener sends the three icons
 * to onClick. Sharing asks page JavaScript for data, has a builder render an image, checks storage
 * permission, opens a share panel and reports a share task from a background thread. The
 * WebChromeClient and onActivityResult both use pickerHelper, which holds the page's pending
 * upload callback from the chooser launch until the picked, recorded or cropped file comes back.
 */
package com.evdanix.ai_class.ui.queryresult;

import com.evdanix.ai_class.ui.studycalendar.other.ShareCallback;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.view.AiTwoBtTitleContentDialog;
import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.library.duia_utils.ScreenUtil;
import com.evdanix.library.share.ShareSdkUtil;
import com.evdanix.library.share.selfshare.SelfPlatform;
import com.evdanix.library.share.selfshare.SelfShareBuilder;
import com.evdanix.library.share.selfshare.SelfShareContentCustomizeCallback;
import com.evdanix.library.share.selfshare.SelfShareItem;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.helper.PermissionHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.CookieUtils;
import unnamed.PhotoPicker;

public class QueryResultWebActivity extends DActivity implements QueryResultView, BaseListeners.ClickCallback {

    /**
     * Keeps the page's pending upload callbacks between a file-chooser request and
     * onActivityResult. It is created in initDataBeforeView, before initView attaches the chrome
     * client that uses it.
     */
    private PhotoPicker pickerHelper;

    private AgentWeb agentWeb;
    private RelativeLayout contentLayout;
    private String webUrl;
    private TextView titleView;
    private ImageView backIcon;
    /**
     * Created on first use by showWait and reused after that, so hideWait depends on showWait
     * having run at least once.
     */
    ProgressDialog progressDialog;
    private ImageView shareIcon;
    /**
     * Used only in the skuId -333 share path, where it is handed to LearnRankingShareBuilder.
     */
    private View rankingShareView;  //学习排名股分享view
    /**
     * Defaults to 0 when the intent has no such extra. It picks the title-bar style in findView
     * and which page JavaScript function the share icon calls.
     */
    private int skuId;
    /**
     * Defaults to 1, and is passed on only in the skuId 31 share branch.
     */
    private int extType;
    private ImageView topImage;
    private View topView;
    private ImageView warnIcon;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_query_result;
    }

    @Override
    public void initDataBeforeView() {
        // The extras are read here because findView styles the bar from skuId and initView loads
        // webUrl. A missing url extra leaves webUrl null.
        webUrl = getIntent().getStringExtra("url");
        skuId = getIntent().getIntExtra("skuId",0);
        extType = getIntent().getIntExtra("extType",1);

        pickerHelper = new PhotoPicker(this);
    }

    /**
     * 查找view
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void findView(View view, Bundle savedInstanceState) {
        // Looks up the title-bar views. The blocks below size the top spacers to the status bar
        // and restyle the bar for one skuId.
        titleView = FBIA(R.id.tv_title);
        contentLayout = FBIA(R.id.rl_content);
        backIcon = FBIA(R.id.iv_back);
        topImage = FBIA(R.id.iv_top);
        topView = FBIA(R.id.view_top);
        warnIcon = FBIA(R.id.iv_warn);
        shareIcon = FBIA(R.id.iv_title_share);
        rankingShareView = FBIA(R.id.ai_ranking_share);

        // The layout is not fitted to system windows (see initImmersionBar), so these views
        // reserve the status bar's space themselves. topImage covers the status bar plus 44 dp,
        // and topView covers only the status bar. For example, a 72 px status bar with 44 dp
        // converting to 132 px makes topImage 204 px tall and topView 72 px.
        int stateHeight = ScreenUtil.getStatusHeight(getBaseContext());
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.height = stateHeight + ScreenUtil.dip2px(getBaseContext(), 44);
        topImage.setLayoutParams(layoutParams1);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.height = stateHeight;
        topView.setLayoutParams(layoutParams2);

        //通过skuId来设置样式
        if (skuId == -333) {
            // Only skuId -333 switches to the dark back icon and the alternate background, and
            // shows the share icon. The warn icon is shown unless the app type is 6, 7 or 46.
            // Every other skuId keeps the layout's own look.
            backIcon.setImageResource(R.drawable.ai_v3_0_title_back_img_black);
            topImage.setBackgroundResource(R.drawable.ai_fx_tbg3x);
            shareIcon.setVisibility(View.VISIBLE);
            shareIcon.setImageResource(R.drawable.ai_sy_fxq3x);

            if (AppInfoHelper.getAppType() == 6 || AppInfoHelper.getAppType() == 7 || AppInfoHelper.getAppType() == 46) {
                warnIcon.setVisibility(View.GONE);
            }else {
                warnIcon.setVisibility(View.VISIBLE);
            }

            // The warn icon starts in the same on or off state as the stored rank-notice
            // preference, which onClick later flips.
            if (ClassPreferences.getClassReportRankJpush()){
                warnIcon.setImageResource(R.drawable.ai_classreport_warn_on);
            }else {
                warnIcon.setImageResource(R.drawable.ai_classreport_warn_off);
            }

            //颜色设置
            titleView.setTextColor(getResources().getColor(R.color.cl_13110f));
        }

    }

    /**
     * 初始化界面view
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        //清空历史数据
        contentLayout.removeAllViews();

        // Clears whatever contentLayout still holds, then attaches AgentWeb to fill it (-1 is
        // MATCH_PARENT). It uses this class's web and chrome clients, strict security checking and
        // the no-network layout as the main-frame error view, and loads webUrl right away. The
        // pause, resume, destroy and key overrides all use agentWeb without a null check, so this
        // method must run first.
        agentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(contentLayout, new RelativeLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件
                .useDefaultIndicator()// 使用默认进度条
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.ai_webview_nonet_layout,-1)
                .closeWebViewClientHelper()
                .createAgentWeb()//
                .ready()
                .go(webUrl);

        //是否允许访问设备上的文件系统
        WebPermissionHook.disableFileAccess(agentWeb.getAgentWebSettings().getWebSettings(), false);

        //是否允许通过file url加载的Javascript读取本地文件
        WebPermissionHook.disableFileAccessFromFileURLs(agentWeb.getAgentWebSettings().getWebSettings(), false);

        // Pages loaded from file URLs may not read content from any other origin.
        agentWeb.getAgentWebSettings().getWebSettings().setAllowUniversalAccessFromFileURLs(false);

        // Page text is never rendered below size 8, whatever the page's styles ask for.
        agentWeb.getAgentWebSettings().getWebSettings().setMinimumFontSize(8);

        //申明js接口
        agentWeb.getJsInterfaceHolder().addJavaObject("supportJs",new ShareJsInterface(QueryResultWebActivity.this));
    }

    @Override
    public void initListener() {
        // All three icons report to this activity's onClick, which branches on the view id.
        BindingClickHelper.clicks(backIcon, this);
        BindingClickHelper.clicks(shareIcon, this);
        BindingClickHelper.clicks(warnIcon, this);

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.iv_back) {
            // Back first steps back through the web history. The activity finishes only when
            // AgentWeb reports there is no page to go back to.
            if (agentWeb != null && !agentWeb.back()) {
                finish();
            }

        } else if (viewId == R.id.iv_title_share) {
            // Each supported skuId calls a different page JavaScript function and image builder.
            // An skuId with no branch here makes the share icon do nothing. Every branch follows
            // the same flow: callJs hands the page's return value to onReceiveValue, a wait dialog
            // covers image generation, and onSuccess hides the dialog before asking for storage
            // permission and opening the share panel.
            if (skuId == 31){
                String js = "window.Hybrid.cpaRanking()";
                agentWeb.getJsAccessEntrace().callJs(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("tester", value);
                        showWait();

                        // Only this branch passes extType to ShareImageHelper.
                        new ShareImageHelper(skuId, extType, QueryResultWebActivity.this, value, new ShareCallback() {
                            @Override
                            public void onSuccess(String imagePath) {
                                hideWait();
                                // Read and write storage permissions are requested before the
                                // share panel receives imagePath. On the fail callback the user
                                // only gets a toast, and nothing is shared.
                                PermissionHelper.CheckStoragePermission(QueryResultWebActivity.this, new PermissionHelper.PermissionCallback() {
                                    @Override
                                    public void success() {
                                        showShareDialog(imagePath);
                                    }

                                    @Override
                                    public void fail(List<String> permissions) {
                                        SingleToastHelper.showCenterMessage("权限获取失败");
                                    }
                                },Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }

                            @Override
                            public void onError() {
                                hideWait();
                                SingleToastHelper.showCenterMessage("分享失败");
                            }
                        });
                    }
                });
            }else if (skuId == 133){
                String js = "window.Hybrid.middleRanking()";
                agentWeb.getJsAccessEntrace().callJs(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("tester", value);
                        showWait();
                        new ShareImageHelper(skuId,QueryResultWebActivity.this, value, new ShareCallback() {
                            @Override
                            public void onSuccess(String imagePath) {
                                hideWait();
                                PermissionHelper.CheckStoragePermission(QueryResultWebActivity.this, new PermissionHelper.PermissionCallback() {
                                    @Override
                                    public void success() {
                                        showShareDialog(imagePath);
                                    }

                                    @Override
                                    public void fail(List<String> permissions) {
                                        SingleToastHelper.showCenterMessage("权限获取失败");
                                    }
                                },Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }

                            @Override
                            public void onError() {
                                hideWait();
                                SingleToastHelper.showCenterMessage("分享失败");
                            }
                        });
                    }
                });
            }else if (skuId == -333){
                String js = "window.Hybrid.learnRank()";
                agentWeb.getJsAccessEntrace().callJs(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // Only this branch checks for a null result from the page. In that case it
                        // shows a no-data toast instead of building an image.
                        if (value == null){
                            SingleToastHelper.showCenterMessage("暂无分享数据");

                        }else {
                            Log.i("tester", value);
                            showWait();

                            // This builder draws with rankingShareView. Its image goes to the
                            // two-platform WeChat panel instead of the four-platform panel.
                            new LearnRankingShareBuilder(QueryResultWebActivity.this, rankingShareView,value, new ShareCallback() {
                                @Override
                                public void onSuccess(String imagePath) {
                                    hideWait();
                                    PermissionHelper.CheckStoragePermission(QueryResultWebActivity.this, new PermissionHelper.PermissionCallback() {
                                        @Override
                                        public void success() {
                                            showWechatShareDialog(imagePath);
                                        }

                                        @Override
                                        public void fail(List<String> permissions) {
                                            SingleToastHelper.showCenterMessage("权限获取失败");
                                        }
                                    },Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                }

                                @Override
                                public void onError() {
                                    hideWait();
                                    SingleToastHelper.showCenterMessage("分享失败");
                                }
                            });
                        }

                    }
                });
            }else if (skuId == 8){
                String js = "window.Hybrid.accRanking()";
                agentWeb.getJsAccessEntrace().callJs(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("tester", value);
                        showWait();
                        new RankingShareBuilder(QueryResultWebActivity.this, value, new ShareCallback() {
                            @Override
                            public void onSuccess(String imagePath) {
                                hideWait();
                                PermissionHelper.CheckStoragePermission(QueryResultWebActivity.this, new PermissionHelper.PermissionCallback() {
                                    @Override
                                    public void success() {
                                        showShareDialog(imagePath);
                                    }

                                    @Override
                                    public void fail(List<String> permissions) {
                                        SingleToastHelper.showCenterMessage("权限获取失败");
                                    }
                                },Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }

                            @Override
                            public void onError() {
                                hideWait();
                                SingleToastHelper.showCenterMessage("分享失败");
                            }
                        });
                    }
                });
            }else if (skuId == 772){
                String js = "window.Hybrid.taxRanking()";
                agentWeb.getJsAccessEntrace().callJs(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("tester", value);
                        showWait();
                        new ShareImageHelper(skuId, QueryResultWebActivity.this, value, new ShareCallback() {
                            @Override
                            public void onSuccess(String imagePath) {
                                hideWait();
                                PermissionHelper.CheckStoragePermission(QueryResultWebActivity.this, new PermissionHelper.PermissionCallback() {
                                    @Override
                                    public void success() {
                                        showShareDialog(imagePath);
                                    }

                                    @Override
                                    public void fail(List<String> permissions) {
                                        SingleToastHelper.showCenterMessage("权限获取失败");
                                    }
                                },Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);

                            }

                            @Override
                            public void onError() {
                                hideWait();
                                SingleToastHelper.showCenterMessage("分享失败");
                            }
                        });
                    }
                });
            }
        }else if (R.id.iv_warn == viewId) {
            // The warn icon opens the dialog that reverses the current preference: the turn-off
            // dialog when notices are on, the turn-on dialog when they are off.
            if (ClassPreferences.getClassReportRankJpush()){
                showRankNoticeOffDialog(this.getString(R.string.ai_report_rank_notice_off_content));
            }else {
                showRankNoticeOnDialog(this.getString(R.string.ai_report_rank_notice_on_content),24,29);
            }

        }

    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        // The window is not fitted to system windows, which is why findView sizes topView and
        // topImage by the status bar height. The soft keyboard is set to resize the window.
        mImmersionBar.fitsSystemWindows(false).navigationBarEnable(false).fullScreen(false).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
    }

    @Override
    public void onPause() {
        // AgentWeb pauses the WebView before the activity's own pause runs.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d("payment", "onResume");
        // The WebView resumes first, and CookieUtils.setCookies then runs on every resume, not
        // only the first.
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();

        //设置H5 Cookies
        CookieUtils.setCookies();
    }

    @Override
    protected void onDestroy() {
        Log.d("payment", "onDestroy");
        // The web cache is cleared before AgentWeb's destroy step runs for the WebView.
        agentWeb.clearWebCache();

        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public void setShareImgState(final int state) {
        // The change is posted to shareIcon's message queue with a 500 ms delay, so it runs on the
        // UI thread. A state of 0 hides the icon, and any other value shows it.
        if (shareIcon !=null){
            shareIcon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (state == 0){
                        shareIcon.setVisibility(View.GONE);
                    }else {
                        shareIcon.setVisibility(View.VISIBLE);
                    }
                }
            },500);

        }
    }

    /**
     * Offers four targets for the image at imagePath: WeChat friends, Moments, Weibo and QQ.
     */
    private void showShareDialog(final String imagePath) {

        List<SelfShareItem> itemList = new ArrayList<>();
        itemList.add(new SelfShareItem("微信好友", SelfPlatform.SELFPLATFORM_WX_ICON, Wechat.NAME,null));
        itemList.add(new SelfShareItem("朋友圈", SelfPlatform.SELFPLATFORM_WXMENT_ICON, WechatMoments.NAME,null));
        itemList.add(new SelfShareItem("微博", SelfPlatform.SELFPLATFORM_SINAWEIBO_ICON, SinaWeibo.NAME,null));
        itemList.add(new SelfShareItem("QQ", SelfPlatform.SELFPLATFORM_QQ_ICON, QQ.NAME, null));

        // The customize callback starts a thread that waits 3000 ms and then calls completeTasks
        // for the current user with 4 and -1. If the wait is interrupted, the same call is still
        // made, only sooner.
        ShareSdkUtil.showShare(QueryResultWebActivity.this, new SelfShareBuilder().buildShareImagePath(imagePath).buildSharePlatformsList(itemList).buildShareContentCustomizeCallback(new SelfShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform shareParams, Platform.ShareParams paramsToShare) {
                // 分享后延时上报分享任务完成
                new Thread() {
                    public void run() {
                        super.run();
                        try {
                            sleep(3000);
                            ReuseCoreApi.completeTasks(UserInfoHelper.getUserId(), 4, -1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            ReuseCoreApi.completeTasks(UserInfoHelper.getUserId(), 4, -1);
                        }
                    }
                }.start();
            }
        }));

    }

    /**
     * Same flow as showShareDialog, limited to the two WeChat targets.
     */
    private void showWechatShareDialog(final String imagePath) {

        List<SelfShareItem> itemList = new ArrayList<>();
        itemList.add(new SelfShareItem("微信好友", SelfPlatform.SELFPLATFORM_WX_ICON, Wechat.NAME,null));
        itemList.add(new SelfShareItem("朋友圈", SelfPlatform.SELFPLATFORM_WXMENT_ICON, WechatMoments.NAME,null));

        ShareSdkUtil.showShare(QueryResultWebActivity.this, new SelfShareBuilder().buildShareImagePath(imagePath).buildSharePlatformsList(itemList).buildShareContentCustomizeCallback(new SelfShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform shareParams, Platform.ShareParams paramsToShare) {
                // 分享后延时上报分享任务完成
                new Thread() {
                    public void run() {
                        super.run();
                        try {
                            sleep(3000);
                            ReuseCoreApi.completeTasks(UserInfoHelper.getUserId(), 4, -1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            ReuseCoreApi.completeTasks(UserInfoHelper.getUserId(), 4, -1);
                        }
                    }
                }.start();
            }
        }));

    }

    /**
     * The right button stores the preference as on, swaps in the on icon, calls
     * setClassReportRankNotice and logs a Umeng event. The left button has no action of its own.
     */
    private void showRankNoticeOnDialog(final String content,int fromIndex,int toInde){
        AiTwoBtTitleContentDialog
                .getInstance(false, false,17)
                .setOnLeftClickListener(new BaseListeners.ClickCallback() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setOnRightClickListener(new BaseListeners.ClickCallback() {
                    @Override
                    public void onClick(View v) {
                        ClassPreferences.setClassReportRankJpush(true);
                        warnIcon.setImageResource(R.drawable.ai_classreport_warn_on);
                        AiClassFrameHelper.getInstance().setClassReportRankNotice();
                        MobclickAgent.onEvent(AppHelper.context(),"v5_15_class_reportbank_notice_on");
                    }
                })
                .setTitleTv("温馨提示")
                .setActionLeftTv("取消")
                .setActionRightTv("开启提醒")
                .setActionRightColor(R.color.cl_e0ba67)
                .setContentTv(content)
                .show(getSupportFragmentManager(), "");
    }

    /**
     * Mirror of showRankNoticeOnDialog: it stores the preference as off, swaps in the off icon and
     * calls the same helper, but logs no event.
     */
    private void showRankNoticeOffDialog(final String content){
        AiTwoBtTitleContentDialog
                .getInstance(false, false,17)
                .setOnRightClickListener(new BaseListeners.ClickCallback() {
                    @Override
                    public void onClick(View v) {
                        ClassPreferences.setClassReportRankJpush(false);
                        warnIcon.setImageResource(R.drawable.ai_classreport_warn_off);
                        AiClassFrameHelper.getInstance().setClassReportRankNotice();
                    }
                })
                .setOnLeftClickListener(new BaseListeners.ClickCallback() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setTitleTv("温馨提示")
                .setActionLeftTv("取消")
                .setActionRightTv("关闭提醒")
                .setActionRightColor(R.color.cl_e0ba67)
                .setContentTv(content)
                .show(getSupportFragmentManager(), "");
    }


    // 设置等待框显示
    public void showWait() {
        // One ProgressDialog is built on the first call and shown again on every later call.
        if (null == progressDialog) {
            progressDialog = new ProgressDialog();
            progressDialog.setBack(true);
        }
        progressDialog.show(getSupportFragmentManager(), null);
    }

    // 等待框隐藏
    public void hideWait() {
        // Assumes progressDialog already exists. Each share path calls showWait before its builder
        // can report back.
        progressDialog.dismiss();
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // A request with a URL goes to the string overload. Returning true in every case stops
            // the WebView's own navigation, so the explicit loadUrl below is the only load.
            // Strings that fail checkString are dropped.
            if (request != null && request.getUrl() != null) {
                String requestUrl = request.getUrl().toString();
                if (!ToolUtils.checkString(requestUrl)) {
                    return true;
                }
                shouldOverrideUrlLoading(view, requestUrl);
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!ToolUtils.checkString(url)) {
                return true;
            }
            // The link opens in this same view instead of being handed to another app.
            view.loadUrl(url);
            return  true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The page title is set in full, without the 12-character cut used in onReceivedTitle.
            String pageTitle = view.getTitle();
            if (ToolUtils.checkString(pageTitle)) {
                titleView.setText(pageTitle);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of going on.
            handler.cancel();
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if(ToolUtils.checkString(title)){
                if(titleView != null) {
                    // A title longer than 12 characters keeps its first 12 characters plus an
                    // ellipsis. A 20-character title becomes 12 characters followed by "...",
                    // while a title of exactly 12 characters shows unchanged.
                    if (title.length() > 12) {
                        titleView.setText(title.substring(0, 12) + "...");
                    } else {
                        titleView.setText(title);
                    }
                }
            }
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that this client takes over filePathCallback. With
            // an empty accept-type list the method returns at once and stores nothing.
            String[] acceptTypes = fileChooserParams.getAcceptTypes();

            if (acceptTypes.length == 0) {
                return true;
            }
            // The array callback waits in pickerHelper until onActivityResult answers it. Only the
            // first accept type decides between the video recorder and the picker dialog.
            pickerHelper.setmUploadMessage1(filePathCallback);
            if (acceptTypes[0].contains("video")) {
                pickerHelper.clickVideo();
            } else {
                pickerHelper.ShowDialog();
            }
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            // The older single-Uri callback is stored apart from the array callback, and
            // onActivityResult answers whichever one is set.
            pickerHelper.setmUploadMessage(uploadMsg);
            if (acceptType.contains("video")) {
                pickerHelper.clickVideo();
            } else {
                // A non-video request opens the system content picker for any file type, with
                // request code 1.
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), 1);
            }
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // This overload always asks for images, whatever the page wants.
            pickerHelper.setmUploadMessage(uploadMsg);
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // Same choice as onShowFileChooser, keyed on acceptType, but the callback is stored in
            // the single-Uri slot.
            pickerHelper.setmUploadMessage(uploadMsg);
            if (acceptType.contains("video")) {
                pickerHelper.clickVideo();
            } else {
                pickerHelper.ShowDialog();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

        // AgentWeb sees each key first. Only keys it does not consume reach the activity's default
        // handling.
        if (agentWeb.handleKeyEvent(keyCode, keyEvent)) {
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }


    final void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the last entry in grantResults decides. A result of {GRANTED, DENIED} counts as
        // refused, and so does an empty array.
        boolean grant = grantResults.length >= 1 ? grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED : false;
        switch (requestCode) {
            // 相机权限
            case 10001:
                try {
                    if (grant) {
                        pickerHelper.clickCamera();
                    } else {
                        SingleToastHelper.showCenterMessage("请允许相机权限");
                    }
                } catch (Exception e) {
                    SingleToastHelper.showCenterMessage("请允许相机权限");
                }
                break;
            // 相册权限
            case 10002:
                try {
                    if (grant) {
                        pickerHelper.getPicFromPhone();
                    } else {
                        SingleToastHelper.showCenterMessage("请允许相册权限");
                    }
                } catch (Exception e) {
                    SingleToastHelper.showCenterMessage("请允许相册权限");
                }
                break;
            default:
                // Any code other than the camera and album codes goes to the default handling in
                // the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Passes the results, with this activity, to WebPermissionHook.logPermissionResult.
        WebPermissionHook.logPermissionResult(this, requestCode, permissions, grantResults);
    }


    /**
     * 支持5.0以下的，及5.0以上的版本
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result other than a cancel is routed by request code. A cancel with one of the
        // picker codes calls reportH5 instead.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // 拍照
                case 50:
                    try {
                        //Camera
                        if (Build.VERSION.SDK_INT < 21) {
                            // Below API 21 the photo belongs to the single-Uri callback and the
                            // temporary Uri. From API 21 on, it belongs to the array callback and
                            // the camera Uri. With no pending callback, the result is dropped.
                            if (pickerHelper.getmUploadMessage() == null) {
                                return;
                            }
                            if (pickerHelper.getTempuri() != null) {
                                // Camera shots and gallery picks both go through cropImage with a
                                // 1:1 ratio and request code 5003. Their final answer therefore
                                // comes from the 5003 case below.
                                pickerHelper.cropImage(pickerHelper.getTempuri(), 1, 1, 5003);
                            }
                        } else if (Build.VERSION.SDK_INT >= 21) {
                            if (pickerHelper.getmUploadMessage1() == null) {
                                return;
                            }
                            if (pickerHelper.getImageUriFromCamera() != null) {
                                pickerHelper.cropImage(pickerHelper.getImageUriFromCamera(), 1, 1, 5003);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // 相册
                case 60:
                    if (intent != null && intent.getData() != null) {
                        Uri originalUri = intent.getData();
                        pickerHelper.cropImage(originalUri, 1, 1, 5003);
                    }
                    break;
                // 视频
                case 70:
                    // The Uri is null unless the result is RESULT_OK with an intent. Any other
                    // non-cancel code delivers null.
                    Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                    // The array callback is preferred over the single-Uri one. Each is cleared
                    // once answered, so a later upload cannot reach a request that has already
                    // finished.
                    if (pickerHelper.getmUploadMessage1() != null) {
                        pickerHelper.getmUploadMessage1().onReceiveValue(new Uri[]{result});
                        pickerHelper.setmUploadMessage1(null);
                    } else if (pickerHelper.getmUploadMessage() != null) {
                        pickerHelper.getmUploadMessage().onReceiveValue(result);
                        pickerHelper.setmUploadMessage(null);
                    }
                    break;
                // 裁剪
                case 5003:
                    // Each crop reads a new numbered file in the external cache. With PN at 3, the
                    // path ends in temporary3.png and PN becomes 4 for the next crop.
                    String path = getExternalCacheDir() + "/temporary" + (pickerHelper.getPN()) + ".png";
                    pickerHelper.setPN(pickerHelper.getPN() + 1);
                    Bitmap bitmap = null;
                    try {
                        // Reads the cropped file through GetBitmap with 320 and 320. If that
                        // throws, bitmap stays null and the compression step is skipped.
                        bitmap = pickerHelper.GetBitmap(path, 320, 320);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    if (bitmap != null) {
                        // PNG is lossless, so the quality value 70 does not change the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 70, baos);
                    }
                    // Every callback that is set receives the crop Uri. The array callback gets it
                    // wrapped in a one-element array.
                    if (pickerHelper.getmUploadMessage() != null) {
                        pickerHelper.getmUploadMessage().onReceiveValue(pickerHelper.getCropImageUri());
                    }
                    if (pickerHelper.getmUploadMessage1() != null) {
                        pickerHelper.getmUploadMessage1().onReceiveValue(new Uri[]{pickerHelper.getCropImageUri()});
                    }
                    break;
            }
        } else {
            if (requestCode == 60 || requestCode == 50
                    || requestCode == 70
                    || requestCode == 5003) {
                // Cancelling at the camera, gallery, video or crop step calls reportH5 on
                // pickerHelper.
                pickerHelper.reportH5();
            }
        }
    }




}
