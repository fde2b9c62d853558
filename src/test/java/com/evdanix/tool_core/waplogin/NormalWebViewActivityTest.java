/*
 * Walks the path a user takes to the in-app web screen: the launcher activity shows a consent
 * dialog, the clickable span over its privacy terms text is fired, and the intent that click
 * records is used to build the web activity. The WebView is then found inside its content
 * container. The last URL loaded into that WebView is checked, and the title callback is called by
 * hand to check that the screen copies the page title into its title view.
 */
package com.evdanix.tool_core.waplogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdanix.duiabang.welcome.ProvicyActivity;
import com.evdanix.tool_core.R;

import duia.duiaapp.login.core.view.PrivacyGuideDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * TC-1: the in-app web screen, opened as a user first meets it: the launcher's privacy screen asks for consent, and
 * a tap on its privacy terms link opens the page in the app. It loads the page it is handed and titles itself from
 * the page.
 */
@RunWith(RobolectricTestRunner.class)
public class NormalWebViewActivityTest {

    @Test
    public void loadsThePageAndTakesItsTitle() {
        Application app = RuntimeEnvironment.getApplication();
        // The package's own launch intent is passed, so the activity starts with the same intent a
        // launcher tap would give it.
        ProvicyActivity privacy = Robolectric.buildActivity(ProvicyActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // The consent dialog is looked up by the tag equal to its class name, so it must have been
        // shown under that tag by the time setup() returns.
        PrivacyGuideDialog consent = (PrivacyGuideDialog) privacy.getSupportFragmentManager()
                .findFragmentByTag(PrivacyGuideDialog.class.getName());
        TextView terms = consent.getDialog().findViewById(duia.duiaapp.login.R.id.tv_first_1);
        Spanned text = (Spanned) terms.getText();
        // Only the first character of the link text is used, which is enough for getSpans to
        // return the ClickableSpan covering the link.
        int at = text.toString().indexOf("《隐私条款》");
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(terms);
        // getNextStartedActivity pops the earliest start recorded on this activity, which here is
        // the one the span click made.
        Intent intent = shadowOf(privacy).getNextStartedActivity();
        assertEquals(NormalWebViewActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(NormalWebViewActivity.class, intent).setup().get();

        // The WebView is not looked up by id; it is found by walking the views under rl_content.
        WebView webView = activity.findViewById(R.id.rl_content) == null ? null
                : findWebView(activity.findViewById(R.id.rl_content));
        assertEquals("https://list.sample.example/policy", shadowOf(webView).getLastLoadedUrl());

        TextView title = activity.findViewById(R.id.tv_title);
        // Robolectric's WebView fetches no page, so the title event is sent to the screen's own
        // chrome client directly; the assert then shows that client writes the title into
        // tv_title.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "用户隐私政策");
        assertEquals("用户隐私政策", title.getText().toString());
    }

    /**
     * Depth-first search in child order: returns the first WebView met, or null when the subtree
     * has none.
     */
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
