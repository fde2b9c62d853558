package com.ui.state;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The state layout that the question bank screens show their loading, network-error and content states in: one
 * state at a time, and a tap on the error's retry view asks the screen to load again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatusLayoutManagerTest {

    @Test
    public void showsOneStateAtATimeAndRetriesFromTheErrorView() {
        Application app = RuntimeEnvironment.getApplication();
        TextView content = new TextView(app);
        AtomicInteger retries = new AtomicInteger();
        StatusLayoutManager manager = StatusLayoutManager.Builder.newBuilder(app)
                .contentView(content)
                .netWorkErrorView(android.R.layout.simple_list_item_1)
                .netWorkErrorRetryViewId(android.R.id.text1)
                .onRetryListener(retries::incrementAndGet)
                .build();

        manager.showNetWorkError();
        assertEquals(View.GONE, content.getVisibility());
        View error = manager.getMNetworkErrorView();
        assertEquals(View.VISIBLE, error.getVisibility());
        error.findViewById(android.R.id.text1).performClick();
        assertEquals(1, retries.get());

        manager.showContent();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
    }
}
