/*
 * Opens the activity list from the class home's "more" menu as user 1 and waits for its adapter.
 * It checks three entries in status order 1, 2, -1, with the running one first. It then taps the
 * first item's picture and waits for a PayWebActivity whose url and activityId point to activity
 * 1.
 */
package com.evdanix.ai_class.ui.classaction.view;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.classaction.adapter.ClassActionsAdapter;
import com.evdanix.ai_class.ui.classaction.entity.ClassAction;
import com.evdanix.ai_class.ui.home.ClassHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pay.webview.PayWebActivity;

/**
 * AIC-15 from the start (the class home's "班级活动"): the list shows running ones first, then coming, then
 * finished; tapping a running one the user has not joined joins it and opens its detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionsActivityTest {

    @Test
    public void listsTheActivitiesAndJoinsARunningOne() throws Exception {
        Intent intent = ClassHome.menu(ClassHome.open(1), R.id.ll_class_activity);
        ActionsActivity activity = Robolectric.buildActivity(ActionsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv_class_actions);
        // The adapter is set only once the list has loaded, so reading it earlier would give null.
        waitFor(() -> list.getAdapter() != null);
        ClassActionsAdapter adapter = (ClassActionsAdapter) list.getAdapter();
        // The expected statuses are 1, then 2, then -1, matching running, coming and finished.
        assertEquals(3, adapter.getItemCount());
        ClassAction running = adapter.getDatas().get(0);
        assertEquals("学习打卡挑战", running.getTitle());
        assertEquals(1, running.getActionStatus());
        assertEquals(2, adapter.getDatas().get(1).getActionStatus());
        assertEquals(-1, adapter.getDatas().get(2).getActionStatus());

        // Empties the queue of started screens so that the later poll sees only what the tap
        // opens.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what the app opened by itself before the tap
        }
        // Measures and lays the list out at 1080 by 1920; findViewHolderForAdapterPosition returns
        // null for items that have not been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_classaction_ad).performClick(); // its picture
        Intent[] open = new Intent[1];
        // The check short-circuits: once open[0] holds the detail intent it stops pulling.
        // Otherwise it takes the next started intent, overwriting any non-detail intent on each
        // poll.
        waitFor(() -> isDetail(open[0]) || isDetail(open[0] = shadowOf(activity).getNextStartedActivity()));
        assertTrue(open[0].getStringExtra("url").contains("activity/detail?id=1"));
        assertEquals(1, open[0].getIntExtra("activityId", 0));
    }

    /**
     * Returns false for null, so the poll can pass in an empty queue's result.
     */
    private static boolean isDetail(Intent started) {
        return started != null && PayWebActivity.class.getName().equals(started.getComponent().getClassName());
    }
}
