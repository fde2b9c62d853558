package com.evdanix.duiabang.mainpage.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.evdanix.duiabang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Message settings (ME-3), opened from settings: the live-push switch is stored once the push tags are bound again, and a later screen
 * reads it back; offline, a tap changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class MesssageSettingActivityTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("base_core_share", Context.MODE_PRIVATE);
    }

    /** Settings, 消息设置, then a tap on the live-push switch. */
    private static void tapLivePush() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.activity_mine_setting_count_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        MesssageSettingActivity screen = Robolectric.buildActivity(MesssageSettingActivity.class, opened).setup().get();
        screen.findViewById(R.id.activity_mine_message_setting_live_push_sdv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void livePushSwitchIsStored() {
        tapLivePush();
        assertFalse(prefs().getBoolean(MesssageSettingActivity.Companion.getIS_LIVE_PUSH(), true));
        tapLivePush();
        assertTrue(prefs().getBoolean(MesssageSettingActivity.Companion.getIS_LIVE_PUSH(), false));
    }

    @Test
    public void offlineTapLeavesTheSwitch() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        tapLivePush();
        assertTrue(prefs().getBoolean(MesssageSettingActivity.Companion.getIS_LIVE_PUSH(), true));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
    }
}
