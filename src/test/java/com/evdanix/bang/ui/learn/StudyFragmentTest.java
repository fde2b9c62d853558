package com.evdanix.bang.ui.learn;

import static com.evdanix.bang.BangScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.evdanix.bang.BangScreens;
import com.evdanix.bang.R;
import com.evdanix.bang.ui.home.adapter.FlashAdapter;
import com.evdanix.bang.ui.learn.adapter.AdInLearnAdapter;
import com.evdanix.bang.ui.learn.adapter.CountdownAdapter;
import com.evdanix.bang.ui.learn.adapter.FunctionItemAdapter;
import com.evdanix.bang.ui.learn.adapter.StudyVideoAdapter;
import com.evdanix.duiabang.mainpage.MainActivity;
import com.evdanix.qbank.QbankWalk;
import com.evdanix.qbank.ui.answer.QbankAnswerActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.LiveUtil;

/**
 * The study tab (STUDY-1) of the main screen: its sections for the subject come from the back-end stand-in, in the page's order:
 * exam countdown, function menu, advert, flash sale, video courses; today's practice opens its paper; today's live (LIVE-1)
 * shows its hours and is subscribed on its card. The question bank keeps the first test's Application (qbank AppContext),
 * so the test that opens its paper runs first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StudyFragmentTest {

    /** The sections in order; today's practice card (STUDY-5) bears today's date, and a signed-in user's 开始练习 opens its paper. */
    @Test
    public void sectionsAreShownInOrderAndTodaysPracticeOpensItsPaper() throws Exception {
        StudyFragment tab = BangScreens.shown(BangScreens.tab(870_000 + (int) (System.nanoTime() / 1000 % 90_000_000),
                com.evdanix.duiabang.R.id.rl_learn));

        List<Class<?>> sections = new ArrayList<>();
        for (int i = 0; i < 200 && !sections.contains(StudyVideoAdapter.class); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            DelegateAdapter adapter = (DelegateAdapter) tab.getBinding().mainView.getAdapter();
            sections.clear();
            for (int a = 0; a < adapter.getAdaptersCount(); a++) sections.add(adapter.findAdapterByIndex(a).getClass());
        }
        assertEquals(CountdownAdapter.class, sections.get(0));
        assertEquals(FunctionItemAdapter.class, sections.get(1));
        assertEquals(AdInLearnAdapter.class, sections.get(2));
        assertTrue(sections.contains(FlashAdapter.class));
        assertEquals(StudyVideoAdapter.class, sections.get(sections.size() - 1));

        View card = BangScreens.row(tab.getBinding().mainView, "会计要素每日一练");
        String today = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
        assertEquals("每日一练 " + today, ((TextView) card.findViewById(R.id.tx_title)).getText().toString());
        card.findViewById(R.id.tx_start_ex).performClick();
        QbankWalk.open(QbankAnswerActivity.class, QbankWalk.next(), "下列属于资产的是");
    }

    @Test
    public void todaysLiveIsSubscribedOnItsCard() throws Exception {
        View card = row(((StudyFragment) BangScreens.shown(BangScreens.tab(3, com.evdanix.duiabang.R.id.rl_learn)))
                .getBinding().mainView, "今晚直播：会计基础精讲");
        String time = ((TextView) card.findViewById(R.id.time)).getText().toString();
        assertTrue(time, time.matches("\\d\\d:\\d\\d-\\d\\d:\\d\\d"));
        int before = Integer.parseInt(((TextView) card.findViewById(R.id.count)).getText().toString().replace("人预约", ""));
        card.findViewById(R.id.living_aim_layout).performClick();
        BangScreens.await(() -> LiveUtil.isSubscribe("1"));

        // the tab opened again: the live, an hour ahead, is subscribed (one more subscriber) and its button opens no room
        MainActivity main = BangScreens.tab(3, com.evdanix.duiabang.R.id.rl_learn);
        View button = row(((StudyFragment) BangScreens.shown(main)).getBinding().mainView, (before + 1) + "人预约")
                .findViewById(R.id.living_aim_layout);
        assertEquals(R.drawable.ssx_course_has_subscribe, shadowOf(button.getBackground()).getCreatedFromResId());
        button.performClick();
        BangScreens.idle(100);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
