package com.example.welcome_banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.frame.SkuInfoHelper;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Call;
import unnamed.AppInfo;
import unnamed.AppInfoHolder;

/**
 * WB-1: the subject's start page comes from the server and is kept on the device; the splash shows it
 * with a skip countdown, and skipping closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WelcomeBannerTest {

    private final AtomicReference<WelcomeBannerEvent> closed = new AtomicReference<>();

    @Subscribe
    public void onEvent(WelcomeBannerEvent event) {
        closed.set(event);
    }

    @Test
    public void showsTheSubjectsStartPageWithASkipCountdown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Fresco.initialize(app);
        AppInfoHolder.setCustomImpl(new AppInfo() {
            public int getAppType() { return 25; }
            public int getEnvironment() { return 258546; }
            public String getChannel() { return "test"; }
            public String getDeviceId() { return "device"; }
            public int getVersionCode() { return 49; }
            public String getAppShareName() { return "app"; }
            public int getAppShareIconRes() { return 0; }
            public String getVersionName() { return "6.2.1.2"; }
            public boolean isDebug() { return false; }
            public String getCustomJson() { return null; }
        }, true);
        SkuInfoHelper.setSkuId(app, 1);

        AtomicReference<WelcomeBanner> fetched = new AtomicReference<>();
        WelcomeBannerHelper.welcomeBannerHttpRequest(app, new BannerCallback<WelcomeBanner>() {
            public void onStart(Call call) {
            }

            public void onSuccsess(WelcomeBanner banner) {
                fetched.set(banner);
            }

            public void onFailure(Throwable t) {
            }
        });
        for (int i = 0; i < 200 && fetched.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(fetched.get());
        assertEquals("https://tu.eduapp.example/banner/welcome1.png", BannerCacheUtil.findFirst(app).getLogoImg());

        EventBus.getDefault().register(this);
        FragmentActivity splash = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        splash.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WelcomeBannerFragment()).commitNow();
        Button skip = splash.findViewById(R.id.cet_activity_welcome_banner_bt);
        assertEquals("3 跳过", skip.getText().toString());
        skip.performClick();
        assertEquals(-1, closed.get().getType());
        EventBus.getDefault().unregister(this);
    }
}
