/*
 * Shows the ranking web page in a WebView, with a back button that closes the screen and a records
 * button that opens RecordsActivity. The page URL is built from AreaConfig's base URL, current sku
 * and user id, so a user must be stored there before this screen opens; if getUserInfo() returns
 * null, getId() throws NullPointerException. The WebViewClient keeps every navigation inside the
 * same WebView and cancels loads that hit certificate errors.
 */
package com.evdanix.specialarea.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import com.evdanix.tool_core.waplogin.WebSettingsHelper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evdanix.specialarea.R;

import unnamed.AreaConfig;

public class RankActivity extends BaseActivity {


    private WebView webView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);

        init();
    }

    private void init() {

        findViewById(R.id.go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RankActivity.this.finish();
            }
        });


        findViewById(R.id.to_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(RankActivity.this, RecordsActivity.class));

            }
        });

        webView = findViewById(R.id.webview);

        int id = AreaConfig.getInstance().getUserInfo().getId();

        int classId = AreaConfig.getInstance().getSku();
        // The base URL is joined directly, so it must end with "/"; with sku 5 and user id 42 the
        // page is base + "area/rankingPage?areaId=5&userId=42", with the sku sent as areaId.
        webView.loadUrl(AreaConfig.getInstance().getKetangUrl() + "area/rankingPage?areaId=" + classId + "&userId=" + id);

        WebSettings settings = WebSettingsHelper.getSettings(webView);

        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportZoom(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A null request or URL is dropped: returning true without loading keeps the
                // WebView on its current page.
                if (request != null && request.getUrl() != null) {
                    String url = request.getUrl().toString();
                    if (TextUtils.isEmpty(url)) {
                        return true;
                    }
                    shouldOverrideUrlLoading(view, url);
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.isEmpty(url)) {
                    return true;
                }
                // Returning true tells the WebView not to handle the navigation itself, since the
                // load has already been started here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 拒绝无效证书
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources; webView is assigned in init during onCreate, so it is
        // set by the time this runs.
        webView.destroy();
    }
}
