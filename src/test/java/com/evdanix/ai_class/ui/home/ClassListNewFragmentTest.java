package com.evdanix.ai_class.ui.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * AIC-1 from the start: the class home lists the student's classes as the server gives them, and a tap on a
 * class's card opens that class's home with the class.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassListNewFragmentTest {

    @Test
    public void listsTheStudentsClassesAndOpensOne() throws Exception {
        ClassListNewFragment home = ClassHome.open(1);
        Intent open = ClassHome.tap(home.requireActivity(), "经济法基础冲刺班", View.NO_ID);
        assertEquals(CourseHomeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(502, ((ClassListBean) open.getParcelableExtra("classBean")).getClassStudentId());
    }
}
