/*
 * Abstract activity that hosts an AgentWeb page inside rl_content and leaves routing decisions to
 * subclasses. It reads the "url" and "title" extras and finishes when the url fails
 * ToolUtils.checkString. Every link the page follows passes through webViewClient(url), which
 * decides whether it loads in place. The back button and the back key first ask back(url) with the
 * current page url, and JavaScript calls on the "supportJs" object reach dealWithJs. Page titles
 * go through the setTitle hook, and pause, resume and destroy are forwarded to AgentWeb's
 * lifecycle.
 */
package com.evdanix.tool_core.waplogin;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdanix.tool_core.R;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

/**
 * Description 抽象webview
 */

public abstract class BaseWebViewActivity extends DActivity {

    private FrameLayout backContainer;
    private ImageView rightImageView;
    private TextView rightTextView;
    private RelativeLayout contentLayout;
    /**
     * Public so subclasses can reach the page. It stays null until initView builds it, which is
     * why the lifecycle and key methods check it first.
     */
    public AgentWeb agentWeb;



    private ImageView backImageView;
    private TextView titleView;
    private String url;
    private String title;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.tc_activity_basewebview;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void initDataAfterView() {
        url = getIntent().getStringExtra("url");
        Log.e("BaseWebViewActivity", "url:" + url);
        title = getIntent().getStringExtra("title");
        if (!ToolUtils.checkString(url)) {
            finish();
            return;
        }
        agentWeb.getUrlLoader().loadUrl(url);

    }

    @Override
    public void findView(View contentView, Bundle savedInstanceState) {
        titleView = (TextView) FBIA(R.id.tv_title);
        rightTextView = (TextView) FBIA(R.id.tv_title_right);
        backImageView = (ImageView) FBIA(R.id.iv_back);
        backContainer = (FrameLayout) FBIA(R.id.fl_wback);
        rightImageView = (ImageView) FBIA(R.id.iv_title_right);
        contentLayout = (RelativeLayout) FBIA(R.id.rl_content);
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        contentLayout.removeAllViews();
        // (-1, -1) is MATCH_PARENT for both width and height, so the page fills rl_content once
        // its old children are removed.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(contentLayout, new RelativeLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        // Forwards the request's url to the string overload so both callbacks
                        // share one rule. Returning true keeps the WebView from loading anything
                        // on its own, so a link opens only when webViewClient(url) returns true.
                        shouldOverrideUrlLoading(view, request.getUrl().toString());
                        return true;
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Log.e("BaseWebViewActivity","shouldOverrideUrlLoading url:"+url);
                        if(webViewClient(url)) {
                            view.loadUrl(url);
                        }
                        return true;
                    }
                })
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String webTitle) {
                        super.onReceivedTitle(view, webTitle);
                        // An empty page title falls back to the intent's title; otherwise setTitle
                        // picks the text, and by default it shows the page's own title.
                        if (ToolUtils.checkString(webTitle)) {
                            titleView.setText(setTitle(webTitle,title));
                        } else {
                            titleView.setText(title);
                        }
                    }
                })
                .setMainFrameErrorView(R.layout.webview_tool_core_nonet_layout, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(url);
        // WebView Javascript 交互
        /**js 交互**/
        agentWeb.getJsInterfaceHolder().addJavaObject("supportJs", new SupportJsBridge() {
            @Override
            String onJsCallWithData(int callType, JSONObject data) {
                dealWithJs(callType, data);
                return "";
            }

            @Override
            String onJsCall(int callType) {
                dealWithJs(callType, null);
                return "";
            }
        });
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(backContainer, this);
    }

    @Override
    public void onClick(View v) {
        // When back(url) returns false, the click does nothing; otherwise it steps back in page
        // history and finishes only when no history is left.
        if (v.getId() == R.id.fl_wback) {
            if (agentWeb != null) {
                if (back(agentWeb.getWebCreator().getWebView().getUrl())) {
                    if (!agentWeb.back()) {
                        finish();
                    }
                }
            } else {
                finish();
            }
        }
    }

    public TextView getRightTv(){
        return rightTextView;
    }

    public ImageView getRightIv(){
        return rightImageView;
    }

    @Override
    public void onPause() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            if (agentWeb != null) {
                // A false back(url) swallows the key. Otherwise AgentWeb may consume the key to go
                // back in history, and only a key it leaves unhandled reaches the default
                // handling.
                if (!back(agentWeb.getWebCreator().getWebView().getUrl()) || agentWeb.handleKeyEvent(keyCode, event)) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This is an overload, not an override of Activity.setTitle; it receives both the page title
     * and the intent title, and the default returns the page title.
     */
    public String setTitle(String webTitle,String title){
        return webTitle;
    }

    /**
     * Receives the bridge's type and parsed data, or null data when the call carried none.
     */
    protected abstract void dealWithJs(int callType, JSONObject data);

    /**
     * Return true to load the url in this WebView; returning false drops the url here.
     */
    protected abstract boolean webViewClient(String url);

    /**
     * Return false to block back navigation while the page at this url is showing.
     */
    protected abstract boolean back(String url);
}
