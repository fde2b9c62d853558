package com.evdanix.xiaoneng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * XN-1: opening the consultation keeps the entry's scene, position and subject and opens the advisor chat of the
 * service group set, full screen for flag 0.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XiaoNengManagerTest {

    @Test
    public void opensTheChatOfTheServiceGroup() {
        Application app = RuntimeEnvironment.getApplication();
        XiaoNengManager manager = XiaoNengManager.getInstance();
        manager.initXiaoNengSDK(app, "site", "key");
        manager.setSettingId(app, "kf_group_1");
        manager.setFlag(0);

        manager.startXiaoNengActivity(app, "c_home", "home_consult", "1700000000000", 3);

        assertEquals("home_consult", XnPreferences.getStrData(app, "position", ""));
        assertEquals(3, XnPreferences.getIntegerData(app, "skuId", 0));
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(XNFullActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("kf_group_1", chat.getStringExtra("settingid"));
        XNFullActivity activity = Robolectric.buildActivity(XNFullActivity.class, chat).setup().get();
        assertFalse(activity.isFinishing());

        // a skuId of 0 keeps the subject stored before
        manager.startXiaoNengActivity(app, "c_home", "home_consult", "1700000000001", 0);
        assertEquals(3, XnPreferences.getIntegerData(app, "skuId", 0));
    }
}
