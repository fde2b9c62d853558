package com.evdanix.everydayprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.duiabang_core.PriseState;
import com.evdanix.everydayprise.notice.TimingRemindRecerver;
import com.evdanix.qbank.ui.answer.QbankAnswerActivity;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * EP-1 and EP-2: daily practice from the back-end stand-in (group 1 has a practice today and on the two days
 * before): the list and the paper a row opens, and the daily reminder that the program start arms from today's
 * practice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EverydayPriseTest {
    private Application app;

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ApplicationHelper.mAppContext = app;
        Utils.init(app);
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app);
        SkuHelper.GROUP_ID = 1;
    }

    private static void signIn(int userId) {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(userId);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        UserHelper.USERID = userId;
    }

    private EverydayPriseListActivity openList() throws InterruptedException {
        EverydayPriseStarter.startEveryDayPriseListActivity(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        EverydayPriseListActivity list = Robolectric.buildActivity(EverydayPriseListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rcv_evedayprise);
        until(() -> rows.getAdapter() != null && rows.getChildCount() == 3);
        assertEquals(3, rows.getChildCount());
        return list;
    }

    /** EP-1: the days come newest first; today's practice is open, and a tap opens its paper to answer. */
    @Test
    public void theListOpensTodaysPaper() throws Exception {
        signIn(840001);
        EverydayPriseListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.rcv_evedayprise);
        TextView title = rows.getChildAt(0).findViewById(R.id.everydayprise_item_title);
        assertTrue(title.getText().toString().endsWith("会计要素每日一练"));
        assertEquals("题目驾到", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_everydayprise_state)).getText().toString());
        assertEquals("未完成", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_everydayprise_state)).getText().toString());

        rows.getChildAt(0).performClick();
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertNotNull(answer);
        assertEquals(QbankAnswerActivity.class.getName(), answer.getComponent().getClassName());
    }

    /** Signed out, a tap asks for the login dialog instead of opening the paper. */
    @Test
    public void signedOutATapAsksForLogin() throws Exception {
        signIn(0);
        EverydayPriseListActivity list = openList();
        ((RecyclerView) list.findViewById(R.id.rcv_evedayprise)).getChildAt(0).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNull(next);
        Intent asked = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ((app.getPackageName() + ".everydayprise.showlogindialog").equals(i.getAction())) asked = i;
        }
        assertNotNull(asked);
    }

    /**
     * EP-2: the program start's fetch finds today's practice and arms the daily reminder; the reminder posts a
     * notification whose tap opens the list. A group without practice leaves no alarm.
     */
    @Test
    public void todaysPracticeArmsTheReminder() throws Exception {
        signIn(840002);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        new EverydayPriseManager().init(app);
        until(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
        assertTrue(PriseState.Companion.getIS_HAS_EVERY_DAY_PRISE());
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).peekNextScheduledAlarm().getIntervalMs());

        new TimingRemindRecerver().onReceive(app, new Intent(app.getPackageName() + ".dingShiTiXingEveryDayPriseCiAction"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        new TimingRemindRecerver().onReceive(app, new Intent(app.getPackageName() + ".dingShiTiXingEveryDayPriseCiClickAction"));
        assertEquals(EverydayPriseListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        SkuHelper.GROUP_ID = 2;
        new EverydayPriseManager().onSkuChange(app);
        until(() -> shadowOf(alarms).peekNextScheduledAlarm() == null);
        assertFalse(PriseState.Companion.getIS_HAS_EVERY_DAY_PRISE());
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }
}
