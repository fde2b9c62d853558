/*
 * Shows a web page from the "url" extra in an AgentWeb view, sets the title bar from the page, and
 * exposes a WebJsBridge to the page as "supportJs". initview builds the web view. onNewIntent
 * calls it again with a new url, and initview destroys the previous web view first. Link loads go
 * through webViewClient, which records each url so refresh reloads the latest page. The share icon
 * shows only on pages titled "职位详情"; tapping it shows progress and calls the page's "monitorData"
 * function. Share loading and its Disposable are tracked separately through the ShareCallBack
 * methods.
 */
package com.evdanix.recruit.ui.webview.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.evdanix.recruit.R;
import com.evdanix.recruit.api.ShareCallBack;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.tool_core.view.TitleView;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ChangeEvent;
import unnamed.CookieUtils;
import unnamed.WebJsBridge;

/**
 * 网页展示页面
 */
public class WebViewActivity extends DActivity implements ShareCallBack, WebPageView {

    private TitleView titleView;
    private String url;
    private ProgressDialog progressDialog;
    /**
     * When true, both the back icon and the back key close the page instead of stepping back in
     * web history.
     */
    private boolean finishOnBack = false;
    private ProgressDialog shareProgressDialog;
    /**
     * Current share subscription. It is disposed when a new one replaces it or when the share
     * loading dialog is dismissed.
     */
    private Disposable shareDisposable;
    private RelativeLayout contentLayout;
    AgentWeb agentWeb;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.recruit_activity_webview_layout;
    }

    /**
     * 重建内容
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces both the url and finishOnBack before the web view is rebuilt.
        url = intent.getStringExtra("url");
        finishOnBack = intent.getBooleanExtra("isFinish", false);
        initview();
    }

    @Override
    public void initDataBeforeView() {
        url = getIntent().getStringExtra("url");
        finishOnBack = getIntent().getBooleanExtra("isFinish", false);
        // Resizes the whole content area so the soft keyboard does not cover the page.
        ContentResizeHelper.assistActivity(findViewById(android.R.id.content));
    }

    @Override
    public void findView(View mainView, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.title_view);
        contentLayout = (RelativeLayout) FBIA(R.id.rl_content);
    }

    @Override
    public void initDataAfterView() {
        initview();
    }

    /**
     * 根据url页面加载自定义view配置
     */
    private void initview() {
        // Destroys and drops the previous AgentWeb view when rebuilding from onNewIntent.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        // After the old web view is destroyed, the container is emptied so only the new one
        // remains.
        contentLayout.removeAllViews();
        // 默认创建的agent
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(contentLayout, new RelativeLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数为 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                .useDefaultIndicator()// 使用默认进度条
                .setWebViewClient(webViewClient)//这里可以选择同时自定义
                .setWebChromeClient(new WebChromeClient(){
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        // Non-empty page titles go to setTitle, which may replace them with a
                        // fixed name based on the url.
                        if (ToolUtils.checkString(title)) {
                            setTitle(title);
                        }
                    }
                } )
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.recruit_webview_nonet_layout, -1)//这里可以选择同时自定义
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(url);//WebView载入该url地址的页面并显示。
        //js交互类实现
        agentWeb.getJsInterfaceHolder().addJavaObject("supportJs",new WebJsBridge(this, this, this));
    }


    @Override
    public void initView(View mainView, Bundle savedInstanceState) {
        titleView.setLeftImageView(R.drawable.recruit_v3_0_title_back_img_black, new TitleView.ClickListener() {
            @Override
            public void onClick(View v) {
                // Without finishOnBack, agentWeb.back() steps back in web history. The page closes
                // only when there is no earlier page to return to.
                if (finishOnBack) {
                    finishActivity();
                } else {
                    if (!agentWeb.back()) {
                        finish();
                    }
                }
            }
        }).setRightImageView(R.drawable.recruit_v4_4_share_img, null).setRightImgStatus(View.GONE);
    }

    @Override
    public void initListener() {
        BindingClickHelper.clicks(titleView.getRightImg(), new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View v) {
                showProgress();
                // Progress is shown before monitorData is called, so something else must call
                // hideProgress to close it.
                agentWeb.getJsAccessEntrace().quickCallJs("monitorData");
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
        CookieUtils.setCookies();
    }

    @Override
    protected void onDestroy() {
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public void refresh() {
        // Does nothing before a web view exists. Otherwise it reloads the url last recorded by
        // webViewClient, which may differ from the first one loaded.
        if (agentWeb == null) {
            return;
        }
        agentWeb.getUrlLoader().loadUrl(url);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showProgress() {
        // One dialog is built on first use and reused by later calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog();
            progressDialog.setBack(true);
            progressDialog.setTitleTv("加载中...");
        }
        progressDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Keys are handled here only once the web view exists. With finishOnBack set, the back
        // key closes the page instead of AgentWeb handling it.
        if ((agentWeb != null) && (agentWeb.getWebCreator() != null) && (agentWeb.getWebCreator().getWebView() != null)) {
            if (finishOnBack && keyCode == KeyEvent.KEYCODE_BACK) {
                finishActivity();
                return true;
            } else if (agentWeb.handleKeyEvent(keyCode, keyEvent)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageChangeEvent(ChangeEvent event) {
        if (event != null) {
            // The refresh is delayed by 500 ms after any non-null ChangeEvent.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            }, 500);
        }
    }

    private void setTitle(String title) {
        if (agentWeb == null) {
            return;
        }
        // Nothing changes when the web view has no url. Company pages are named "公司详情", detail
        // pages "职位详情", and other pages keep their own title. The share icon is shown only for
        // "职位详情", so another title hides it again.
        String urlt = agentWeb.getWebCreator().getWebView().getUrl();
        if (ToolUtils.checkString(urlt)) {
            //公司详情
            if (urlt.contains("wap/g-p/company")) {
                title = "公司详情";
            } else if (urlt.contains("wap/g-p/details")) {
                //职位详情
                title = "职位详情";
            }
            if (ToolUtils.checkString(title)) {
                titleView.setMiddleTv(title, 18, R.color.cl_333333);
            }

            if ("职位详情".equals(title)) {
                titleView.setRightImgStatus(View.VISIBLE);
            } else {
                titleView.setRightImgStatus(View.GONE);
            }
        }
    }

    /**
     * webview拦截器实现
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based callback forwards a non-empty url to the string overload. It
            // returns true in every case, so the client itself handles each load.
            if (null != request && null != request.getUrl()) {
                String url = request.getUrl().toString();
                if (ToolUtils.checkString(url)) {
                    shouldOverrideUrlLoading(view, url);
                } else {
                    return true;
                }
            }
            return true;
        }

        /**
         * 加载页面
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Records the url for refresh and loads it in the same web view. Returning true keeps
            // the load from being passed elsewhere.
            WebViewActivity.this.url = url;
            if (url.contains("api/jc/g-c")) {
            } else if (url.contains("api/jcs/g-s")) {
            }
            view.loadUrl(WebViewActivity.this.url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url1) {
            super.onPageFinished(view, url1);
            // After each page finishes, its title goes through setTitle, so the title bar also
            // updates when no title callback arrives.
            String title = view.getTitle();
            setTitle(title);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load rather than proceeding.
            handler.cancel();
        }
    };

    @Override
    public void showShareLoading() {
        // The share dialog is built once. Dismissing it disposes the current share subscription
        // and clears the reference.
        if (null == shareProgressDialog) {
            shareProgressDialog = new ProgressDialog();
            shareProgressDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (null != shareDisposable) {
                        shareDisposable.dispose();
                        shareDisposable = null;
                    }
                }
            });
            shareProgressDialog.setBack(true);
            shareProgressDialog.setTitleTv("加载中...");
        }
        shareProgressDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideShareLoading() {
        if (shareProgressDialog != null) {
            shareProgressDialog.dismiss();
        }
    }

    @Override
    public void onShareSubscribe(Disposable disposable) {
        // Disposes any earlier share subscription before storing the new one, so only one is live
        // at a time.
        if(shareDisposable!=null){
            shareDisposable.dispose();
        }
        shareDisposable = disposable;
    }
}
