/*
 * Stand-in for AgentWeb 4.x (com.just.agentweb.WebChromeClient), written from this project's callers:
 * the chrome client handed to AgentWeb; page progress moves AgentWeb's progress bar.
 */
package com.just.agentweb;

import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {
    AgentWeb agentWeb;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (agentWeb != null) {
            agentWeb.setProgress(newProgress);
        }
    }
}
