/*
 * Hosts an AgentWeb page whose start URL, title and toolbar options come from Intent extras, and
 * routes link clicks through its own WebViewClient. initDataBeforeView reads the extras before the
 * views exist, findView binds the toolbar, and initWebView builds the AgentWeb instance inside
 * rl_content and picks which toolbar button shows. The url field is shared state: navigation
 * overwrites it, and both the back button and the back key test it to decide between stepping back
 * in history and closing. Ordinary http(s) links pass through HandelUrl, which scans the decoded
 * URL for an embedded JSON object and may open a commodity screen or close with a toast instead of
 * loading. Share clicks go to ShareContentUtils, which reports back through the ShareView
 * callbacks that show a progress dialog and hold the share subscription.
 */
package com.evdanix.bang.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.bang.R;
import com.evdanix.bang.utils.AppJumpUtils;
import com.evdanix.bang.utils.ShareContentUtils;
import com.evdanix.tool_core.base.BaseListeners.ClickCallback;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ActivityJumpHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.TopActivityManager;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import io.reactivex.disposables.Disposable;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CookieUtils;
import unnamed.ShareView;

public class H5WebViewActivity extends DActivity implements ShareView, ClickCallback {
    private RelativeLayout rl_back;
    private TextView tv_title;

    private RelativeLayout rl_content;
    /**
     * Current page URL: set from the extra, then replaced on each accepted navigation in
     * shouldOverrideUrlLoading, so back handling and the mp4 title check see the latest link
     * rather than the first.
     */
    private String url;
    private String title;//标题从上一页传过来可能为空
    private AgentWeb agentWeb;
    private TextView tv_title_right;
    private TextView tv_jpush_zx;
    private boolean isShare = false, isShowZX = false, isShowJSDZ = false;//没用默认分享、客服电话、小能客服
    private int shareType;

    /**
     * shareUrl is assigned only from the start URL and is not touched by navigation, so sharing
     * always sends the page the activity was opened with.
     */
    private String shareUrl;
    /**
     * Starts from the title extra; when that is empty, the first non-blank page title from
     * onReceivedTitle fills it, or else the toolbar text at share time.
     */
    private String shareTitle;

    private ProgressDialog progressDialog;
    /**
     * Subscription of the running share job; it is disposed when a newer one arrives or when the
     * loading dialog is dismissed, so at most one is kept.
     */
    private Disposable shareDis;
    private ImageView iv_title_share;
    private int activityId;
    private String mSharePicUrl;  //分享图片链接
    private String urlType;
    /**
     * When true, which is the default, finishing while no main activity is in the stack starts
     * another screen through ActivityJumpHelper.
     */
    private boolean goMain = true;


    @Override
    public void finish() {
        // Runs after super.finish(), so the extra screen starts while this one is closing; callers
        // opt out by passing goMain as false.
        super.finish();
        if (!TopActivityManager.getInstance().isHasMainActivity() && goMain){
            //主界面不存在时跳转
            ActivityJumpHelper.startActivity(61593,null);
        }
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.aqbank_activity_normal_webview;
    }

    @Override
    public void initDataBeforeView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        shareUrl = url;
        shareTitle = title;
        isShare = getIntent().getBooleanExtra("isShare", false);
        shareType = getIntent().getIntExtra("ShareType", -1);
        isShowZX = getIntent().getBooleanExtra("isShowZX", false);
        isShowJSDZ = getIntent().getBooleanExtra("isShowJSDZ", false);
        activityId = getIntent().getIntExtra("activityId", 0);
        urlType = getIntent().getStringExtra("urlType");
        goMain = getIntent().getBooleanExtra("goMain",true);
        mSharePicUrl = getIntent().getStringExtra("sharePicUrl");
        // Without a URL there is nothing to load, so the screen closes at once.
        if (!ToolUtils.checkString(url)) {
            finish();
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_title = FBIA(R.id.tv_title);
        rl_content = FBIA(R.id.rl_content);
        rl_back = FBIA(R.id.rl_back);
        tv_title_right = FBIA(R.id.tv_title_right);
        tv_jpush_zx = FBIA(R.id.tv_jpush_zx);
        iv_title_share = FBIA(R.id.iv_title_share);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        initWebView();
    }


    /**
     * 初始化webview
     */
    public void initWebView() {
        // Cleared first so that a repeated call does not stack a second web view in the container.
        rl_content.removeAllViews();
        // The page starts loading at go(url), so both clients must already exist; they do, because
        // field initializers run at construction, before initView.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(rl_content, new RelativeLayout.LayoutParams(-1, -1))//必传
                .useDefaultIndicator()
                .setWebViewClient(webViewClient)
                .setWebChromeClient(mWebChromeClient)
                .setMainFrameErrorView(R.layout.webview_tool_core_nonet_layout, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(url);
        // Any download link closes the page with a toast instead of fetching the file.
        agentWeb.getWebCreator().getWebView().setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                SingleToastHelper.showCenterMessage("暂不支持展示");
                H5WebViewActivity.this.finish();
            }
        });
        // Sharing takes priority over the delivery-progress button: with isShare the icon is the
        // visible share control and the text button stays hidden, and isShowJSDZ only counts when
        // sharing is off.
        if (isShare) {
            iv_title_share.setVisibility(View.VISIBLE);
            tv_title_right.setVisibility(View.GONE);
            tv_title_right.setText("分享");
        } else if (isShowJSDZ) {
            tv_title_right.setVisibility(View.VISIBLE);
            tv_title_right.setTextColor(getResources().getColor(R.color.cl_47c88a));
            tv_title_right.setText("寄送进度");
        } else {
            tv_title_right.setVisibility(View.GONE);
        }
        // The customer-service entry is independent of the other buttons and is only ever made
        // visible here.
        if (isShowZX) {
            tv_jpush_zx.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(rl_back, this);
        BindingClickHelper.setOnClickListener(tv_title_right, this);
        BindingClickHelper.setOnClickListener(iv_title_share, this);
        BindingClickHelper.setOnClickListener(tv_jpush_zx, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            if (url.contains("appBbs/g-p/noticInfo") ||url.contains("/appointmentShow?") || url.contains("co.baifubao.com") || !(url.startsWith("http://") || url.startsWith("https://"))) {
                finish();
            } else {
                // The order-list page also closes directly; any other page walks back through
                // WebView history and closes only when agentWeb.back() has nothing left to go back
                // to.
                if (!url.contains(".shop.example/wap/order/list")) {
                    if (!agentWeb.back()) {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        } else if (id == R.id.tv_title_right || id == R.id.iv_title_share) {
            // Both share controls lead here, but sharing only happens when the isShare extra was
            // set.
            if (isShare) {//分享
                shareImage();
            }
        } else if (id == R.id.tv_jpush_zx) {
            //小能客服
            AppJumpUtils.startXiaoNeng(this, true, 0, "");
        }
    }

    /**
     * The request form of the override unwraps the URL and delegates to the string form, and it
     * always returns true, so the WebView itself never loads the request.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            if (webResourceRequest != null) {
                Uri uri = webResourceRequest.getUrl();
                if (uri != null) {
                    String url = uri.toString();
                    // Blank or missing URLs are swallowed without loading anything.
                    if (!ToolUtils.checkString(url)) {
                        return true;
                    }
                    shouldOverrideUrlLoading(webView, url);
                    return true;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String loadingUrl) {
            if (!ToolUtils.checkString(loadingUrl)) {
                return true;
            }
                // The old URL is kept so it can be restored when an external link cannot be
                // opened, leaving url matching the page still shown.
                String previousUrl = url;
                url = loadingUrl;
                title = view.getTitle();
            // Notice pages open in a new instance of this activity, carrying the current page
            // title, instead of loading here.
            if (url.contains("appBbs/g-p/noticInfo")) {
                startActivity(new Intent(H5WebViewActivity.this, H5WebViewActivity.class)
                        .putExtra("url", url).putExtra("title", title));
                return true;
            }
            try {
                if (!(loadingUrl.startsWith("http://")
                        || loadingUrl.startsWith("https://"))) {
                    // 以下固定写法
                    final Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(loadingUrl));
                    if (ToolUtils.isInstall(intent)) {
                        startActivity(intent);
                        finish();
                    } else {
                        url = previousUrl;
                    }
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
            // http(s) links go through HandelUrl, which may intercept them before they load.
            HandelUrl(view, url);
            return false;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            String text = webView.getTitle();
            if (ToolUtils.checkString(text)) {
                tv_title.setText(text);
            }
            if (!ToolUtils.checkString(title)){
                if (ToolUtils.checkString(url) && (url.contains(".mp4")||url.contains(".MP4"))){
                    tv_title.setText("重要通知");
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            //证书校验失败时取消加载
            sslErrorHandler.cancel();
        }
    };

    /**
     * Falls back to the toolbar text when no share title is known yet; the value is kept, so later
     * shares reuse it.
     */
    private void shareImage() {
        if (!ToolUtils.checkString(shareTitle)) {
            shareTitle = tv_title.getText().toString();
        }
        ShareContentUtils.showWebShareContent(this, shareTitle, mSharePicUrl, shareUrl, shareType, this);
    }


    /**
     * The superclass receives the activity's title field rather than the page's. A non-blank page
     * title goes to the toolbar and seeds shareTitle only if it is still empty; a blank one shows
     * the title field, and the mp4 rule then applies as in onPageFinished.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, H5WebViewActivity.this.title);
            if (ToolUtils.checkString(title)) {
                tv_title.setText(title);
                if (TextUtils.isEmpty(shareTitle)) {
                    shareTitle = title;
                }
            } else {
                tv_title.setText(H5WebViewActivity.this.title);
            }
            if (!ToolUtils.checkString(H5WebViewActivity.this.title)){
                if (ToolUtils.checkString(H5WebViewActivity.this.url) && (H5WebViewActivity.this.url.contains(".mp4")||H5WebViewActivity.this.url.contains(".MP4"))){
                    tv_title.setText("重要通知");
                }
            }
        }
    };

    @Override
    public void onPause() {
        // The AgentWeb lifecycle is forwarded before super in onPause, onResume and onDestroy,
        // keeping the WebView in step with the activity.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
        // Runs on every return to the foreground, not only at creation.
        CookieUtils.setCookies();
    }

    @Override
    protected void onDestroy() {
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This check runs only for the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK && (url.contains("appBbs/g-p/noticInfo") || url.contains("/appointmentShow?") || url.contains("co.baifubao.com") || !(url.startsWith("http://") || url.startsWith("https://")))) {
            finish();
        } else {
            // Other keys, and back on ordinary pages, go to AgentWeb first; true means it consumed
            // the key, for example by stepping back in page history.
            if (agentWeb.handleKeyEvent(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 判断是否是课程产品
     *
     * @param webView
     * @param url
     */
    public void HandelUrl(WebView webView, String url) {
        // The URL is partly re-encoded before decoding so that only the escapes already in it turn
        // into text: "%20" becomes "+", which decode turns into a space, while ":" and "/" become
        // "%3A" and "%2F" and decode back to themselves.
        try {
            //判断是否课程产品 从地址栏 获取信息
            String parseUrl = url.replaceAll("%20", "\\+")
                    .replaceAll(":", "%3A")
                    .replaceAll("/", "%2F");
            String tmpContents = URLDecoder.decode(parseUrl, "utf-8");

            String resutl = "";
            // Greedy, so it captures from the first "{" to the last "}", which keeps nested
            // objects whole.
            Pattern p_f = Pattern.compile("\\{.*\\}", Pattern.CASE_INSENSITIVE);
            Matcher m = p_f.matcher(tmpContents);
            if (m != null && m.find()) {
                resutl = m.group();

                // Text between braces that is not valid JSON throws here and ends in the catch,
                // which simply loads the URL.
                JSONObject jsonObject = JSON.parseObject(resutl);
                String orderId = jsonObject.getString("orderId");
                String productId = jsonObject.getString("comId");
                String status = jsonObject.getString("status");
                String classId = jsonObject.getString("classId");

                //进入商品详情
                if (ToolUtils.checkString(productId)) {
                    // With a comId the page is not loaded; a commodity screen opens with these
                    // fixed fields and this screen closes. In the example above, comId "99"
                    // becomes commodityid "99".
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "duiaapp");
                    bundle.putString("task", "scheme");
                    bundle.putString("taskdata", "commodity");
                    bundle.putString("commodityid", productId);
                    bundle.putString("scene", "goods_list");
                    bundle.putString("position", "r_spxqyzcwz_goodsregister");

                    ActivityJumpHelper.startActivity(61591,bundle);
                    finish();
                } else if (ToolUtils.checkString(status)) {
                    //0成功  1失败
                    if (status.equals("0")) {
                        SingleToastHelper.showCenterMessage("操作成功！");
                        if ("12".equals(urlType)) {

                        } else if ("13".equals(urlType)) {

                        }
                    } else if (status.equals("1")) {
                        SingleToastHelper.showCenterMessage("操作失败！");

                    }
                    // Any status closes the screen, including values other than "0" or "1", which
                    // close without a toast.
                    finish();
                } else {
                    // JSON without comId or status is treated as an ordinary link and loaded
                    // unchanged.
                    webView.loadUrl(url);
                }
            } else {
                webView.loadUrl(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            webView.loadUrl(url);
        }
    }


    @Override
    public void showShareLoading() {
        // The dialog is built once and reused; dismissing it by any path disposes the running
        // share subscription.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog();
            progressDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (shareDis != null) {
                        shareDis.dispose();
                        shareDis = null;
                    }
                }
            });
            progressDialog.setBack(true);
            progressDialog.setTitleTv("加载中...");
        }
        progressDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideShareLoading() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onShareSubscribe(Disposable dis) {
        // The previous share job is disposed before the new one is kept, so two overlapping shares
        // cannot both be live.
        if (shareDis != null) {
            shareDis.dispose();
        }
        shareDis = dis;
    }
}
