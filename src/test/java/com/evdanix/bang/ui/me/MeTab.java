package com.evdanix.bang.ui.me;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evdanix.duiabang.R;
import com.evdanix.duiabang.mainpage.MainActivity;

import java.time.Duration;

import org.robolectric.Robolectric;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * The way a signed-in user reaches a screen of the mine tab: the main screen, the Mine tab, a tap on its row.
 */
public final class MeTab {

    private MeTab() {
    }

    /** Signs in the user, taps the mine tab's row and answers the screen it starts. */
    public static Intent tap(int userId, int row) {
        MainActivity main = tab(userId, R.id.rl_mine);
        main.findViewById(row).performClick();
        idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    /** Signs in the user, opens the main screen and taps its tab; what the screen opened by itself is dropped. */
    public static MainActivity tab(int userId, int tab) {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(userId);
        user.setUsername("学员" + userId);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(tab).performClick();
        idle();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen opened by itself before the tap
        }
        return main;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
