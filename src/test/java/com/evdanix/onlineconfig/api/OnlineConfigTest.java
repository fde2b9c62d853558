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
 * CFG-1: the app's start (BangApplication) sets the five-minute interval; the parameters of the app type come from
 * the server and stay fresh for the interval (nothing in the first commit asks for them, so the test does, as the
 * screens that read them would need).
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineConfigTest {

    @Test
    public void fetchesTheParametersOnceAnInterval() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Map<String, String>> first = new AtomicReference<>();
        OnlineConfigAgent.getInstance().updateOnlineConfig(app, first::set);
        LoginWalk.waitUntil(() -> first.get() != null);
        assertEquals("在线咨询", first.get().get("customer_service_title"));
        assertEquals("在线咨询", OnlineConfigAgent.getInstance().getConfigParams(app, "customer_service_title"));

        AtomicReference<Map<String, String>> second = new AtomicReference<>(first.get());
        OnlineConfigAgent.getInstance().updateOnlineConfig(app, second::set);
        assertNull("within the interval nothing is fetched", second.get());
        assertEquals("", OnlineConfigAgent.getInstance().getConfigParams(app, "no_such_key"));
    }
}
