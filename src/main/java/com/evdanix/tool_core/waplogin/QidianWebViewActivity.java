/*
 * Activity that loads the "url" extra in a plain WebView from its layout. It turns on JavaScript
 * and built-in zoom in the settings returned by WebSettingsHelper.getSettings. Links starting with
 * http or https load in place; any other scheme is offered to an app through an implicit browsable
 * VIEW intent and is dropped if nothing resolves it. Page progress goes to the activity's window
 * progress, and the "isShowTitle" extra (default true) controls the title bar. Back, by button or
 * key, closes the activity without walking page history.
 */
package com.evdanix.tool_core.waplogin;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.tool_core.R;
import com.evdanix.tool_core.base.BaseListeners.ClickCallback;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.util.List;

/*
* 描述 处理 tel:，intent url://，url:// 的自定义webViewClient
* */
public class QidianWebViewActivity extends DActivity implements ClickCallback {


    WebView webView;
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
        return R.layout.activity_core_qidian_webview;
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
        webView=(WebView) FBIA(R.id.qd_webview);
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

        // Hides the right-hand title text; onClick reacts only to rl_back.
        rightTextView.setVisibility(View.GONE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Non-http schemes such as "tel:" never load in the WebView; true is returned
                    // whether or not an app took the intent.
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        Intent intent  = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                        // The browsable category, together with the cleared component and
                        // selector, leaves the target to implicit resolution.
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
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Shares the string overload's rule but always returns true, so the false from an
                // exception is lost on this path.
                shouldOverrideUrlLoading(view, request.getUrl().toString());
                return true;
            }

        });

        WebChromeClient webClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Scales page progress from 0-100 to the window's 0-10000 progress range; e.g. 42
                // becomes 4200.
                QidianWebViewActivity.this.setProgress(newProgress * 100);
            }
        };

        webView.setWebChromeClient(webClient);

        WebSettings webSettings = WebSettingsHelper.getSettings(webView);
        //设置是否支持Javascript交互
        webSettings.setJavaScriptEnabled(true);
        //使用内置缩放机制
        webSettings.setBuiltInZoomControls(true);
        // Loading last means JavaScript and zoom are already on for the first page.
        webView.loadUrl(url);
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(backLayout, this);
        BindingClickHelper.setOnClickListener(rightTextView, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            // The button closes the activity directly, without going back in page history.
            finish();
        }
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       // The back key gets only the default Activity handling; page history is not consulted.
       return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
    }



    /**
     * 检查package存在
     */
    public boolean isInstall(Intent intent) {
        // Any activity that accepts CATEGORY_DEFAULT for this intent makes the result true.
        final PackageManager packageManager = getPackageManager();// 获取packagemanager
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {// 通过getPackageManager()的queryIntentActivities方法遍历
            return true;
        } else {
            return false;
        }
    }

}
