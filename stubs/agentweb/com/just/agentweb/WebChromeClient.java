/*
 * Stand-in for AgentWeb 4.x (com.just.agentweb.WebChromeClient), written from this project's callers:
 * the chrome client handed to AgentWeb; page progress moves AgentWeb's progress bar.
 */
package com.just.agentweb;

import android.net.Uri;
import android.webkit.ValueCallback;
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

    /** The file-input hooks of WebViews before Android 5 (none since); subclasses answer the page's upload. */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    }
}
