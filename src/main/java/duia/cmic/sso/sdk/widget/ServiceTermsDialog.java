/*
 * Dialog that shows a web page under a title bar. The constructor styles the window from the
 * shared AuthThemeConfig and builds a vertical container holding only the title bar. The WebView
 * is created, added below the title bar and pointed at url only on the first show. Loading is
 * stopped when the dialog is dismissed or when the title bar's click listener cancels it.
 */
package duia.cmic.sso.sdk.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import duia.cmic.sso.sdk.AuthThemeConfig;
import duia.cmic.sso.sdk.auth.AuthnHelper;
import duia.cmic.sso.sdk.utils.ViewUtils;

/**
 * 服务条款页
 */
@SuppressLint("SetJavaScriptEnabled")
public class ServiceTermsDialog extends Dialog {

	private String url;//页面url
	private LinearLayout container;
	private WebView webView;



	public ServiceTermsDialog(Context context, int themeResId,String url){
		super(context, themeResId);
		this.url = url;
		init();
	}
	private void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
		// The theme comes from the AuthnHelper instance obtained with a null context; the bar
		// colors below are applied only when the configured status bar color is non-zero.
		AuthThemeConfig authThemeConfig = AuthnHelper.getInstance(null).getAuthThemeConfig();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 适配android 5.0以上状态栏颜色，及全面屏手机底部软导航栏
			if (0 != authThemeConfig.getStatusBarColor()) {
				//需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				//取消设置透明状态栏，使 ContentView 内容不再覆盖状态栏
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				//设置状态栏颜色
				getWindow().setStatusBarColor(authThemeConfig.getStatusBarColor());

				// The navigation bar is given the same color as the status bar.
				getWindow().setNavigationBarColor(authThemeConfig.getStatusBarColor());
			}
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (authThemeConfig.isLightColor()) {// 状态栏白色背景，字体加深，否则按系统默认显示 设置文字、图标颜色
				// A light status bar darkens its icons and text; the else branch sets the
				// visibility flags to zero, which also clears any earlier light flag.
				this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			} else {
				this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			}
		}
		setContentView(createContentView());

	}

	private ViewGroup createContentView() {
		// Kept in a field so initWebView can append the WebView under the title bar after
		// construction.
		container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.VERTICAL);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		container.setLayoutParams(layoutParams);

		// The click stops any page still loading before cancelling; webView is still null here if
		// the dialog was never shown.
		RelativeLayout relativeLayout = ViewUtils.createTitleBar(getContext(), 0x111111, 0x222222, "服务条款", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webView != null) webView.stopLoading();
				cancel();
			}
		});
		container.addView(relativeLayout);
		return container;
	}

	@Override
	public void dismiss() {
		// The WebView is kept after dismissal, so a later show reuses it and does not load url
		// again.
		super.dismiss();
		if (webView != null) webView.stopLoading();
	}

	@Override
	public void show() {
		// The null check limits WebView creation and the first loadUrl to one time per dialog
		// instance.
		if (webView == null) initWebView();
		super.show();
	}

	private void initWebView() {
		webView = new WebView(getContext());
		webView.getSettings().setJavaScriptEnabled(true);
		LinearLayout.LayoutParams webParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		container.addView(webView, webParam);
		// Below API 17 these three named JavaScript interfaces are removed, since JavaScript is
		// enabled above.
		if (Build.VERSION.SDK_INT< Build.VERSION_CODES.JELLY_BEAN_MR1){
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				// Every link is loaded inside this same WebView, and returning true tells it the
				// navigation has been handled here.
				ServiceTermsDialog.this.webView.loadUrl(url);
				return true;
			}
		});
		webView.loadUrl(url);
	}


}
