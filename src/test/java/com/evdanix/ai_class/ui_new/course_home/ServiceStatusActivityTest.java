package com.evdanix.ai_class.ui_new.course_home;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.dialog.ComplaintDialog;
import com.evdanix.ai_class.ui.home.ClassHome;
import com.evdanix.ai_class.ui_new.course_home.presenter.CourseHomePresenter;
import com.evdanix.ai_class.ui_new.course_home.service_type.SwitchClassNew;
import com.evdanix.tool_core.waplogin.NormalWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * AIC-18: the insurance row of a class's home asks the server for the insurance's state; while its data is
 * being made, the service status screen says when it will be ready. A class's after-sale service tile (the class
 * switch, open for the class type on the server) leads to the application page of that service. The answers to the
 * student's complaints are rated on a class's home.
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

    /** The student's answered complaints show on a class's home to be rated, one at a time: once one is rated, the next. */
    @Test
    public void anAnsweredComplaintIsRatedOnTheClassHome() throws Exception {
        CourseHomeActivity home = ClassHome.classHome(31, "税法保障班");
        View rating = complaint(home, "直播回放一直打不开");
        assertEquals("回放已修复，请重新进入班级观看", ((TextView) rating.findViewById(R.id.tv_content2)).getText().toString());
        rating.findViewById(R.id.tv_evaluation).performClick();
        complaint(Robolectric.buildActivity(CourseHomeActivity.class, home.getIntent()).setup().get(), "班主任很久没有回复消息");
    }

    /** The rating sheet that a class's home shows, once it shows, for the complaint given. */
    private static View complaint(CourseHomeActivity home, String content) throws InterruptedException {
        View[] shown = new View[1];
        waitFor(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof ComplaintDialog && f.getView() != null) shown[0] = f.getView();
            }
            return shown[0] != null;
        });
        assertEquals(content, ((TextView) shown[0].findViewById(R.id.tv_content1)).getText().toString());
        return shown[0];
    }

    @Test
    public void switchClassTileOpensItsApplication() throws Exception {
        CourseHomeActivity home = ClassHome.classHome(1, "初级会计实务精讲班");
        // the home shows its default services (not open) until the server's service answer is in
        java.lang.reflect.Field presenter = CourseHomeActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        CourseHomePresenter services = (CourseHomePresenter) presenter.get(home);
        waitFor(() -> services.getMyServices().stream().anyMatch(s -> s instanceof SwitchClassNew && ((SwitchClassNew) s).getIsOpen() != 0));
        Intent page = ClassHome.tap(home, "自主转班", R.id.v_service_replace);
        assertEquals(NormalWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("aiclass/privilege?type=1&classId=71&classStudentId=501"));
    }
}
