package com.evdanix.bang.ui.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.evdanix.bang.BangScreens;
import com.evdanix.bang.ui.home.adapter.FlashAdapter;
import com.evdanix.bang.ui.learn.adapter.CountdownAdapter;
import com.evdanix.bang.ui.learn.adapter.FunctionItemAdapter;
import com.evdanix.bang.ui.learn.adapter.StudyVideoAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The study tab (STUDY-1) of the main screen: its sections for the subject come from the back-end stand-in, in the page's order:
 * exam countdown, function menu, flash sale, video courses.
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
}
