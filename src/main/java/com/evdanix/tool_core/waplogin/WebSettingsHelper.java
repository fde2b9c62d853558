package com.evdanix.tool_core.waplogin;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The settings the in-app web pages need: scripts, DOM storage, pages fitted to the screen, and
 * http pictures inside https pages.
 */
public class WebSettingsHelper {

    public static WebSettings getSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        return settings;
    }
}
