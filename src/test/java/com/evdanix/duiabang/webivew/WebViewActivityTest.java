/*
 * Opens the app's web page screens through their own launchers and checks what they load and show.
 * A second test checks that sharing depends on the server's answer and that the consult button
 * depends on membership and page type. A third checks that back is bounded by the first page, and
 * a fourth covers the rich-text screen. Each launcher starts an intent from the application, and
 * open pops that intent and builds the activity from it. setUp resets the static privacy and
 * membership flags, because one test changes membership.
 */
package com.evdanix.duiabang.webivew;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdanix.duiabang.R;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiabang.webivew.view.WebViewRichActivity;
import com.evdanix.library.share.selfshare.ShareActivity;
import com.evdanix.tool_core.helper.ClassPreferences;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * WEB-1 (reached from the start by a tapped notice: JiGuangReceiverTest): the shell's web page opens the address
 * it is handed, fetches the page's share text from the server and offers sharing; back steps through the page's
 * history but never behind the first page; the rich-text page shows the markup it is handed.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private Application app;

    /**
     * These are static flags, so they outlive a test and are set again before each one.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ClassPreferences.setPriacyGuideShow(true); // the user agreed to the privacy terms at the start
        UserHelper.USER_IS_SKUVIP = false;
    }

    /**
     * The launcher is called with the application as context, so the intent it starts is read from
     * the application's shadow. It is then built through setup as the system would start it.
     */
    private WebViewActivity open(String url, String title, boolean share, int datatype) {
        WebViewActivity.Launcher.jumpWebViewUtilActivity(app, url, title, share, "", datatype);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
    }

    @Test
    public void loadsThePageAndSharesItWithTheServersText() throws InterruptedException {
        WebViewActivity activity = open("www.eduapp.example/wap/notice?id=3", "重要通知", true, 1);
        WebView web = activity.findViewById(R.id.webview_webview_util_kjb);
        assertEquals("https://www.eduapp.example/wap/notice?id=3", shadowOf(web).getLastLoadedUrl());
        assertEquals("重要通知", ((TextView) activity.findViewById(R.id.lt_sendtopic_title)).getText().toString());
        // a notice page (datatype 1) offers the consult button to a user who is no member
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bang_webview_activity_zixun_bt).getVisibility());

        View share = activity.findViewById(R.id.tv_toolbar_right);
        // The share button shows only once the server's share text has come back, so this polls
        // instead of checking right away.
        waitFor(() -> share.getVisibility() == View.VISIBLE);
        share.performClick();
        Intent panel = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), panel.getComponent().getClassName());
    }

    @Test
    public void aPageWithoutShareTextOrNoticeOffersNeither() throws InterruptedException {
        // Membership alone hides the consult button, even on a notice page of type 1.
        UserHelper.USER_IS_SKUVIP = true;
        WebViewActivity member = open("https://www.eduapp.example/wap/notice", "重要通知", true, 1);
        assertEquals(View.GONE, member.findViewById(R.id.bang_webview_activity_zixun_bt).getVisibility());
        // The flag is restored before the next screen opens, so only the first screen's result
        // depends on it.
        UserHelper.USER_IS_SKUVIP = false;
        // share type 9 has no share text on the server
        WebViewActivity plain = open("https://www.eduapp.example/wap/other", "", true, 9);
        assertEquals(View.GONE, plain.findViewById(R.id.bang_webview_activity_zixun_bt).getVisibility());
        // Real time is let pass and then the looper is drained, so a late server answer would have
        // had its chance to show the share button before GONE is asserted.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, plain.findViewById(R.id.tv_toolbar_right).getVisibility());
    }

    @Test
    public void backStepsThroughTheHistoryButNotBehindTheFirstPage() {
        WebViewActivity activity = open("https://www.eduapp.example/wap/a", "", false, -1);
        WebView web = activity.findViewById(R.id.webview_webview_util_kjb);
        web.loadUrl("https://www.eduapp.example/wap/b");
        // The shadow's history is declared by hand, so the first back press goes through goBack.
        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // canGoBack is still true here, yet back must finish without a second goBack. The screen
        // therefore stops on the first address itself and does not rely on canGoBack alone.
        web.loadUrl("https://www.eduapp.example/wap/a");
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRichTextPageShowsTheMarkupItIsHanded() {
        // The rich screen is handed markup where the other screen takes an address.
        WebViewRichActivity.Companion.jumpWebViewUtilActivity(app, "<p>报名时间：3月1日起</p>", "报名须知", false, "", -1);
        WebViewRichActivity activity = Robolectric.buildActivity(WebViewRichActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("报名须知", ((TextView) activity.findViewById(R.id.lt_sendtopic_title)).getText().toString());
        WebView web = activity.findViewById(R.id.webview_webview_util_kjb);
        // It must pass the markup on unchanged through loadDataWithBaseURL.
        assertEquals("<p>报名时间：3月1日起</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }
}
