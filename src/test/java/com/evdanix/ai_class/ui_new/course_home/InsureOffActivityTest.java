package com.evdanix.ai_class.ui_new.course_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.home.ClassHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;

/**
 * AIC-19: the insurance row of a class's home asks the server for the insurance's state; when the server says its
 * entry is closed (showStatus 0), the home opens the notice that the insurance is off.
 */
@RunWith(RobolectricTestRunner.class)
public class InsureOffActivityTest {

    @Test
    public void closedInsuranceEntryShowsTheNotice() throws Exception {
        CourseHomeActivity home = ClassHome.classHome(32, "会计保障班");
        RecyclerView list = home.findViewById(R.id.rlv_course_home);
        waitFor(() -> { // the agreements come last in the home's list
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            return list.getAdapter().getItemCount() > 5;
        });
        Intent started = ClassHome.tap(home, "课程保险", View.NO_ID);
        assertEquals(InsureOffActivity.class.getName(), started.getComponent().getClassName());

        InsureOffActivity off = Robolectric.buildActivity(InsureOffActivity.class, started).setup().get();
        assertNotNull("its title", ClassHome.find(off.getWindow().getDecorView(), "保障课程学习记录"));
    }
}
