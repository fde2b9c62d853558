package com.evdanix.ai_class.ui_new.report.view;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.home.ClassHome;
import com.evdanix.ai_class.ui_new.course.view.course.CourseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * AIC-11: the progress header of a class's lessons opens the learning report, which shows the student's and the
 * class's progress that the server counts (one of class 71's three lessons held) and the student's rank in the
 * class by time watched.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnReportActivityTest {

    @Test
    public void theProgressHeaderOpensTheReportWithProgressAndRank() throws Exception {
        CourseActivity course = ClassHome.course(1, "初级会计实务精讲班");
        TextView classProgress = course.findViewById(R.id.tv_class_progress);
        waitFor(() -> "33".contentEquals(classProgress.getText()));
        while (shadowOf(course).getNextStartedActivity() != null) {
            // what the lessons screen opened by itself
        }
        course.findViewById(R.id.ll_study_progress).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(course).getNextStartedActivity();
        assertEquals(LearnReportActivity.class.getName(), started.getComponent().getClassName());

        LearnReportActivity report = Robolectric.buildActivity(LearnReportActivity.class, started).setup().get();
        TextView rank = report.findViewById(R.id.tv_report_rank);
        waitFor(() -> rank.getText().length() > 0);
        assertEquals("排名 第1名", rank.getText().toString());
        assertEquals("我的进度 33%", ((TextView) report.findViewById(R.id.tv_report_my_rate)).getText().toString());
        assertEquals("班级平均 33%", ((TextView) report.findViewById(R.id.tv_report_class_avg)).getText().toString());
    }
}
