package com.evdanix.onlineconfig.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.LoginWalk;

/**
 * CFG-1 from the program's start: BangApplication sets the five-minute interval and fetches the parameters of the
 * app type from the server; the screens read them, and a second fetch inside the interval is skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineConfigTest {

    @Test
    public void theStartFetchesTheParametersOnceAnInterval() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginWalk.waitUntil(() -> "在线咨询".equals(OnlineConfigAgent.getInstance().getConfigParams(app, "customer_service_title")));
        assertEquals("3", OnlineConfigAgent.getInstance().getConfigParams(app, "welcome_banner_count_down"));

        AtomicReference<Map<String, String>> second = new AtomicReference<>(Map.of());
        OnlineConfigAgent.getInstance().updateOnlineConfig(app, second::set);
        assertNull("within the interval nothing is fetched", second.get());
        assertEquals("", OnlineConfigAgent.getInstance().getConfigParams(app, "no_such_key"));
    }
}
