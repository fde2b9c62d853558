package com.evdanix.tool_core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.ai_class.ui.home.ClassHome;
import com.evdanix.ai_class.ui_new.course.view.course.CourseActivity;
import com.evdanix.tool_core.R;
import com.evdanix.tool_core.dialog.OpenClassDialog;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * TC-2, from the start: user 38's class 会计提醒班 has a lesson that the server puts a little over half an hour after
 * its course list is asked for. The class's 课程 screen fetches the list and the class's lead time (30 minutes) and
 * hands the lesson's reminders to the helper; when the lead time begins, the reminder pops over the screen on top.
 * The helper waits on an Rx timer: the test runs Rx's computation scheduler on the main looper, so that moving
 * Robolectric's clock brings that time instead of waiting for it.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerManagerHelperTest {

    @After
    public void computationAsBefore() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    private static Fragment reminder(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OpenClassDialog) return f;
        }
        return null;
    }

    @Test
    public void remindsOverTheCourseScreenWhenTheLessonIsAboutToBegin() throws Exception {
        com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity home = ClassHome.classHome(38, "会计提醒班");
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> AndroidSchedulers.mainThread());
        CourseActivity course = Robolectric.buildActivity(CourseActivity.class,
                ClassHome.tile(home, com.evdanix.ai_class.R.id.v_main_course_bg)).setup().get();
        for (int i = 0; i < 120; i++) { // the course list and the lead time come from the server
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull("nothing before its time", reminder(course));
        // the same reminder is handed to the background job, for when the app is closed at its time
        boolean scheduled = false;
        for (JobRequest job : JobManager.instance().getAllJobRequestsForTag("time_job_tag")) {
            scheduled |= "538".equals(job.getExtras().getString("id", null));
        }
        assertTrue(scheduled);

        for (int i = 0; i < 400 && reminder(course) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Fragment dialog = reminder(course);
        assertNotNull(dialog);
        assertEquals("上课提醒", ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("会计等式", ((TextView) dialog.getView().findViewById(R.id.tv_content_first)).getText().toString());
        assertTrue(((TextView) dialog.getView().findViewById(R.id.tv_content_second)).getText().toString()
                .matches("\\d\\d:\\d\\d-\\d\\d:\\d\\d"));
    }
}
