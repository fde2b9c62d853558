package com.evdanix.livebundle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.living.sdk.living.play.view.LivingActivity;

/**
 * LB-2, from the start: the app's receiver of the live room's outside requests, registered by the app's start: a
 * viewer who is not signed in enters a live room from its push and presses the player's login button, and the app
 * opens its login screen with the live room's place.
 */
@RunWith(RobolectricTestRunner.class)
public class LivingReceiveTest {

    @Test
    public void theLiveRoomsLoginRequestOpensTheLoginScreen() {
        Application app = RuntimeEnvironment.getApplication();
        LivingActivity player = LivePush.open(0);
        ViewGroup root = (ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(root.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Bundle scheme = login.getBundleExtra("scheme");
        assertEquals("from_living", scheme.getString("from_living"));
        assertEquals("直播底部", scheme.getString("location"));
        assertEquals(Args.scene, scheme.getString("scene"));
    }
}
