/*
 * Shows a single web page inside an AgentWeb view, with a title bar and a no-network image; the
 * address comes from the intent's "url" extra. A page start and a load error switch between the
 * web container and that image, and the page title fills the title bar. Tapping the image retries
 * the same address once a network is available. Every link is loaded in the same view, loads that
 * hit SSL errors are cancelled, and destroying the screen sends an "oconsult" analytics event with
 * values from XnPreferences.
 */
package com.evdanix.xiaoneng;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.xntongji.XnTongjiCall;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.xiaoneng.xnchatui.R;

public class XnWebViewActivity extends Activity implements View.OnClickListener {

    private FrameLayout backLayout;
    private TextView titleView;
    private String url;
    private AgentWeb agentWeb;
    private FrameLayout webContainer;
    private ImageView noNetView;

    private WebViewClient webViewClient = new WebViewClient() {

        @TargetApi(21)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // 防止加载网页时调起系统浏览器
            if (request != null && request.getUrl() != null) {
                String url = request.getUrl().toString();
                if (TextUtils.isEmpty(url))
                    return true;
                // The request form delegates to the string form, so both load links the same way.
                // Its result is ignored because this method returns true regardless, and a null
                // request or null URL returns true with nothing loaded.
                shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (TextUtils.isEmpty(url)) {
                // An empty address is swallowed: true tells the WebView not to load it itself, and
                // nothing else is loaded either.
                return true;
            } else {
                // The link is loaded into this same view, and true is returned so the WebView does
                // not also handle it.
                view.loadUrl(url);
                return true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new page start restores the web container, undoing any no-network view an
            // earlier error left showing.
            webContainer.setVisibility(View.VISIBLE);
            noNetView.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {

            super.onReceivedError(webView, i, s, s1);
            // Any reported load error hides the page and shows the image, whose tap handler in
            // onClick retries the load.
            noNetView.setVisibility(View.VISIBLE);
            webContainer.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // cancel aborts the load instead of proceeding past the certificate error.
            handler.cancel();
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView webView, String s) {

            super.onReceivedTitle(webView, s);
            // The title bar follows whatever title the loaded page reports.
            titleView.setText(s);
        }
    };

    public void initResources() {

        // A missing extra leaves url null. initView still passes it to go, while the retry in
        // onClick skips empty values.
        this.url = getIntent().getStringExtra("url");
    }

    public void initListener() {

        backLayout.setOnClickListener(this);
        noNetView.setOnClickListener(this);
    }

    public void initView() {

        titleView = (TextView) findViewById(R.id.tv_title);
        noNetView = (ImageView) findViewById(R.id.iv_sellbook_nonet);
        backLayout = (FrameLayout) findViewById(R.id.fl_back);
        webContainer = (FrameLayout) findViewById(R.id.fl_web);
        // Built after every view is found, because the clients above touch webContainer, noNetView
        // and titleView once loading starts. go(this.url) also needs initResources to have run
        // first.
        this.agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer, new FrameLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(this.url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Order matters: url must be read before initView starts loading it, and the views must
        // exist before initListener attaches to them.
        initResources();
        initView();
        initListener();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.fl_back) {
            finish();
        } else if (v.getId() == R.id.iv_sellbook_nonet) {
            // The retry happens only when DeviceUtils reports a connection; otherwise the tap
            // leaves the no-network image in place.
            if (DeviceUtils.hasNetWorkConection(getBaseContext())) {
                noNetView.setVisibility(View.GONE);
                webContainer.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(url)) {
                    // Reloads the original address from the intent, not the page last visited.
                    agentWeb.getUrlLoader().loadUrl(url);
                }
            }
        }
    }

    @Override
    protected void onPause() {

        // AgentWeb is paused before the activity here, and resumed before it in onResume.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {

        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {

        // The cache is cleared and the web view torn down before super.onDestroy. The close event
        // is sent afterwards, so it fires on every destroy, whatever caused it.
        agentWeb.clearWebCache();
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
        XnTongjiCall.consultation(getBaseContext(),
                XnPreferences.getIntegerData(getBaseContext(), "skuId", 1),
                XnPreferences.getStrData(getBaseContext(), "scene", ""),
                XnPreferences.getStrData(getBaseContext(), "position", ""),
                "oconsult",
                XnPreferences.getStrData(getBaseContext(), "time", ""),
                XnPreferences.getStrData(getBaseContext(), "userId", "-1"),
                XnPreferences.getStrData(getBaseContext(), "mobile", "-1"),
                XnPreferences.getStrData(getBaseContext(), "wx", "-1"),
                XnPreferences.getIntegerData(getBaseContext(), "xnType", 1));
    }

    // 直接调用父类的 onCreateDialog
    final Dialog superOnCreateDialog(int id, Bundle args) {
        // Package-private and final, this gives code outside the class a route to the platform's
        // default dialog creation, which the override below replaces.
        return super.onCreateDialog(id, args);
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        // Every dialog request for this activity goes to PermissionDialogHook.showPermissionDialog
        // with this activity, the id and the args, and its result is returned unchanged.
        return PermissionDialogHook.showPermissionDialog(this, id, args);
    }
}
