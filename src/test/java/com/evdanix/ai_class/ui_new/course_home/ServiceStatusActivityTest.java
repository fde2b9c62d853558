package com.evdanix.ai_class.ui_new.course_home;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.home.ClassHome;
import com.evdanix.tool_core.waplogin.NormalWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * AIC-18: the insurance row of a class's home asks the server for the insurance's state; while its data is
 * being made, the service status screen says when it will be ready. A class's after-sale service tile (the class
 * switch, open for the class type on the server) leads to the application page of that service.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceStatusActivityTest {

    @Test
    public void insuranceBeingMadeShowsItsServiceStatus() throws Exception {
        CourseHomeActivity home = ClassHome.classHome(31, "税法保障班");
        Intent started = ClassHome.insuranceRow(home);
        assertEquals(ServiceStatusActivity.class.getName(), started.getComponent().getClassName());

        ServiceStatusActivity status = Robolectric.buildActivity(ServiceStatusActivity.class, started).setup().get();
        assertEquals("保险数据生成中，预计24小时完成", ((TextView) status.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void switchClassTileOpensItsApplication() throws Exception {
        CourseHomeActivity home = ClassHome.classHome(1, "初级会计实务精讲班");
        Intent page = ClassHome.tap(home, "自主转班", R.id.v_service_replace);
        assertEquals(NormalWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("aiclass/privilege?type=1&classId=71&classStudentId=501"));
    }
}
