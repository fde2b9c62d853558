package com.example.welcome_banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.Button;

import com.evdanix.duiabang.mainpage.MainActivity;
import com.evdanix.duiabang.welcome.WelcomeActivity;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.tool_core.CoreWalk;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.io.IOException;
import java.io.UncheckedIOException;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import duia.duiaapp.login.LoginWalk;

/**
 * WB-1 from the program's start: on a start the main screen fetches the subject's start page from the server and
 * keeps it and its picture on the device; on the next start of the same version the splash shows it with a skip
 * countdown, and skipping goes on to the main screen; on the start after, a tap on the start page is counted by the
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeBannerTest {

    @Test
    public void theNextStartShowsTheSubjectsStartPageWithASkipCountdown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CoreWalk.decodingPictures();
        SkuInfoHelper.setSkuId(app, 1);
        CoreWalk.main(CoreWalk.splash());
        LoginWalk.waitUntil(() -> WelcomeBannerHelper.isAleeadyGoBannerPage(app));
        assertEquals("https://tu.eduapp.example/banner/welcome1.png", BannerCacheUtil.findFirst(app).getLogoImg());

        ActivityController<WelcomeActivity> splash = CoreWalk.splash();
        LoginWalk.passStarted();
        Button skip = splash.get().findViewById(R.id.cet_activity_welcome_banner_bt);
        assertEquals("3 跳过", skip.getText().toString());
        skip.performClick();
        LoginWalk.started(MainActivity.class);
        assertTrue(splash.get().isFinishing());

        long clicks = clicks();
        CoreWalk.splash().get().findViewById(R.id.cet_activity_welcome_banner_sdv).performClick();
        LoginWalk.waitUntil(() -> clicks() == clicks + 1);
    }

    /** The taps that the server counted on the subject's start page. */
    private static long clicks() {
        Request request = new Request.Builder().url(EnvironmentUrls.apiURL() + "__test/clicks?table=welcomeBanners&id=1").build();
        try (Response response = ServiceGenerator.getClient().newCall(request).execute()) {
            return Long.parseLong(response.body().string());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
