/*
 * Opens the class home for user 1 and taps the "more" menu's course row, then checks that the
 * intent targets ClassChangeWebActivity. It builds that page with the same intent, finds its
 * WebView by walking the view tree, and checks that the page loaded exactly the intent's "url"
 * extra. It also checks that the URL ends with the expected path and query.
 */
package com.evdanix.ai_class.hepler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.home.ClassChangeWebActivity;
import com.evdanix.ai_class.ui.home.ClassHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * AIC-24 as the class home calls the bridge, and AIC-20: the home's "more" menu goes through
 * AiClassHelper.jumpClassChangeActivity to the page where a bought course is exchanged for a class, for this app.
 */
@RunWith(RobolectricTestRunner.class)
public class AiClassHelperTest {

    @Test
    public void classHomeMenuOpensTheCourseExchangePage() throws Exception {
        Intent exchange = ClassHome.menu(ClassHome.open(1), R.id.ll_class_course);
        assertEquals(ClassChangeWebActivity.class.getName(), exchange.getComponent().getClassName());
        ClassChangeWebActivity page = Robolectric.buildActivity(ClassChangeWebActivity.class, exchange).setup().get();
        // The last URL loaded must equal the extra, so the page loads what the menu passed rather
        // than building its own address.
        String loaded = shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl();
        assertEquals(exchange.getStringExtra("url"), loaded);
        assertEquals(true, loaded.endsWith("exchangecourse/input?appType=25&os=2"));
    }

    /**
     * Searches depth first and returns the first WebView met, checking the root before its
     * children; it returns null when the tree holds none.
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
