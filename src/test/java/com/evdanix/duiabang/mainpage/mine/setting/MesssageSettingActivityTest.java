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

import com.evdanix.bang.ui.me.MeTab;
import com.evdanix.duiabang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Message settings (ME-3), opened from the settings of the mine tab: the live-push switch is stored once the push tags are bound again, and a later screen
 * reads it back; offline, a tap changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class MesssageSettingActivityTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("base_core_share", Context.MODE_PRIVATE);
    }

    /** Settings as the mine tab opens them. */
    private static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class, MeTab.tap(1, R.id.me_fragment_set_rl)).setup().get();
    }

    /** 消息设置 of the settings, then a tap on the live-push switch. */
    private static void tapLivePush(SettingActivity settings) {
        settings.findViewById(R.id.activity_mine_setting_count_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        MesssageSettingActivity screen = Robolectric.buildActivity(MesssageSettingActivity.class, opened).setup().get();
        screen.findViewById(R.id.activity_mine_message_setting_live_push_sdv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void livePushSwitchIsStored() {
        SettingActivity settings = settings();
        tapLivePush(settings);
        assertFalse(prefs().getBoolean(MesssageSettingActivity.Companion.getIS_LIVE_PUSH(), true));
        tapLivePush(settings);
        assertTrue(prefs().getBoolean(MesssageSettingActivity.Companion.getIS_LIVE_PUSH(), false));
    }

    @Test
    public void offlineTapLeavesTheSwitch() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        SettingActivity settings = settings();
        shadowOf(cm).setActiveNetworkInfo(null);
        tapLivePush(settings);
        assertTrue(prefs().getBoolean(MesssageSettingActivity.Companion.getIS_LIVE_PUSH(), true));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
    }
}
