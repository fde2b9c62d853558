package com.example.ad_banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.frame.SkuInfoHelper;
import com.example.ad_banner.widget.banner.Banner;
import com.example.welcome_banner.R;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AdBannerInfo;

/**
 * AB-1: a page's ad position shows the subject's banners from the server as a carousel; a tap hands
 * the banner to the app's click listener; an order picks one banner of the position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ADBannerFragmentTest {

    private static ViewPager pager(Banner banner) {
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) return (ViewPager) banner.getChildAt(i);
        }
        return null;
    }

    private static ADBannerParam param(int order) {
        return new ADBannerParam(-1L, 1, order, -1, -1, ADBannerDefaults.INSTANCE.getDEFAULT_PLACEHOLDER(),
                R.drawable.ad_banner_indicator_selected, R.drawable.ad_banner_indicator_unselected, Integer.MAX_VALUE);
    }

    private static Banner show(FragmentActivity activity, ADBannerParam param) throws Exception {
        Fragment fragment = ADBannerAPI.Companion.getADBannerFragment(param);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Banner banner = fragment.getView().findViewById(R.id.ab_banner);
        for (int i = 0; i < 200 && (pager(banner).getAdapter() == null && banner.getVisibility() == View.VISIBLE); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return banner;
    }

    @Test
    public void showsThePositionsBannersAndHandsOnATap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Fresco.initialize(app);
        SkuInfoHelper.setSkuId(app, 1);
        List<AdBannerInfo> clicked = new ArrayList<>();
        ADBannerAPI.Companion.getInstance().setAdClickListener(info -> clicked.add(info));
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        Banner all = show(page, param(-1));
        assertEquals(2, pager(all).getAdapter().getCount());
        pager(all).getChildAt(0).performClick();
        assertEquals(1, clicked.size());
        assertEquals("备考资料免费领", clicked.get(0).getAdBanner().getTitle());

        Banner second = show(page, param(2));
        assertEquals(1, pager(second).getAdapter().getCount());

        Banner none = show(page, param(9));
        assertFalse("an order the position lacks hides the banner", none.getVisibility() == View.VISIBLE);
    }
}
