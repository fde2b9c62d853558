/*
 * Walks student 31's interview class through Robolectric, from the class home to the appointment
 * screen and on to the appointment list. It clicks the home's course tile and reads the intent the
 * home started. It builds the appointment activity from that intent and waits for the server's
 * state to show. It then clicks the button and checks the web page intent it starts.
 */
package com.evdanix.ai_class.ui_new.course.view.appointment;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.home.ClassHome;
import com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity;
import com.evdanix.tool_core.waplogin.NormalWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * AIC-6: the "课程" tile of an interview class's home opens its appointment screen, which shows that the server
 * has opened the appointments to the student, and its button leads to the appointment list of the class student.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentActivityTest {

    @Test
    public void interviewClassShowsItsOpenAppointments() throws Exception {
        CourseHomeActivity home = ClassHome.classHome(31, "面试预约班");
        // The tile may only exist once the home has loaded, so the test waits before clicking it.
        waitFor(() -> home.findViewById(R.id.v_main_course_bg) != null);
        home.findViewById(R.id.v_main_course_bg).performClick();
        // Idling the main looper runs the work the click posted, so the started intent is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(AppointmentActivity.class.getName(), started.getComponent().getClassName());

        AppointmentActivity screen = Robolectric.buildActivity(AppointmentActivity.class, started).setup().get();
        TextView state = screen.findViewById(R.id.tv_middle);
        TextView button = screen.findViewById(R.id.tv_bottom);
        // The button's text changes once the server's answer is in, so waiting on it also readies
        // the state text checked next.
        waitFor(() -> "预约分班".contentEquals(button.getText()));
        assertEquals("课程已开启预约分班请选择自己适合的课程", state.getText().toString());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(NormalWebViewActivity.class.getName(), list.getComponent().getClassName());
        // The URL is the assertion message, so a failure shows the URL that was actually started.
        assertTrue(list.getStringExtra("url"), list.getStringExtra("url").contains("appointment/list?classStudentId=531"));
    }
}
