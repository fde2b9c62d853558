package com.evdanix.livebundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.living_export.APPReflect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import duia.living.sdk.living.play.view.LivingActivity;

/**
 * LB-1: a live class (as the push notice hands it over) and a replay enter the live player with the flags of
 * their platform and of the viewer; a viewer who is not signed in gets the login button there, whose request
 * reaches the app's receiver as the player's outside login request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EntranceTest {

    private static APPLivingVodBean started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LivingActivity.class.getName(), intent.getComponent().getClassName());
        return (APPLivingVodBean) intent.getSerializableExtra(LivingActivity.EXTRA_BEAN);
    }

    @Test
    public void liveAndReplayEnterThePlayerWithTheirFlags() {
        Bundle live = new Bundle();
        live.putString("startTime", "19:00");
        live.putString("endTime", "21:00");
        live.putString("liveId", "room-7");
        live.putString("title", "公开课");
        live.putInt("id", 7);
        live.putInt("livetype", 1);
        Entrance.jumpToliving(RuntimeEnvironment.getApplication(), live);
        APPLivingVodBean bean = started();
        assertFalse(bean.isLogin);
        assertTrue(bean.containAction(1) && bean.containAction(16) && bean.containAction(64));
        assertTrue("not VIP: both display options", bean.containAction(1024) && bean.containAction(2048));
        assertFalse(bean.containAction(32));
        assertEquals("room-7", bean.liveId);

        Bundle replay = new Bundle();
        replay.putInt(Args.USER_ID, 3);
        replay.putInt(Args.CLASS_ID, 7);
        replay.putInt(Args.LIVE_TYPE, 2);
        replay.putString(Args.VOD_PLAY_URL, "log-1");
        replay.putString(Args.VOD_POST_CHAT_ID, "play-1");
        replay.putBoolean(Args.IS_VIP, true);
        Entrance.toRecord(RuntimeEnvironment.getApplication(), replay);
        APPLivingVodBean record = started();
        assertTrue(record.isLogin && record.containAction(4) && record.containAction(32) && record.containAction(512));
        assertFalse("VIP: no second display option", record.containAction(2048));
        assertEquals("play-1", record.vodPlayUrl);
        assertEquals("log-1", record.vodPostChatID);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), LivingActivity.class).putExtra(LivingActivity.EXTRA_BEAN, bean);
        java.util.List<Intent> outside = new java.util.ArrayList<>();
        APPReflect.initLivingLifecycle(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                outside.add(intent);
            }
        });
        LivingActivity player = Robolectric.buildActivity(LivingActivity.class, open).setup().get();
        assertEquals("room-7", player.getRoom());
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(root.getChildCount() - 1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, outside.size());
        assertEquals("duia.living.outside.JUMP_LOGIN", outside.get(0).getAction());
        assertEquals("直播底部", outside.get(0).getStringExtra("location"));
    }
}
