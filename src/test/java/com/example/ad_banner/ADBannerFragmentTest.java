package com.example.ad_banner;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.duiabang.webivew.WebViewActivity;
import com.evdanix.qbank.QbankWalk;
import com.evdanix.qbank.ui.home.QbankHomeNActivity;
import com.example.ad_banner.widget.banner.Banner;
import com.example.welcome_banner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.login.LoginWalk;

/**
 * AB-1 from the program's start: the question bank home (study tab, question bank, a subject) shows its ad position's
 * banners of the subject from the server as a carousel; a tap hands the banner to the app, whose main screen opens
 * the banner's page.
 */
@RunWith(RobolectricTestRunner.class)
public class ADBannerFragmentTest {

    private static ViewPager pager(Banner banner) {
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) return (ViewPager) banner.getChildAt(i);
        }
        return null;
    }

    @Test
    public void theQuestionBankHomeShowsItsBannersAndATapOpensThePage() throws Exception {
        QbankHomeNActivity home = QbankWalk.home(9, "初级会计实务");
        Fragment carousel = null;
        for (Fragment f : home.getHomeFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof ADBannerFragment) carousel = f;
        }
        Banner banner = carousel.getView().findViewById(R.id.ab_banner);
        LoginWalk.waitUntil(() -> pager(banner).getAdapter() != null);
        assertEquals(2, pager(banner).getAdapter().getCount());

        LoginWalk.passStarted();
        pager(banner).getChildAt(0).performClick();
        assertEquals("https://www.eduapp.example/wap/daka",
                LoginWalk.started(WebViewActivity.class).getStringExtra(unnamed.ShareKeys.INSTANCE.getWevView_url()));
    }
}
