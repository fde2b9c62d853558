package com.evdanix.ai_class.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.helper.ServerTimeHelper;
import com.evdanix.tool_core.utils.DateUtils;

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

    /** The "班级活动" row counts its first tap of the day: the tap keeps today as the row's last tap. */
    @Test
    public void theActivityRowKeepsTodayAsItsLastTap() throws Exception {
        ClassListNewFragment home = ClassHome.open(1);
        ClassHome.menu(home, R.id.ll_class_activity);
        assertTrue(DateUtils.isSameDay(ServerTimeHelper.currentTimeMillis(), ClassPreferences.getClickActivityTime(1)));
    }
}
