package com.evdanix.bang.ui.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.evdanix.bang.BangScreens;
import com.evdanix.bang.compont.IOpenDrawerListener;
import com.evdanix.bang.ui.home.adapter.FlashAdapter;
import com.evdanix.bang.ui.learn.adapter.CountdownAdapter;
import com.evdanix.bang.ui.learn.adapter.FunctionItemAdapter;
import com.evdanix.bang.ui.learn.adapter.StudyVideoAdapter;
import com.evdanix.frame.SkuInfoHelper;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The study tab (STUDY-1): its sections for the subject come from the back-end stand-in, in the page's order:
 * exam countdown, function menu, flash sale, video courses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BangScreens.App.class)
public class StudyFragmentTest {

    /** The tab's host, which opens the subject drawer as the main screen does. */
    public static class Host extends RxAppCompatActivity implements IOpenDrawerListener {
        boolean drawerOpened;

        @Override
        public void openDrawer() {
            drawerOpened = true;
        }
    }

    @Test
    public void sectionsOfTheSubjectAreShownInOrder() throws Exception {
        SkuInfoHelper.setSkuId(RuntimeEnvironment.getApplication(), 1);
        SkuInfoHelper.setSkuGroupId(RuntimeEnvironment.getApplication(), 1);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FrameLayout root = new FrameLayout(host);
        root.setId(android.R.id.custom);
        host.setContentView(root);
        StudyFragment tab = new StudyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, tab).commitNow();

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

        tab.getBinding().ivSkuchange.performClick();
        assertTrue(host.drawerOpened);
    }
}
