/*
 * Walks from a class home's unsigned-insurance tip to the insurance page and checks that the
 * page's script bridge plays the explanation video in a pop-up. The one test chains the steps: it
 * builds the class home for user 32, takes the intent the tip starts, builds the page from it,
 * finds its WebView, calls the bridge as the page's script would, then waits for the pop-up. The
 * webView helper searches the decor view depth-first for the WebView.
 */
package com.evdanix.ai_class.ui.home;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.VideoView;


import com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.InsuranceJsBridge;

/**
 * AIC-19: the home of a class whose insurance the server finds unsigned asks for it to be signed; the tip opens
 * the insurance page of the class, whose explanation video (asked for by the page's script) plays in a pop-up.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceVideoActivityTest {

    @Test
    public void unsignedInsuranceOpensItsPageWhichPlaysTheVideo() throws Exception {
        CourseHomeActivity home = ClassHome.classHome(32, "审计保障班");
        Intent started = ClassHome.tipAction(home);
        assertEquals(InsuranceVideoActivity.class.getName(), started.getComponent().getClassName());

        // The page is built from the tip's own intent so that the extras the home put in reach it.
        InsuranceVideoActivity page = Robolectric.buildActivity(InsuranceVideoActivity.class, started).setup().get();
        WebView web = webView(page.getWindow().getDecorView());
        // The page's address must carry the class-student id as a query parameter.
        assertEquals("533", Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("classStudentId"));

        ((InsuranceJsBridge) shadowOf(web).getJavascriptInterface("supportJs")).playInsuranceVideo("ins-8", 1);
        // The bridge call returns before the pop-up exists, so the test polls the application's
        // shadow until one is recorded.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow video = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(video);
        assertEquals("https://video.eduapp.example/insurance/ins-8.mp4",
                shadowOf((VideoView) video.getContentView()).getVideoURIString());
    }

    /**
     * Returns the first WebView in child order, or null when the tree holds none.
     */
    private static WebView webView(View root) {
        if (root instanceof WebView) return (WebView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) root).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
