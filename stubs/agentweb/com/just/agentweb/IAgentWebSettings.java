/*
 * Stand-in for AgentWeb 4.x (com.just.agentweb.IAgentWebSettings), written from this project's callers:
 * applies settings to AgentWeb's WebView.
 */
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface IAgentWebSettings<T extends WebSettings> {
    IAgentWebSettings toSetting(WebView webView);

    T getWebSettings();
}
