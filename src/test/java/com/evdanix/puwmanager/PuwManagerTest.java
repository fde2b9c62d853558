package com.evdanix.puwmanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * PW-1: home-page popups wait until the home page is visible, then show one at a time, the most
 * important first; a popup meant for any place shows at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PuwManagerTest {

    @Test
    public void showsQueuedPopupsOneAtATimeByPriority() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PuwManager manager = PuwManager.getInstance();
        manager.setCheckShowTimerInterval(100);
        manager.onHomePagePause();

        Dialog rating = new Dialog(home);
        Dialog notice = new Dialog(home);
        manager.add(rating, PuwPriority.GOOD_REPUUTATION_APP_MARKET.getmPriority());
        manager.add(notice, PuwPriority.IMPORTANCE_NOTIFY.getmPriority());
        assertFalse("nothing shows while the home page is hidden", rating.isShowing() || notice.isShowing());

        manager.onHomePageResume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(notice.isShowing());
        assertFalse(rating.isShowing());

        notice.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(rating.isShowing());
        rating.dismiss();

        manager.onHomePagePause();
        Dialog reminder = new Dialog(home);
        manager.add(reminder, PuwPriority.ORDER_ADD_ADDRESS.getmPriority(), DuiaManagedPuwObj.PuwDisplaySpace.ANY_WHERE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("a popup for any place does not wait for the home page", reminder.isShowing());
    }
}
