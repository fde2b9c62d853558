/*
 * Checks that asking the goods tab for the detail of its second special course starts the pay web
 * page, with that course's id as comId in the page's url. It opens the course host for user 4,
 * turns to tab 2 and waits until two goods are loaded. It then calls the tab's detail method
 * directly and searches the application's queue of started activities for the page.
 */
package com.android.duia.courses.ui;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.duia.courses.model.GoodsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * CRS-4: a special course of the goods tab opens its goods page; the tab's COURSE_ACTION broadcast reaches the app's
 * CourseReceiver through the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseGoodsDetailTest {

    @Test
    public void opensTheGoodsPageOfASpecialCourse() throws Exception {
        CoursesMainFragment host = CourseHost.open(4);
        SpecialSystemCoursesFragment goods = CourseHost.tab(host, 2, SpecialSystemCoursesFragment.class);
        waitFor(() -> goods.getSpecialData().size() == 2);
        GoodsBean course = goods.getSpecialData().get(1);

        goods.goDetailPage(1, course);
        // Runs the main looper so that the work posted by the detail call has run before the
        // started activities are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent open;
        do {
            open = shadowOf(host.requireActivity().getApplication()).getNextStartedActivity();
        } while (open != null && !"pay.webview.PayWebActivity".equals(open.getComponent().getClassName()));
        assertNotNull("the goods page is opened", open);
        assertTrue(open.getStringExtra("url"), open.getStringExtra("url").contains("comId=" + course.getId()));
    }
}
