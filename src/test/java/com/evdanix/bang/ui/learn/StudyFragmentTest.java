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
import com.evdanix.bang.ui.learn.adapter.CountdownAdapter;
import com.evdanix.bang.ui.learn.adapter.FunctionItemAdapter;
import com.evdanix.bang.ui.learn.adapter.StudyVideoAdapter;
import com.evdanix.duiabang.mainpage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.LiveUtil;

/**
 * The study tab (STUDY-1) of the main screen: its sections for the subject come from the back-end stand-in, in the page's order:
 * exam countdown, function menu, flash sale, video courses; today's live (LIVE-1) shows its hours and is subscribed on its card.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyFragmentTest {

    @Test
    public void sectionsOfTheSubjectAreShownInOrder() throws Exception {
        StudyFragment tab = BangScreens.shown(BangScreens.tab(1, com.evdanix.duiabang.R.id.rl_learn));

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
        assertTrue(sections.contains(FlashAdapter.class));
        assertEquals(StudyVideoAdapter.class, sections.get(sections.size() - 1));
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
