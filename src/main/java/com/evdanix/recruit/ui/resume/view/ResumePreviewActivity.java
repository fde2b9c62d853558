/*
 * Shows a resume page in an AgentWeb-hosted WebView loaded from the intent's "url" extra. The
 * "isShowDownload" flag chooses the title and whether a download button appears; that button
 * checks connectivity before opening ResumeDownActivity. The web view is built in initListener,
 * and the pause, resume and destroy callbacks forward to its lifecycle, with cookies applied again
 * on every resume.
 */
package com.evdanix.recruit.ui.resume.view;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.evdanix.library.duia_utils.NetWorkUtils;
import com.evdanix.recruit.R;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.view.TitleView;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;

import unnamed.CookieUtils;

/**
 * 简历预览
 */
public class ResumePreviewActivity extends DActivity {

    AgentWeb agentWeb;
    private String url;
    private Boolean showDownload = false;
    private RelativeLayout contentLayout;
    private TitleView titleView;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.recruit_activity_preview_layout;
    }

    @Override
    public void initDataBeforeView() {
        url = getIntent().getStringExtra("url");
        showDownload = getIntent().getBooleanExtra("isShowDownload",false);
    }

    @Override
    public void findView(View contentView, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.title_view);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {

        titleView.setLeftImageView(R.drawable.recruit_v3_0_title_back_img_black, new TitleView.ClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // With the flag set, the title bar shows "预览" plus a download button that opens
        // ResumeDownActivity only when a network connection exists. Without it, only the "案例"
        // title is set and no download button is added.
        if(showDownload){
            titleView.setMiddleTv("预览",18,R.color.cl_333333).setRightImageView(R.drawable.recruit_v4_0_resume_xz, new TitleView.ClickListener() {
                @Override
                public void onClick(View view) {
                    if(!NetWorkUtils.hasNetWorkConection(ResumePreviewActivity.this)){
                        SingleToastHelper.showCenterMessage(ResumePreviewActivity.this.getString(R.string.str_duia_d_net_error_tip));
                    }else {
                        startActivity(new Intent(ResumePreviewActivity.this, ResumeDownActivity.class));
                    }
                }
            });
        }else {
            titleView.setMiddleTv("案例",18,R.color.cl_333333);
        }

        // The host layout is emptied in initListener before AgentWeb attaches its web view at full
        // width and height.
        contentLayout =(RelativeLayout) FBIA(R.id.rl_content);
    }

    @Override
    public void initListener() {
        contentLayout.removeAllViews();

        // Uses the default progress indicator, strict security checks and a no-network layout for
        // main-frame errors. The custom client cancels on every SSL error, so a page with a
        // failing certificate is not loaded.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(contentLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.recruit_webview_nonet_layout, -1)
                .closeWebViewClientHelper()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Reject pages whose certificate fails validation
                        handler.cancel();
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);

    }


    @Override
    public void onPause() {
        // The web view is paused before the activity's own onPause runs.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
        // CookieUtils.setCookies runs each time the screen returns to the foreground, after the
        // web view and activity have resumed.
        CookieUtils.setCookies();
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the activity, matching its creation in initListener.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
    }
}
