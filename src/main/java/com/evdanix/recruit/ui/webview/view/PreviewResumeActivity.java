/*
 * Shows a resume page from the "url" extra in an AgentWeb view, with an optional download icon and
 * an optional bottom button that sends the resume. initDataBeforeView reads the extras and builds
 * a ResumeSendPresenter for this activity. initView sets up the title and the bottom button, and
 * initListener builds the web view in contentLayout and loads the url. The activity forwards
 * pause, resume and destroy to the web view, and cookies are set again on every resume.
 */
package com.evdanix.recruit.ui.webview.view;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.library.duia_utils.NetWorkUtils;
import com.evdanix.recruit.R;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.TitleView;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;

import unnamed.CookieUtils;
import unnamed.ResumeSendPresenter;

/**
 * 简历预览页面
 */
public class PreviewResumeActivity extends DActivity implements WebPageView {

    AgentWeb agentWeb;
    private String url;
    /**
     * Both flags are false when their extras are absent; they decide what initView shows.
     */
    private Boolean showDownload = false;
    private Boolean showBottomView = false;
    /**
     * Each of these three values is 0 when its extra is absent. They are passed to resumeSend in
     * the order uid, sid, rid.
     */
    private long sid;
    private long rid;
    private long uid;
    private TitleView titleView;
    private RelativeLayout contentLayout;
    private TextView bottomView;
    private ResumeSendPresenter resumeSender;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.recruit_activity_preview_layout;
    }

    @Override
    public void initDataBeforeView() {
        url = getIntent().getStringExtra("url");
        showDownload = getIntent().getBooleanExtra("isShowDownload", false);
        showBottomView = getIntent().getBooleanExtra("isShowBottomView", false);
        sid = getIntent().getLongExtra("sid", 0);
        rid = getIntent().getLongExtra("rid", 0);
        uid = getIntent().getLongExtra("uid", 0);

        // The presenter gets this activity, which implements WebPageView; of those callbacks only
        // finishActivity acts here.
        resumeSender = new ResumeSendPresenter(PreviewResumeActivity.this);
    }

    @Override
    public void findView(View mainView, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.title_view);
        bottomView = (TextView) FBIA(R.id.tv_bottom);
    }

    @Override
    public void initView(View mainView, Bundle savedInstanceState) {
        titleView.setLeftImageView(R.drawable.recruit_v3_0_title_back_img_black, new TitleView.ClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (showDownload) {
            titleView.setMiddleTv("预览", 18, R.color.cl_333333)
                    .setRightImageView(R.drawable.recruit_v4_0_resume_xz, new TitleView.ClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!NetWorkUtils.hasNetWorkConection(PreviewResumeActivity.this)) {
                                SingleToastHelper.showCenterMessage(getString(R.string.recruit_net_error_tip));
                            }
                        }
                    });
        } else {
            titleView.setMiddleTv("预览", 18, R.color.cl_333333);
        }
        // initListener empties and fills contentLayout, so this lookup must run before it.
        contentLayout = (RelativeLayout) FBIA(R.id.rl_content);
        //投简历按钮
        if (showBottomView) {
            bottomView.setVisibility(View.VISIBLE);
            bottomView.setBackground(ToolUtils.getDrawable(0,R.color.recruit_cl_core));
        } else {
            bottomView.setVisibility(View.GONE);
        }
        // The listener is attached even when the button is hidden. onClick acts only on the
        // tv_bottom id.
        BindingClickHelper.setOnClickListener(bottomView,this);
    }

    @Override
    public void initListener() {
        // Clears the container so the new AgentWeb view is its only child.
        contentLayout.removeAllViews();
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(contentLayout, new RelativeLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.recruit_webview_nonet_layout, -1)
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Any SSL error cancels the load rather than proceeding.
                        handler.cancel();
                    }
                })
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_bottom) {
            resumeSender.resumeSend(uid, sid, rid);
        }
    }

    @Override
    public void onPause() {
        // The web view pauses before the activity's own onPause runs.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
        // Cookies are set after super.onResume on every resume, not only the first.
        CookieUtils.setCookies();
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    protected void onDestroy() {
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    /**
     * Refresh and the progress callbacks do nothing on this page.
     */
    @Override
    public void refresh() {
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {

    }
}
