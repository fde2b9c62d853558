package com.evdanix.tool_core.waplogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdanix.tool_core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * TC-1: the in-app web screen loads the page it is handed and titles itself from the page, falling
 * back to the title it was given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NormalWebViewActivityTest {

    @Test
    public void loadsThePageAndTakesItsTitle() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, NormalWebViewActivity.class)
                .putExtra("url", "https://list.sample.example/policy")
                .putExtra("title", "隐私政策");
        Activity activity = Robolectric.buildActivity(NormalWebViewActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.rl_content) == null ? null
                : findWebView(activity.findViewById(R.id.rl_content));
        assertEquals("https://list.sample.example/policy", shadowOf(webView).getLastLoadedUrl());

        TextView title = activity.findViewById(R.id.tv_title);
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "");
        assertEquals("隐私政策", title.getText().toString());
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "用户隐私政策");
        assertEquals("用户隐私政策", title.getText().toString());
    }

    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
