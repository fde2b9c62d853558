/*
 * Hosts a web page in an AgentWeb view inside the activity's content area, loading the URL from
 * the intent and registering an InsuranceJsBridge object named supportJs, with this activity as
 * its InsuranceView. The showVideoDialog callback toggles a video popup under the title bar. While
 * the popup exists, three network observers pause it on mobile data or disconnection and resume it
 * on wifi, with a warning dialog in between. Every page navigation goes through webViewClient,
 * which looks for a JSON result inside the URL, shows a toast, posts events and finishes the
 * activity. Back navigation pauses the video and asks for confirmation before leaving.
 */
package com.evdanix.ai_class.ui.home;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.dialog.TwoBtContentDialog;
import com.evdanix.ai_class.ui.home.view.VideoForSafePop;
import com.evdanix.library.duia_utils.NetWorkUtils;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.helper.UmengEvents;
import com.evdanix.tool_core.utils.ToolUtils;
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.ConnectivityPredicate;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.github.pwittchen.reactivenetwork.library.rx2.network.observing.strategy.PreLollipopNetworkObservingStrategy;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pay.webview.PayWebViewEvent;

import unnamed.CookieUtils;
import unnamed.InsuranceView;
import unnamed.InsuranceJsBridge;

public class InsuranceVideoActivity extends DActivity implements InsuranceView {

    /**
     * Both values come from the intent extras "url" and "urlType"; urlType selects which success
     * events fire in the URL handler, using the values "12", "13" and "17".
     */
    private String url;
    private String urlType;

    private RelativeLayout contentLayout, backLayout;
    private TextView titleTv;
    private AgentWeb agentWeb;
    /**
     * Built lazily by showPopForTitle and set back to null by its dismiss listener, so null means
     * no video session; back handling, lifecycle callbacks and dialogs all branch on this.
     */
    private VideoForSafePop safePop;
    private RelativeLayout titleLayout;
    /**
     * Holds the three network observers of the current popup; a new set is created with each popup
     * and disposed when it dismisses.
     */
    private CompositeDisposable disposables;
    /**
     * Handle of the pending 800 ms recheck scheduled by showNetDialog; it is cancelled once the
     * dialog is seen visible, when wifi returns, or when the popup dismisses.
     */
    private Disposable delayDisposable;
    private TwoBtContentDialog netTipDialog;
    private TextView titleRightTv;
    /**
     * True from the moment a mobile connection is reported until the user taps continue, wifi
     * returns or the popup dismisses; onResume reads it so coming back to the screen does not
     * restart playback on mobile data.
     */
    private boolean mobilePaused;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_normal_webview;
    }

    @Override
    public void initDataBeforeView() {
        url = getIntent().getStringExtra("url");
        urlType = getIntent().getStringExtra("urlType");
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleTv = (TextView) FBIA(R.id.tv_title);
        titleRightTv = (TextView) FBIA(R.id.tv_title_right);
        contentLayout = (RelativeLayout) FBIA(R.id.rl_content);
        backLayout = (RelativeLayout) FBIA(R.id.rl_back);
        titleLayout = (RelativeLayout) FBIA(R.id.rl_title_layout);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        initWebView();
    }

    private void initWebView() {
        // Clearing the parent first keeps a repeated call from stacking a second web view; page
        // title changes are copied into the title bar and main-frame errors show the no-network
        // layout.
        contentLayout.removeAllViews();
        agentWeb = AgentWeb.with(this)    //传入Activity or Fragment
                .setAgentWebParent(contentLayout, new RelativeLayout.LayoutParams(-1, -1))   //传入AgentWeb 的父控件 (必选)
                .useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        titleTv.setText(title);
                    }
                })
                .setWebViewClient(webViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.webview_tool_core_nonet_layout, -1)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(url);
        // The bridge receives this activity twice, once as context and once as the InsuranceView
        // whose methods appear at the end of the class.
        agentWeb.getJsInterfaceHolder().addJavaObject("supportJs", new InsuranceJsBridge(this, this));
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(backLayout, this);
        BindingClickHelper.setOnClickListener(titleRightTv, this);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // While the popup is showing, back pauses it and asks for confirmation; otherwise it steps
        // back in web history and finishes only when there is no history left.
        if (id == R.id.rl_back) {
            if (safePop != null) {
                if (safePop.isShowing()) {
                    safePop.pause();
                    showFinishDialog();
                } else {
                    if (!agentWeb.back()) {
                        finish();
                    }
                }
            } else {
                if (!agentWeb.back()) {
                    finish();
                }
            }
        } else if (id == R.id.tv_title_right) {
            // This button stays hidden until showTitleRightView makes it visible; a click runs the
            // page's own window.Hybrid.explainShow function.
            agentWeb.getJsAccessEntrace().quickCallJs("window.Hybrid.explainShow");
        }
    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
        // The popup video pauses together with the web view whenever the activity leaves the
        // foreground.
        if (safePop != null) {
            safePop.pause();
        }
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
        CookieUtils.setCookies();
        if (safePop != null && !mobilePaused) {
            // Resumes only a popup that still exists and was not paused for mobile data, matching
            // the pause in onPause.
            safePop.play();
        }
    }

    /**
     * Dismissing the popup here lets the listener set in showPopForTitle release its network
     * observers.
     */
    @Override
    protected void onDestroy() {
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
        if (safePop != null) {
            safePop.dismiss();
        }
    }

    /**
     * Acts as a toggle: the first call builds the popup, its observers and the warning dialog,
     * later calls reuse them, so the title is only read at creation; a hidden popup is shown below
     * the title bar and a showing one is dismissed.
     */
    private void showPopForTitle(String title) {
        if (safePop == null) {
            safePop = new VideoForSafePop(getApplicationContext(), title);
            safePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Resets every piece of session state so the next call builds a fresh popup,
                    // observer set and dialog, and tells the page through finishInsuranceVideo.
                    safePop = null;
                    mobilePaused = false;
                    disposables.dispose();
                    if (delayDisposable != null) {
                        delayDisposable.dispose();
                    }
                    if (agentWeb != null) {
                        agentWeb.getJsAccessEntrace().quickCallJs("finishInsuranceVideo");
                    }
                }
            });

            disposables = new CompositeDisposable();

            // Each observer is its own ReactiveNetwork stream watched on an io thread and
            // delivered on the main thread because it touches views; this one reacts to a
            // connected wifi network, but only while the mobile warning is visible, then closes
            // it, resumes playback and cancels any pending recheck.
            disposables.add(ReactiveNetwork.observeNetworkConnectivity(getApplicationContext(), new PreLollipopNetworkObservingStrategy())
                    .subscribeOn(Schedulers.io())
                    .filter(ConnectivityPredicate.hasState(NetworkInfo.State.CONNECTED))
                    .filter(ConnectivityPredicate.hasType(ConnectivityManager.TYPE_WIFI))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Connectivity>() {
                        @Override
                        public void accept(Connectivity connectivity) {
                            if (netTipDialog != null && netTipDialog.isVisible()) {
                                netTipDialog.dismissAllowingStateLoss();
                                mobilePaused = false;
                                safePop.play();
                                if (delayDisposable != null) {
                                    delayDisposable.dispose();
                                    delayDisposable = null;
                                }
                            }
                        }
                    }));

            // Any connected mobile network type marks playback as paused for data use, raises the
            // warning dialog and pauses the video.
            disposables.add(ReactiveNetwork.observeNetworkConnectivity(getApplicationContext(), new PreLollipopNetworkObservingStrategy())
                    .subscribeOn(Schedulers.io())
                    .filter(ConnectivityPredicate.hasState(NetworkInfo.State.CONNECTED))
                    .filter(ConnectivityPredicate.hasType(ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_MOBILE_MMS, ConnectivityManager.TYPE_MOBILE_SUPL, ConnectivityManager.TYPE_MOBILE_DUN, ConnectivityManager.TYPE_MOBILE_HIPRI))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Connectivity>() {
                        @Override
                        public void accept(Connectivity connectivity) {
                            mobilePaused = true;
                            showNetDialog();
                            safePop.pause();
                        }
                    }));

            disposables.add(ReactiveNetwork.observeNetworkConnectivity(getApplicationContext(), new PreLollipopNetworkObservingStrategy())
                    .subscribeOn(Schedulers.io())
                    .filter(ConnectivityPredicate.hasState(NetworkInfo.State.DISCONNECTED))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Connectivity>() {
                        @Override
                        public void accept(Connectivity connectivity) {
                            // A disconnect event for one network can arrive while another is still
                            // up, so overall connectivity is checked again before the toast and
                            // pause.
                            if (!NetWorkUtils.hasNetWorkConection(getApplicationContext())) {
                                SingleToastHelper.showShort(getString(R.string.net_error_tip));
                                safePop.pause();
                            }
                        }
                    }));

            // The left choice pauses and keeps mobilePaused set, so onResume will not restart
            // playback; the right choice clears it and resumes.
            netTipDialog = TwoBtContentDialog.getInstance(false, false, Gravity.CENTER);
            netTipDialog
                    .setContentTv("当前为非wifi环境，继续播放会消耗手机浏量")
                    .setActionLeftTv("暂停播放")
                    .setActionRightTv("继续播放")
                    .setOnLeftClickListener(new BaseListeners.ClickCallback() {
                        @Override
                        public void onClick(View v) {
                            if (safePop != null) {
                                safePop.pause();
                            }
                        }
                    })
                    .setOnRightClickListener(new BaseListeners.ClickCallback() {
                        @Override
                        public void onClick(View v) {
                            mobilePaused = false;
                            if (safePop != null) {
                                safePop.play();
                            }
                        }
                    });
        }
        if (!safePop.isShowing()) {
            safePop.showAsDropDown(titleLayout);
        } else {
            safePop.dismiss();
        }
    }

    /**
     * Retries until the dialog is really on screen. Trace: the first call finds it not visible,
     * schedules itself again in 800 ms and shows it; at 800 ms it is visible, so the retry handle
     * is cancelled and the method returns. It also returns at once when no popup has built the
     * dialog yet.
     */
    private synchronized void showNetDialog() {
        if ((netTipDialog == null || netTipDialog.isVisible())) {
            if (delayDisposable != null) {
                delayDisposable.dispose();
                delayDisposable = null;
            }
            return;
        }

        // Re-check after a short delay until the dialog is actually visible
        BindingClickHelper.doSomeThingDelay(TimeUnit.MILLISECONDS, 800, new BindingClickHelper.DisposableCallback() {
            @Override
            public void getDisposable(Disposable d) {
                delayDisposable = d;
            }
        }, new BaseListeners.DelayCallback() {
            @Override
            public void onDelay(Long aLong) {
                showNetDialog();
            }
        });

        // A dialog that is added but still not visible is removed, so the next 800 ms round can
        // show it afresh.
        if (!netTipDialog.isAdded()) {
            netTipDialog.show(getSupportFragmentManager(), "");
        } else {
            netTipDialog.remove(getSupportFragmentManager());
        }
    }

    /**
     * Initialised at declaration so it already exists when initWebView hands it to AgentWeb.
     */
    WebViewClient webViewClient = new WebViewClient() {

        // Always returns true, so the WebView never loads a request by itself; the string overload
        // decides whether to load it through view.loadUrl, and empty URLs are dropped.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (request != null && request.getUrl() != null) {
                String url = request.getUrl().toString();
                if (!ToolUtils.checkString(url)) {
                    return true;
                }
                shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!ToolUtils.checkString(url))
                return true;
            // The page reports its result as a JSON object embedded in the URL
            Matcher matcher = null;
            try {
                // Example: a URL ending in "?r=%7B%22status%22%3A%220%22%7D" decodes to
                // "?r={"status":"0"}"; a "%20" becomes "+" first, which the decoder then turns
                // into a space.
                String tmp = URLDecoder.decode(url.replaceAll("%20", "\\+")
                        .replaceAll(":", "%3A").replaceAll("/", "%2F"), "utf-8");
                // The greedy pattern spans from the first "{" to the last "}", so the whole
                // embedded object is captured even when it is nested.
                matcher = Pattern.compile("\\{.*\\}", Pattern.CASE_INSENSITIVE)
                        .matcher(tmp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != matcher && matcher.find()) {
                JSONObject _jsonObj;
                try {
                    _jsonObj = JSON.parseObject(matcher.group());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Text between braces that is not valid JSON is treated as an ordinary page
                    // and loaded.
                    view.loadUrl(url);
                    return true;
                }
                // Any non-empty status closes the activity: "0" shows a success toast and fires
                // the events, "1" a failure toast, and another value such as "2" closes silently.
                // Parsed JSON with no status is neither loaded nor acted on.
                if (ToolUtils.checkString(_jsonObj.getString("status"))) {
                    String status = _jsonObj.getString("status");
                    if (status.equals("0")) {
                        SingleToastHelper.showCenterMessage("操作成功！");
                        if (urlType.equals("17") || urlType.equals("13") || urlType.equals("12")) {
                            // Posted sticky so a subscriber that registers after this activity
                            // finishes still receives it.
                            PayWebViewEvent PayWebViewEvent = new PayWebViewEvent();
                            EventBusHelper.postSticky(PayWebViewEvent);
                        }
                        if (urlType.equals("12")) {
                            UmengEvents.tjInsuranceSuccessUmg();
                        } else if (urlType.equals("13")) {
                            UmengEvents.tjPassSuccessUmg();
                        }
                    } else if (status.equals("1")) {
                        SingleToastHelper.showCenterMessage("操作失败！");
                    }
                    finish();
                }
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every certificate error cancels the load instead of proceeding.
            handler.cancel();
        }
    };

    /**
     * Unlike the on-screen back button, this finishes at once when the popup exists but is hidden,
     * skipping web history; with no popup, AgentWeb gets the key first and the default handling
     * runs only if it declines.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            if (safePop != null) {
                if (safePop.isShowing()) {
                    safePop.pause();
                    showFinishDialog();
                    return true;
                } else {
                    finish();
                    return true;
                }
            } else {
                if (agentWeb != null && agentWeb.handleKeyEvent(keyCode, event)) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A new dialog is built on each call; both callers pause the video beforehand, so the right
     * choice resumes it and the left one leaves the screen.
     */
    private void showFinishDialog() {
        final TwoBtContentDialog dialog = TwoBtContentDialog.getInstance(false, false, Gravity.CENTER);
        dialog
                .setContentTv("退出后协议签署失败")
                .setActionLeftTv("确认退出")
                .setActionRightTv("继续观看")
                .setOnLeftClickListener(new BaseListeners.ClickCallback() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setOnRightClickListener(new BaseListeners.ClickCallback() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        safePop.play();
                    }
                });
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void showVideoDialog(String title) {
        showPopForTitle(title);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void sharePurchaseReload() {

    }

    @Override
    public void showTitleRightView() {
        if (titleRightTv != null) {
            titleRightTv.setVisibility(View.VISIBLE);
        }
    }
}
