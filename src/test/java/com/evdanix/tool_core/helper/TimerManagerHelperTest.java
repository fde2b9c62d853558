package com.evdanix.tool_core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.ai_class.hepler.DBHelper;
import com.evdanix.ai_class.ui.home.ClassHome;
import com.evdanix.ai_class.ui_new.course.view.course.CourseActivity;
import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.tool_core.R;
import com.evdanix.tool_core.dialog.OpenClassDialog;
import com.evdanix.tool_core.entity.TimeMangerEntity;
import com.evdanix.tool_core.utils.DateUtils;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;

import duia.living.sdk.living.play.view.LivingActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        JobRequest job = null;
        for (JobRequest request : JobManager.instance().getAllJobRequestsForTag("time_job_tag")) {
            if ("538".equals(request.getExtras().getString("id", null))) job = request;
        }
        assertNotNull(job);
        // run as the platform's job service runs it, the job posts the reminder as a notification
        new JobProxy.Common(course, new JobCat("TimeJob"), job.getJobId()).executeJobRequest(job, null);
        Notification posted = shadowOf((NotificationManager) course.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("上课提醒", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("会计等式 "));

        for (int i = 0; i < 400 && reminder(course) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Fragment dialog = reminder(course);
        assertNotNull(dialog);
        assertEquals("上课提醒", ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("会计等式", ((TextView) dialog.getView().findViewById(R.id.tv_content_first)).getText().toString());
        assertTrue(((TextView) dialog.getView().findViewById(R.id.tv_content_second)).getText().toString()
                .matches("\\d\\d:\\d\\d-\\d\\d:\\d\\d"));

        // 进入教室 enters the lesson's live room as the class's lesson list does, once the server gave its details
        dialog.getView().findViewById(R.id.tv_action).performClick();
        Intent live = null;
        for (int i = 0; i < 120 && live == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && LivingActivity.class.getName().equals(started.getComponent().getClassName())) live = started;
        }
        assertNotNull(live);
        assertEquals(538L, ((APPLivingVodBean) live.getSerializableExtra(LivingActivity.EXTRA_BEAN)).courseId);
    }

    /** The next lesson that the reminders are handed is one of today or later, never one of an earlier day. */
    @Test
    public void theNextLessonIsNotOneOfAnEarlierDay() {
        long now = ServerTimeHelper.currentTimeMillis();
        long day = 24L * 3600 * 1000;
        DBHelper.getInstance().getDaoSession().getCourseBeanDao().insertOrReplace(lesson(990001L, "昨天的课", now - day));
        DBHelper.getInstance().getDaoSession().getCourseBeanDao().insertOrReplace(lesson(990002L, "明天的课", now + day));
        TimeMangerEntity next = AiClassHelper.handleCourseTimeTip(now);
        assertNotNull(next);
        assertFalse(next.getRealTime() < DateUtils.date2Long(DateUtils.getFormatDate(now, "yyyy-MM-dd"), "yyyy-MM-dd"));
    }

    private static CourseBean lesson(long id, String name, long day) {
        CourseBean lesson = new CourseBean();
        lesson.setId(id);
        lesson.setCourseName(name);
        lesson.setCourseDate(DateUtils.getFormatDate(day, "yyyy-MM-dd"));
        lesson.setCourseStartTime("10:00");
        lesson.setCourseEndTime("11:00");
        lesson.setCourseStatus(0);
        lesson.setCourseIsBuy(true);
        return lesson;
    }
}
