package com.evdanix.ai_class.ui_new.course_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;


import com.evdanix.ai_class.ui.home.ClassHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * AIC-19: the insurance row of a class's home asks the server for the insurance's state; when the server says its
 * entry is closed (showStatus 0), the home opens the notice that the insurance is off.
 */
@RunWith(RobolectricTestRunner.class)
public class InsureOffActivityTest {

    @Test
    public void closedInsuranceEntryShowsTheNotice() throws Exception {
        CourseHomeActivity home = ClassHome.classHome(32, "会计保障班");
        Intent started = ClassHome.insuranceRow(home);
        assertEquals(InsureOffActivity.class.getName(), started.getComponent().getClassName());

        InsureOffActivity off = Robolectric.buildActivity(InsureOffActivity.class, started).setup().get();
        assertNotNull("its title", ClassHome.find(off.getWindow().getDecorView(), "保障课程学习记录"));
    }
}
