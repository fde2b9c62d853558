/*
 * Opens a class's home through the class list's tap and builds the course home from the returned
 * intent. It then scrolls the home's list row by row until the teacher talks' "more" view is laid
 * out, and clicks it. The test checks that the click starts the talks list and that the list's
 * first row names the talk served for the class.
 */
package com.evdanix.ai_class.ui_new.teacher_dialogue;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.home.ClassHome;
import com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * AIC-23: a class's home shows its famous-teacher talks; their "more" opens the talks list, which shows the
 * talk that the server schedules for the class.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherDialogueListActivityTest {

    @Test
    public void listsTheClassTalksFromItsHome() throws Exception {
        Intent open = ClassHome.tap(ClassHome.open(1).requireActivity(), "经济法基础冲刺班", View.NO_ID);
        CourseHomeActivity courseHome = Robolectric.buildActivity(CourseHomeActivity.class, open).setup().get();
        RecyclerView items = courseHome.findViewById(R.id.rlv_course_home);
        View[] more = new View[1];
        waitFor(() -> {
            // findViewById sees only attached rows, so each position is scrolled to and the looper
            // idled to bind it. The pass ends on the first match or the last item. A null or empty
            // adapter makes the check return false, so waitFor tries again.
            for (int i = 0; items.getAdapter() != null && i < items.getAdapter().getItemCount() && more[0] == null; i++) {
                items.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                more[0] = items.findViewById(R.id.v_td_more_click);
            }
            return more[0] != null;
        });
        // Drains the intents the home started during setup, so the read after the click returns
        // the click's own intent.
        while (shadowOf(courseHome).getNextStartedActivity() != null) {
            // what the home opened by itself
        }
        more[0].performClick();
        Intent started = shadowOf(courseHome).getNextStartedActivity();
        assertEquals(TeacherDialogueListActivity.class.getName(), started.getComponent().getClassName());

        // Built from the started intent itself, so whatever the click put in its extras reaches
        // the list.
        TeacherDialogueListActivity talks = Robolectric.buildActivity(TeacherDialogueListActivity.class, started).setup().get();
        RecyclerView list = talks.findViewById(R.id.rv_teacher_dialogue);
        // The list fills from the server's answer, so rows appear only after waiting.
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("名师答疑：经济法", ((TextView) list.getChildAt(0).findViewById(R.id.tv_td_course_name)).getText().toString());
    }
}
