package com.evdanix.everydayprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.BangScreens;
import com.evdanix.bang.ui.learn.StudyFragment;
import com.evdanix.duiabang.mainpage.MainActivity;
import com.evdanix.duiabang.mainpage.RankMoreActivity;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.duiabang_core.PriseState;
import com.evdanix.duiba.duiabang_core.bean.EverydayPriceTikuInfo;
import com.evdanix.duiba.duiabang_core.bean.HottestEverydayPriceInfo;
import com.evdanix.everydayprise.adapter.EverydayPriseAdapter;
import com.evdanix.qbank.ui.answer.QbankAnswerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;

/**
 * EP-1 and EP-2: daily practice from the back-end stand-in (group 1 has a practice today and on the two days
 * before), from the program start: the study tab's practice card, its ranking page and the list it opens, with the
 * paper a row opens; and the daily reminder that the main screen arms from today's practice.
 */
@RunWith(RobolectricTestRunner.class)
public class EverydayPriseTest {

    /** EP-1: the days come newest first; today's practice is open, and a tap opens its paper to answer. */
    @Test
    public void theListOpensTodaysPaper() throws Exception {
        MainActivity main = BangScreens.tab(840001, com.evdanix.duiabang.R.id.rl_learn);
        StudyFragment study = BangScreens.shown(main);
        View practice = BangScreens.row(study.getBinding().mainView, "会计要素每日一练");
        RankMoreActivity rank = BangScreens.click(practice.findViewById(com.evdanix.bang.R.id.tx_today), main, RankMoreActivity.class);
        View enter = rank.findViewById(com.evdanix.duiabang.R.id.ll_transenter);
        BangScreens.await(enter::hasOnClickListeners);
        EverydayPriseListActivity list = BangScreens.click(enter, rank, EverydayPriseListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rcv_evedayprise);
        BangScreens.await(() -> rows.getAdapter() != null && rows.getChildCount() == 3);
        TextView title = rows.getChildAt(0).findViewById(R.id.everydayprise_item_title);
        assertTrue(title.getText().toString().endsWith("会计要素每日一练"));
        assertEquals("题目驾到", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_everydayprise_state)).getText().toString());
        assertEquals("未完成", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_everydayprise_state)).getText().toString());

        BangScreens.click(rows.getChildAt(0), list, QbankAnswerActivity.class);
    }

    /**
     * EP-2: the main screen's first fetch of the subject finds today's practice and arms the daily reminder; the
     * alarm posts a notification whose tap opens the list. A group without practice leaves no alarm.
     */
    @Test
    public void todaysPracticeArmsTheReminder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BangScreens.tab(840002, com.evdanix.duiabang.R.id.rl_learn);
        LoginUserInfoManage.sendLoginReceiver();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        BangScreens.await(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
        assertTrue(PriseState.Companion.getIS_HAS_EVERY_DAY_PRISE());
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).peekNextScheduledAlarm().getIntervalMs());

        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        BangScreens.idle(100);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(nm).getNotification(1000);
        assertNotNull(reminder);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens opened before the tap
        }
        reminder.contentIntent.send();
        BangScreens.idle(100);
        assertEquals(EverydayPriseListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        SkuHelper.GROUP_ID = 2;
        new EverydayPriseManager().onSkuChange(app);
        BangScreens.await(() -> shadowOf(alarms).peekNextScheduledAlarm() == null);
        assertFalse(PriseState.Companion.getIS_HAS_EVERY_DAY_PRISE());
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    /** EP-3: a row's view reused for today's handed-in practice, whose answers come out later, opens nothing on a tap. */
    @Test
    public void aReusedRowWaitingForTheAnswersOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HottestEverydayPriceInfo today = day(System.currentTimeMillis() - 60_000, "100");
        today.setReportTime(System.currentTimeMillis() + 3_600_000);
        List<Integer> opened = new ArrayList<>();
        EverydayPriseAdapter adapter = new EverydayPriseAdapter(activity, Arrays.asList(today, day(0, null)),
                position -> { opened.add(position); return Unit.INSTANCE; });
        EverydayPriseAdapter.EverydaypriseviewHold holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 1);
        adapter.onBindViewHolder(holder, 0);

        holder.itemView.performClick();
        assertTrue(opened.isEmpty());
    }

    /** EP-4: the view of today's row, shown before the practice opens, keeps the row it is reused for. */
    @Test
    public void aRowKeepsItsStateWhenTodaysPracticeOpens() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EverydayPriseAdapter adapter = new EverydayPriseAdapter(activity,
                Arrays.asList(day(System.currentTimeMillis() + 300, null), day(0, null)), position -> Unit.INSTANCE);
        EverydayPriseAdapter.EverydaypriseviewHold holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);

        Thread.sleep(1_300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未完成", ((TextView) holder.itemView.findViewById(R.id.tv_everydayprise_state)).getText().toString());
    }

    /** A day's practice opening at beginTime, with the user's attempt in state g. */
    private static HottestEverydayPriceInfo day(long beginTime, String g) {
        HottestEverydayPriceInfo info = new HottestEverydayPriceInfo();
        info.setBeginTime(beginTime);
        info.setData(new EverydayPriceTikuInfo());
        info.getData().setG(g);
        return info;
    }
}
