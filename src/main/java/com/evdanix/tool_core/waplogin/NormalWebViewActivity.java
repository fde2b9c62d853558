package com.evdanix.tool_core.waplogin;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.tool_core.R;
import com.evdanix.tool_core.base.BaseListeners.ClickCallback;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.util.List;

/**
 * @描述 处理h5，intent url://， url://
 */

public class NormalWebViewActivity extends DActivity implements ClickCallback {

    private AgentWeb agentWeb;
    private TextView rightTextView;
    private RelativeLayout backLayout;
    private RelativeLayout contentLayout;
    private TextView titleView;
    private String url;
    private String title;
    private boolean showTitle;
    private View titleLayout;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_core_normal_webview;
    }

    @Override
    public void initDataBeforeView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        showTitle=getIntent().getBooleanExtra("isShowTitle",true);
        if(!ToolUtils.checkString(url)){
            finish();
        }
    }

    @Override
    public void initDataAfterView() {
    }


    @Override
    public void findView(View contentView, Bundle savedInstanceState) {
        titleView = (TextView) FBIA(R.id.tv_title);
        contentLayout = (RelativeLayout) FBIA(R.id.rl_content);
        backLayout = (RelativeLayout) FBIA(R.id.rl_back);
        rightTextView=(TextView) FBIA(R.id.tv_title_right);
        titleLayout=FBIA(R.id.rl_title_layout);
    }



    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        initWebView();
        if(showTitle){ //是否显示title
            titleLayout.setVisibility(View.VISIBLE);
        }else{
            titleLayout.setVisibility(View.GONE);
        }

    }

    //初始化webview
    public void initWebView() {
        // Clears rl_content so the AgentWeb view is its only child; the (-1, -1) below makes that
        // view MATCH_PARENT both ways.
        contentLayout.removeAllViews();
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(contentLayout, new RelativeLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(new WebChromeClient(){
                    @Override
                    public void onReceivedTitle(WebView view, String webTitle) {
                        super.onReceivedTitle(view, webTitle);
                        // Empty page titles fall back to the intent's title.
                        if(ToolUtils.checkString(webTitle)){
                            titleView.setText(webTitle);
                        }else{
                            titleView.setText(title);
                        }
                    }
                })
                .setMainFrameErrorView(R.layout.webview_tool_core_nonet_layout, -1)
                .setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        // Routes through the string overload but always returns true, so that
                        // overload's result is ignored on this path, including the false it
                        // returns after an exception.
                        shouldOverrideUrlLoading(view, request.getUrl().toString());
                        return true;
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        //拦截H5的schema地址
                        try {
                            // For example, "tel:" or a custom scheme reaches this branch. Such a
                            // url is never loaded in the WebView, whether or not an app takes it.
                            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                                Intent intent  = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                                // The browsable category, together with the cleared component and
                                // selector, keeps resolution implicit and limited to activities
                                // that accept browsable VIEW intents.
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.setComponent(null);
                                intent.setSelector(null);
                                if (isInstall(intent)){
                                    startActivity(intent);
                                }
                                return true;
                            }
                        }catch (Exception e) {
                            return false;
                        }
                        view.loadUrl(url);
                        return true;

                    }
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Cancelling rejects the page on any certificate error instead of
                        // proceeding.
                        handler.cancel();
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready().go(url);
        // Pages cannot render text smaller than size 8.
        agentWeb.getAgentWebSettings().getWebSettings().setMinimumFontSize(8);

        // Hides the right-hand title text; onClick reacts only to rl_back.
        rightTextView.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(backLayout, this);
        BindingClickHelper.setOnClickListener(rightTextView, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            // Nothing happens when there is no page url. Pages whose url contains
            // "/appointmentShow" close at once; others go back in history and close only when none
            // is left.
            if(agentWeb != null && ToolUtils.checkString(agentWeb.getWebCreator().getWebView().getUrl())){
              if(agentWeb.getWebCreator().getWebView().getUrl().contains("/appointmentShow")){
                  finish();
              }else{
                  if(!agentWeb.back()){
                      finish();
                  }
              }
            }
        }
    }


    @Override
    public void onPause() {
        // Pause, resume and destroy are forwarded to AgentWeb before the activity's own handling.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same "/appointmentShow" shortcut as the back button.
            if(agentWeb != null && ToolUtils.checkString(agentWeb.getWebCreator().getWebView().getUrl())
            &&(agentWeb.getWebCreator().getWebView().getUrl().contains("/appointmentShow"))){
                finish();
                return true;
            }
        }
        // Otherwise AgentWeb may consume the key to go back in history; a key it leaves unhandled
        // gets the default Activity handling.
        return  agentWeb.handleKeyEvent(keyCode, event)?true:super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 检查package存在
     */
    public boolean isInstall(Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT. Any match means
        // the intent can be started; an empty list means no app takes it.
        final PackageManager packageManager = getPackageManager();// 获取packagemanager
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {// 通过getPackageManager()的queryIntentActivities方法遍历
            return true;
        } else {
            return false;
        }
    }
}
