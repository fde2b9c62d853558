/*
 * Shows a web page in an AgentWeb view and turns data that the page's script sends into an image
 * the user can save and share. The page calls the bridge registered as "mockRankJs"; each bridge
 * method parses its JSON with Gson on the UI thread, then builds a rank-list or big-data share
 * view into a hidden container or records which page is showing in pageType. The share button
 * requests storage permissions, picks the prepared view that matches pageType and hands it to
 * imageSaver, whose onSuccess callback broadcasts the saved path. Tapping the title three times
 * within 500 ms copies the page URL.
 */
package com.evdanix.qbank.ui.report;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.qbank.R;
import com.evdanix.qbank.base.QbankBaseActivity;
import com.evdanix.qbank.base.QbankBaseViewModel;
import com.evdanix.qbank.bean.report.MockBigDataVo;
import com.evdanix.qbank.bean.report.MockChangeTypeVo;
import com.evdanix.qbank.bean.report.MockRankBean;
import com.evdanix.qbank.utils.BroadcastSender;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.tbruyelle.rxpermissions2.RxPermissions;

import unnamed.CookieUtils;
import unnamed.MockBigDataShareView;
import unnamed.MockRankListShareView;
import unnamed.ShareImageSaver;
import unnamed.StringResultCallback;

/**
 * Implements StringResultCallback because imageSaver is built with this activity as its callback,
 * so saved-image results arrive in onSuccess and onError.
 */
public class QbankMockRankActivity extends QbankBaseActivity implements StringResultCallback, View.OnClickListener {
    AgentWeb agentWeb;
    LinearLayout backLayout;
    TextView titleView;
    RelativeLayout shareLayout;
    RelativeLayout contentLayout;
    String webUrl;
    /**
     * Holds the one share view currently built; every bridge update empties it before adding a new
     * view, so the rank and big-data views replace each other.
     */
    private FrameLayout shareContainer;
    MockRankListShareView rankShareHelper;
    MockBigDataShareView bigDataShareHelper;
    /**
     * Stays null until the page sends a list with at least 10 rankings; while it is null, share()
     * shows a toast instead of saving.
     */
    View shareRankView;
    View shareBigDataView;
    ShareImageSaver imageSaver;

    private int pageType = 0; /*0： 排行榜 1： 数据报告*/
    /**
     * classifyId and mockType come from the launching intent and are passed unchanged to the
     * share-view builders.
     */
    private String classifyId;
    private int mockType;
    // 最近三次点击标题的时间，用于三击复制链接
    private long[] clickTimes = new long[3];
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.nqbank_activity_mock_rank;
    }

    @Override
    public void initBeforeView(Bundle savedInstanceState) {
        rankShareHelper = new MockRankListShareView(this);
        bigDataShareHelper = new MockBigDataShareView(this);
        // The activity is passed twice: once as the context and once as the result callback.
        imageSaver = new ShareImageSaver(this, this);
        webUrl = getIntent().getStringExtra("key_web_url");
        classifyId = getIntent().getStringExtra("key_classify_id");
        // Falls back to 1 when the intent has no mock type extra.
        mockType = getIntent().getIntExtra("qbank_mock_type", 1);
        Log.e("mockreporturl", webUrl);
    }

    @Override
    public void initView(View view) {
        shareContainer = findViewById(R.id.fl_share_view_content);
        shareLayout = findViewById(R.id.rl_share);
        shareLayout.setVisibility(View.GONE);
        backLayout = findViewById(R.id.action_bar_back);
        titleView = findViewById(R.id.bar_title);
        titleView.setText("模考排行榜");
        contentLayout = findViewById(R.id.rl_content);

        // Builds the WebView inside contentLayout, filling it, and starts loading webUrl as soon
        // as the builder chain completes.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(contentLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(webUrl);
        CookieUtils.setCookies();
    }

    @Override
    public void initAfterView() {
        // Registering the bridge here needs agentWeb, which initView has already created.
        initjs();
    }

    @Override
    public void initListener() {
        backLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        titleView.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        agentWeb.getWebLifeCycle().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        agentWeb.getWebLifeCycle().onResume();
    }

    @Override
    protected void onDestroy() {
        // Tears down the WebView before super.onDestroy so it is released while the activity is
        // still alive.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_bar_back) {
            finish();
        } else if (v.getId() == R.id.rl_share) {
            share();
        } else if (v.getId() == R.id.bar_title) {
            // Shifts the last three click times left and appends now; copying fires only if the
            // oldest of the three is within 500 ms. Example: clicks at 1000, 1200 and 1400 ms give
            // [1000, 1200, 1400], and 1000 >= 1400 - 500, so the URL is copied. The first two
            // clicks leave zeros in the older slots.
            System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
            clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
            if (clickTimes[0] >= (SystemClock.uptimeMillis() - 500)) {
                copyUrl(webUrl);
            }
        }
    }

    @Override
    public QbankBaseViewModel initViewModel() {
        return null;
    }

    private void share() {
        // RxPermissions emits true only when both storage permissions are granted.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(isGranted -> {
                    if (isGranted) {
                        // pageType 0 saves the rank image; any other value saves the big-data
                        // image.
                        if (pageType == 0) {
                            if (shareRankView != null) {
                                imageSaver.viewSaveToImage(shareRankView, "share_rank_list_img.png");
                            } else {
                                showToast("页面还没有准备好");
                            }
                        } else {
                            if (shareBigDataView != null) {
                                imageSaver.viewSaveToImage(shareBigDataView, "share_rank_bigdata_img.png");
                            } else {
                                showToast("页面还没有准备好");
                            }
                        }

                    } else if (isGranted) {
                        showToast("获取权限失败");
                    } else {
                        showToast("获取权限失败");
                    }
                });
    }

    private void initjs() {
        // "mockRankJs" is the object name the page's script uses to call the bridge methods below.
        agentWeb.getJsInterfaceHolder().addJavaObject("mockRankJs", new QbankMockRankSupportJs(this));
    }

    @Override
    public void onSuccess(String path) {
        // path is the saved image file, which is broadcast so a share can use it.
        BroadcastSender.sendShareImageBroadcast(path);
    }

    @Override
    public void onError() {

    }

    private void copyUrl(String url) {
        ClipboardManager clip = (ClipboardManager) (getSystemService(Context.CLIPBOARD_SERVICE));
        Uri tex2 = Uri.parse(url);
        // Stores the URL as a URI clip rather than plain text.
        ClipData clipData = ClipData.newUri(getContentResolver(), "copy from mock", tex2);
        clip.setPrimaryClip(clipData);
    }

    /**
     * An inner, non-static class, so its methods can write the activity's share views and pageType
     * and call runOnUiThread.
     */
    public class QbankMockRankSupportJs {
        Context mContext;

        public QbankMockRankSupportJs(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public void setMockListShareData(String json) {
            com.tencent.mars.xlog.Log.e("qbank_mock_rank", "setMockListShareData-----" + json);
            // Methods marked with @JavascriptInterface run on a WebView background thread, so view
            // changes are posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Gson mGson = new Gson();
                    MockRankBean mockRankBean = mGson.fromJson(json, MockRankBean.class);
                    // A missing list or fewer than 10 entries hides the share button and keeps any
                    // earlier shareRankView. Example: 9 rankings give GONE.
                    if (mockRankBean.getAllRanking() == null || mockRankBean.getAllRanking().size() < 10) {
                        shareLayout.setVisibility(View.GONE);
                    } else {
                        shareLayout.setVisibility(View.VISIBLE);
                        shareRankView = rankShareHelper.getShareView(mockRankBean, classifyId);
                        shareContainer.removeAllViews();
                        shareContainer.addView(shareRankView);
                    }
                }
            });
        }

        @JavascriptInterface
        public void setMockBigDataShareData(String json) {
            com.tencent.mars.xlog.Log.e("qbank_mock_rank", "setMockBigDataShareData-----" + json);


            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Gson mGson = new Gson();
                    MockBigDataVo bigDataVo = mGson.fromJson(json, MockBigDataVo.class);
                    // Unlike the rank list, this view is built for any payload, and the share
                    // button's visibility is left unchanged.
                    shareBigDataView = bigDataShareHelper.getMockReportShareView(bigDataVo, classifyId, mockType);
                    shareContainer.removeAllViews();
                    shareContainer.addView(shareBigDataView);
                }
            });
        }

        @JavascriptInterface
        public void onPageChange(String json) {
            com.tencent.mars.xlog.Log.e("qbank_mock_rank", "onPageChange-----" + json);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Gson mGson = new Gson();
                    MockChangeTypeVo changeTypeVo = mGson.fromJson(json, MockChangeTypeVo.class);
                    // The type sent by the page decides which prepared view share() saves.
                    pageType = changeTypeVo.getType();
                }
            });
        }
    }
}
