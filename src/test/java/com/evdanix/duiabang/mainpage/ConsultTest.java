package com.evdanix.duiabang.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evdanix.bang.BangScreens;
import com.evdanix.bang.ui.home.HomeFragment;
import com.evdanix.duiabang.R;
import com.evdanix.xiaoneng.XNFullActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * CS-1: the consult button of the home tab opens the customer-service chat of the subject, full screen, through the
 * chat SDK that the splash set up.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultTest {

    @Test
    public void homeConsultButtonOpensTheChat() {
        MainActivity main = BangScreens.tab(1, R.id.rl_home);
        HomeFragment home = BangScreens.shown(main);
        home.getBinding().tvIfMessage.performClick();
        BangScreens.idle(500);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the chat opens", chat);
        assertEquals(XNFullActivity.class.getName(), chat.getComponent().getClassName());
    }
}
