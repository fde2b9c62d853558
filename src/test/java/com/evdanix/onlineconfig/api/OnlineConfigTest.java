package com.evdanix.onlineconfig.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.evdanix.onlineconfig.R;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppInfo;
import unnamed.AppInfoHolder;

/**
 * CFG-1 and UPD-1: the online parameters of the app type come from the server and stay fresh for the
 * interval; the version offered by the server gives an update dialog only to an older install.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnlineConfigTest {

    @BeforeClass
    public static void appType() {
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
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void fetchesTheParametersOnceAnInterval() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OnlineConfig.initOnlineConfig(5 * 60 * 1000L);
        AtomicReference<Map<String, String>> first = new AtomicReference<>();
        OnlineConfigAgent.getInstance().updateOnlineConfig(app, first::set);
        await(() -> first.get() != null);
        assertEquals("在线咨询", first.get().get("customer_service_title"));
        assertEquals("在线咨询", OnlineConfigAgent.getInstance().getConfigParams(app, "customer_service_title"));

        AtomicReference<Map<String, String>> second = new AtomicReference<>(first.get());
        OnlineConfigAgent.getInstance().updateOnlineConfig(app, second::set);
        assertNull("within the interval nothing is fetched", second.get());
        assertEquals("", OnlineConfigAgent.getInstance().getConfigParams(app, "no_such_key"));
    }

    @Test
    public void offersTheServersVersionToAnOlderInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "6.0.0";
        shadowOf(app.getPackageManager()).installPackage(info);

        OnlineUpdateAgent agent = OnlineUpdateAgent.Companion.getInstance();
        agent.getUpdataInfo();
        AtomicReference<Dialog> dialog = new AtomicReference<>();
        await(() -> {
            dialog.set(agent.getUpdateDialog(app));
            return dialog.get() != null;
        });
        assertNotNull(dialog.get());
        dialog.get().show();
        TextView title = dialog.get().findViewById(R.id.online_tv_title);
        assertEquals("发现新版本v6.2.1.2", title.getText().toString());

        info.versionName = "6.2.1.2";
        shadowOf(app.getPackageManager()).installPackage(info);
        assertNull("the same version is no update", agent.getUpdateDialog(app));
    }
}
