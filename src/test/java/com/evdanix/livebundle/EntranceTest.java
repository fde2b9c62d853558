package com.evdanix.livebundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evdanix.living_export.APPLivingVodBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import duia.living.sdk.living.play.view.LivingActivity;

/**
 * LB-1, from the start: a signed-in viewer taps a live class's push, which enters the live player of its room with
 * the flags of its platform (a CC room) and of the viewer (signed in, no VIP: both display options). (A replay's
 * entry is in OpenCourseDetailActivityTest: each test class runs in its own JVM, whose first Application the live
 * player's start keeps.)
 */
@RunWith(RobolectricTestRunner.class)
public class EntranceTest {

    @Test
    public void aLivePushEntersThePlayerWithTheFlagsOfItsPlatformAndViewer() {
        LivingActivity player = LivePush.open(1);
        APPLivingVodBean bean = player.getBean();
        assertEquals("R88", player.getRoom());
        assertTrue(bean.isLogin);
        assertEquals(1, bean.userID);
        assertTrue(bean.containAction(1) && bean.containAction(16) && bean.containAction(64));
        assertFalse("a CC room, not a Cast one", bean.containAction(32));
        assertTrue("not VIP: both display options", bean.containAction(1024) && bean.containAction(2048));
    }
}
