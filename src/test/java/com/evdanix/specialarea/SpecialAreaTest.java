package com.evdanix.specialarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.evdanix.area.ui.AreaActivity;
import com.evdanix.bang.BangScreens;
import com.evdanix.duiabang.mainpage.MainActivity;
import com.evdanix.qbank.QbankWalk;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.specialarea.ViewModel.SpecialAreaModel;
import com.evdanix.specialarea.model.bean.ResultBean;
import com.evdanix.specialarea.model.bean.UserBean;
import com.evdanix.specialarea.model.bean.UserSign;
import com.evdanix.specialarea.view.activity.CalendarActivity;
import com.evdanix.specialarea.view.activity.RankActivity;
import com.evdanix.specialarea.view.activity.RecordsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;

/**
 * AR-1/2 and SA-1..4: the member zone of SKU 1 on the back-end stand-in, where members 31 to 34 have studied on the
 * days before today (31 most), reached from the study tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialAreaTest {
    private Application app;

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** A user the long-running stand-in has not seen in earlier runs. */
    private static int newUser() {
        return 900_000 + (int) (System.nanoTime() / 1000 % 90_000_000);
    }

    /**
     * From the start to the member zone: userId, a VIP of sku 1 on the stand-in, signs in (the login module's
     * broadcast hands the user to the zone), and taps the study tab's 会员专区 entry, which opens the portal whose
     * member zone page is the member zone main fragment.
     */
    private AreaActivity openArea(int userId) throws Exception {
        app = RuntimeEnvironment.getApplication();
        try (Scanner vip = new Scanner(new URL(HttpUrlUtils.Companion.getBaseUrl() + "__test/vip?skuId=1&userId=" + userId).openStream())) {
            assertEquals("ok", vip.next());
        }
        MainActivity main = BangScreens.tab(userId, com.evdanix.duiabang.R.id.rl_learn);
        LoginUserInfoManage.sendLoginReceiver();
        BangScreens.idle(300);
        Intent intent = QbankWalk.studyMenu(main, "会员专区");
        assertEquals(AreaActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(AreaActivity.class, intent).setup().get();
    }

    /**
     * AR-1, SA-1 and AR-2: opening the zone signs a new member in (5 points) and shows the standing the server
     * computed, and a recommended paper is handed to the host to open.
     */
    @Test
    public void theZoneSignsInShowsTheStandingAndOpensARecommendedPaper() throws Exception {
        AreaActivity area = openArea(newUser());
        TextView rank = area.findViewById(R.id.hard_work_value);
        until(() -> ShadowDialog.getLatestDialog() != null && rank.getText().length() > 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // 5 points for the sign-in: behind 31 (52), 32 (39), 33 (26) and 34 (13)
        until(() -> "   5".contentEquals(rank.getText()));
        assertEquals("   5", rank.getText().toString());

        ViewGroup banner = area.findViewById(R.id.special_main_banner_view);
        until(() -> ((ViewGroup) banner.getChildAt(0)).getChildCount() > 0);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        until(() -> paperHandedOn() != null);
        // the zone hands the paper to the host's receiver, which opens it through the question bank's router
        assertEquals("com.evdanix.area.receiver.SpeciaAreaReceiver",
                app.getPackageManager().queryBroadcastReceivers(paperHandedOn(), 0).get(0).activityInfo.name);
        assertNotNull(paperHandedOn().getSerializableExtra("special_area_extra_qbank"));
    }

    private Intent paperHandedOn() {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.evdanix.specialarea.intent_qbank".equals(i.getAction())) return i;
        }
        return null;
    }

    /** SA-2, SA-3 and SA-4: the ranking page, the records of the last days, and one day in the learning calendar. */
    @Test
    public void theRankingLeadsToTheRecordsAndADayOfTheCalendar() throws Exception {
        AreaActivity area = openArea(32);
        area.findViewById(R.id.tl_rank).performClick();
        Intent rankIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(RankActivity.class.getName(), rankIntent.getComponent().getClassName());
        RankActivity rank = Robolectric.buildActivity(RankActivity.class, rankIntent).setup().get();
        WebView web = rank.findViewById(R.id.webview);
        assertEquals("https://ketang.api.example/area/rankingPage?areaId=1&userId=32", shadowOf(web).getLastLoadedUrl());

        rank.findViewById(R.id.to_record).performClick();
        Intent recordsIntent = shadowOf(rank).getNextStartedActivity();
        assertEquals(RecordsActivity.class.getName(), recordsIntent.getComponent().getClassName());
        RecordsActivity records = Robolectric.buildActivity(RecordsActivity.class, recordsIntent).setup().get();
        ViewGroup list = records.findViewById(R.id.sa_records_list);
        until(() -> list.getChildCount() >= 3);
        // 32 studied on the three days before today, newest first
        TextView yesterday = (TextView) list.getChildAt(list.getChildCount() - 3);
        assertTrue(yesterday.getText().toString().endsWith("直播1  做题10  视频1"));

        yesterday.performClick();
        Intent dayIntent = shadowOf(records).getNextStartedActivity();
        CalendarActivity day = Robolectric.buildActivity(CalendarActivity.class, dayIntent).setup().get();
        // 1 video x 5 + 1 live x 3 + 10 questions x 0.5, no sign-in that day
        assertEquals("13.0", ((TextView) day.findViewById(R.id.total_value)).getText().toString());
    }

    /** A member signs in once a day: the second sign-in of the day is not sent, and the server refuses a repeat. */
    @Test
    public void aMemberSignsInOnceADay() throws Exception {
        int userId = newUser();
        app = RuntimeEnvironment.getApplication();
        SpecialAreaModel model = new SpecialAreaModel(app);
        model.userApi = new unnamed.SpecialAreaDataImpl(SpecialAreaHolder.instance.getComponent().repositoryManager());
        model.setUserIdAndAreaId(userId, 1);
        LiveData<ResultBean<UserSign>> first = model.requestSign();
        until(() -> first.getValue() != null);
        assertEquals(0, first.getValue().getState());
        assertEquals(5, first.getValue().getResInfo().getDiligenceValue());
        assertNull(model.requestSign().getValue());

        ResultBean<UserSign> repeat = model.userApi.userSign(userId, 1).blockingFirst();
        assertEquals(2, repeat.getState());
    }
}
