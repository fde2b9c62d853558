/*
 * Opens the study calendar from the class home's calendar icon and checks today's lesson list and
 * the check-in button. The first test, for user 1, checks the month title, waits for today's
 * lesson, checks in and then waits for the button label and the total day count to change. The
 * second, for user 2, checks in and then looks for today's cell in the month grid to show the sign
 * marker. Every state change follows a server answer, so each check is a poll.
 */
package com.evdanix.ai_class.ui.studycalendar;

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
import com.evdanix.ai_class.ui.home.ClassListNewFragment;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * AIC-12: the class home's calendar icon opens this month's study calendar; today (selected) lists the lesson
 * that the server schedules for it, and the check-in button signs today in.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyCalendarActivityTest {

    @Test
    public void showsTodaysLessonAndChecksIn() throws Exception {
        ClassListNewFragment home = ClassHome.open(1);
        home.requireView().findViewById(R.id.iv_list_days).performClick();
        Intent started = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(StudyCalendarActivity.class.getName(), started.getComponent().getClassName());

        StudyCalendarActivity calendar = Robolectric.buildActivity(StudyCalendarActivity.class, started).setup().get();
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added; in September the title reads the year, then
        // 9, then the month sign.
        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月",
                ((TextView) calendar.findViewById(R.id.study_calendar_month_tv)).getText().toString());
        RecyclerView lessons = calendar.findViewById(R.id.study_calendar_course_rv);
        // The lesson list fills after the server answers, so the test waits for the first row's
        // title rather than only the row count.
        waitFor(() -> lessons.getChildCount() > 0 && "货币资金".equals(
                ((TextView) lessons.getChildAt(0).findViewById(R.id.course_title_tv)).getText().toString()));

        TextView daka = calendar.findViewById(R.id.study_calendar_daka_iv);
        // The test clicks only once the button shows the check-in label.
        waitFor(() -> "签到".contentEquals(daka.getText()));
        daka.performClick();
        waitFor(() -> {
            // Idling inside the poll runs the callbacks that the check-in answer posted to the
            // main looper before the label is read.
            shadowOf(Looper.getMainLooper()).idle();
            return daka.getText().toString().startsWith("查看日签卡");
        });
        // The total-days label must include a 1 once today is signed.
        waitFor(() -> ((TextView) calendar.findViewById(R.id.study_calendar_total_day_tv)).getText().toString().contains("1"));
        assertEquals(View.VISIBLE, lessons.getVisibility());
    }

    /** Once today is signed in, today's cell of the calendar shows the sign marker. */
    @Test
    public void signedTodayShowsTheSignMarker() throws Exception {
        ClassListNewFragment home = ClassHome.open(2);
        home.requireView().findViewById(R.id.iv_list_days).performClick();
        StudyCalendarActivity calendar = Robolectric.buildActivity(StudyCalendarActivity.class,
                shadowOf(home.requireActivity()).getNextStartedActivity()).setup().get();
        RecyclerView days = calendar.findViewById(R.id.study_calendar_rv);
        // The test waits for the grid's cells so that today's cell can be found once the check-in
        // is done.
        waitFor(() -> days.getChildCount() > 0);
        TextView daka = calendar.findViewById(R.id.study_calendar_daka_iv);
        daka.performClick();
        waitFor(() -> daka.getText().toString().startsWith("查看日签卡"));
        // Grid cells show the day number as plain text, so today is matched as a string.
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        waitFor(() -> {
            for (int i = 0; i < days.getChildCount(); i++) {
                TextView day = days.getChildAt(i).findViewById(R.id.calendar_item_day_num_tv);
                // Only a visible cell whose number equals today counts; the check then rests on
                // that cell's sign marker, and the poll returns false until such a cell exists.
                if (day.getVisibility() == View.VISIBLE && today.contentEquals(day.getText())) {
                    return days.getChildAt(i).findViewById(R.id.calendar_item_sign_iv).getVisibility() == View.VISIBLE;
                }
            }
            return false;
        });
    }
}
