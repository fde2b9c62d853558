package com.evdanix.specialarea;

import static org.junit.Assert.assertEquals;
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
import com.evdanix.specialarea.ViewModel.SpecialAreaModel;
import com.evdanix.specialarea.model.bean.ResultBean;
import com.evdanix.specialarea.model.bean.UserSign;
import com.evdanix.specialarea.view.activity.CalendarActivity;
import com.evdanix.specialarea.view.activity.RankActivity;
import com.evdanix.specialarea.view.activity.RecordsActivity;
import com.evdanix.tool_core.CoreWalk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * SA-2..4: the member zone of SKU 1 on the back-end stand-in, where members 31 to 34 have studied on the days before
 * today (31 most); the program's start sets it up (SpecialAreaConfig.init, SpecialAreaHolder.oncreate), and a
 * signed-in member reaches it from the main screen's study tab (AR-1, SA-1: com.evdanix.area.ui.AreaActivityTest).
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

    /** SA-2, SA-3 and SA-4: the ranking page, the records of the last days, and one day in the learning calendar. */
    @Test
    public void theRankingLeadsToTheRecordsAndADayOfTheCalendar() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AreaActivity area = CoreWalk.memberZone(32);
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

    /**
     * A member signs in once a day: the second sign-in of the day is not sent, and the server refuses a repeat; the
     * server refuses one who has not bought the zone.
     */
    @Test
    public void aMemberSignsInOnceADay() throws Exception {
        int userId = newUser();
        app = RuntimeEnvironment.getApplication();
        SpecialAreaModel model = new SpecialAreaModel(app);
        model.userApi = new unnamed.SpecialAreaDataImpl(SpecialAreaHolder.instance.getComponent().repositoryManager());
        model.setUserIdAndAreaId(userId, 1);
        assertEquals(3, model.userApi.userSign(userId, 1).blockingFirst().getState());
        CoreWalk.member(userId);
        LiveData<ResultBean<UserSign>> first = model.requestSign();
        until(() -> first.getValue() != null);
        assertEquals(0, first.getValue().getState());
        assertEquals(5, first.getValue().getResInfo().getDiligenceValue());
        assertNull(model.requestSign().getValue());

        ResultBean<UserSign> repeat = model.userApi.userSign(userId, 1).blockingFirst();
        assertEquals(2, repeat.getState());
    }
}
