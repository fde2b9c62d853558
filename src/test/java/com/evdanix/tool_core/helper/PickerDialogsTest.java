package com.evdanix.tool_core.helper;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evdanix.ai_class.ui.home.ClassHome;
import com.evdanix.ai_class.ui_new.rollcard.view.RollForClassActivity;
import com.evdanix.tool_core.R;
import com.evdanix.tool_core.view.wheelview.WheelView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * TC-3, from the start: user 38's class has opened and asks for the roll card, whose tip opens the card (the one
 * caller of these pickers). Its buttons open the wheel pickers on the server's option lists (the map file and the
 * job list that the main screen fetched at start); a wheel starts at the form's current value, confirming hands
 * the choice back to the form, the placeholder row as none.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerDialogsTest {

    @Test
    public void theRollCardsPickersOfferTheServersListsAndHandBackTheChoice() throws Exception {
        RollForClassActivity card = Robolectric.buildActivity(RollForClassActivity.class,
                ClassHome.tipAction(ClassHome.classHome(38, "会计入学班"))).setup().get();
        TextView number = card.findViewById(com.evdanix.ai_class.R.id.tv_student_num);
        waitFor(() -> "20260038".equals(number.getText().toString())
                && !ClassPreferences.getMapJsonVersion(RuntimeEnvironment.getApplication(), "").isEmpty()
                && JobSelectorRepository.getInstance().getStrings() != null);

        TextView basics = card.findViewById(com.evdanix.ai_class.R.id.et_basics);
        WheelView wheel = open(card, com.evdanix.ai_class.R.id.bg_basics).findViewById(R.id.wheel_first);
        assertEquals("请选择", wheel.getSelectedItem());
        spinTo(wheel, "零基础"); // the server's first course basics
        confirm();
        assertEquals("零基础", basics.getText().toString());

        wheel = open(card, com.evdanix.ai_class.R.id.bg_basics).findViewById(R.id.wheel_first);
        assertEquals("the wheel starts at the current value", "零基础", wheel.getSelectedItem());
        spinTo(wheel, "请选择");
        confirm();
        assertEquals("the placeholder is no choice", "", basics.getText().toString());

        spinTo(open(card, com.evdanix.ai_class.R.id.bg_recommend).findViewById(R.id.wheel_first), "需要");
        confirm();
        assertEquals(View.VISIBLE, card.findViewById(com.evdanix.ai_class.R.id.cl_resume_purpose).getVisibility());

        Dialog jobs = open(card, com.evdanix.ai_class.R.id.bg_purpose_job);
        spinTo(jobs.findViewById(R.id.wheel_first), "财务会计");
        assertEquals("总账会计", ((WheelView) jobs.findViewById(R.id.wheel_second)).getSelectedItem());
        confirm();
        assertEquals("总账会计", ((TextView) card.findViewById(com.evdanix.ai_class.R.id.et_purpose_job)).getText().toString());
    }

    /** TC-3: a saved city that the city list no longer holds opens the picker on its province; confirming keeps a city of it. */
    @Test
    public void aSavedCityOutOfTheListIsConfirmedAsItsProvincesFirstCity() throws Exception {
        RollForClassActivity card = Robolectric.buildActivity(RollForClassActivity.class,
                ClassHome.tipAction(ClassHome.classHome(38, "会计入学班"))).setup().get();
        TextView city = card.findViewById(com.evdanix.ai_class.R.id.et_purpose_city);
        waitFor(() -> "北京 朝阳".equals(city.getText().toString())
                && !ClassPreferences.getCityJsonVersion(RuntimeEnvironment.getApplication(), "").isEmpty());
        open(card, com.evdanix.ai_class.R.id.bg_purpose_city);
        confirm();
        assertEquals("北京 北京", city.getText().toString());
    }

    /** Taps the form's button and answers the picker it shows. */
    private static Dialog open(RollForClassActivity card, int button) throws InterruptedException {
        Thread.sleep(1000); // the form's buttons take one tap a second
        idle(0);
        card.findViewById(button).performClick();
        idle(0);
        Dialog[] picker = new Dialog[1];
        waitFor(() -> (picker[0] = picker()) != null);
        return picker[0];
    }

    /** The latest shown dialog that is a picker (a main-screen pop-up may come later). */
    private static Dialog picker() {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.iv_sure) != null) found = d;
        return found;
    }

    private static void confirm() throws InterruptedException {
        Thread.sleep(1000); // as the form's buttons, one tap a second
        idle(0);
        picker().findViewById(R.id.iv_sure).performClick();
        idle(0);
    }

    /** Drags the wheel a row at a time, slowly (no fling), until it settles on text. */
    private static void spinTo(WheelView wheel, String text) throws InterruptedException {
        float row = 40 * wheel.getResources().getDisplayMetrics().density;
        for (int i = 0; i < 10 && !text.equals(wheel.getSelectedItem()); i++) {
            float dy = text.equals("请选择") ? -row : row; // the placeholder is the first row
            long t = SystemClock.uptimeMillis();
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 100, 300 - dy, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 300 - dy, 0));
            Thread.sleep(100); // the wheel settles on its own thread, then tells the picker after 200 ms
            idle(300);
        }
        assertEquals(text, wheel.getSelectedItem());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
