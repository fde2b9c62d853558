package com.evdanix.ai_class.ui_new.course_home;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.dialog.CoursePastDownDialog;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.ui.addofflinecache.view.AddOfflineCacheActivity;
import com.evdanix.ai_class.ui.home.ClassHome;
import com.evdanix.ai_class.ui.queryresult.QueryResultWebActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * AIC-3: a tap on a class of the class home opens its home, which shows the after-sale services that the server
 * leaves for the class type, in their default order. AIC-17: its "成绩查询" service opens the exam-results page of
 * the class's subject for the signed-in user. AIC-9: on an ended class's home, a service offers the download of
 * past lessons, which opens the class's lessons to cache.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseHomeActivityTest {

    @Test
    public void opensTheClassHomeWithTheServicesOfItsClassType() throws Exception {
        CourseHomeActivity home = openClass71(1);
        // class type 9 hides the restudy service, which comes between these two by default
        List<String> names = names(home.findViewById(R.id.rlv_course_home));
        assertFalse(names.toString(), names.contains("自主重修"));
        assertEquals(names.toString(), names.indexOf("自主转班") + 1, names.indexOf("成绩查询"));
    }

    @Test
    public void examResultsServiceOpensTheResultsPage() throws Exception {
        CourseHomeActivity home = openClass71(1);
        tile(home.findViewById(R.id.rlv_course_home), "成绩查询").findViewById(R.id.v_service_replace).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent results = shadowOf(home).getNextStartedActivity();
        assertEquals(QueryResultWebActivity.class.getName(), results.getComponent().getClassName());
        QueryResultWebActivity page = Robolectric.buildActivity(QueryResultWebActivity.class, results).setup().get();
        Uri loaded = Uri.parse(shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl());
        assertEquals("58", loaded.getQueryParameter("urlType"));
        assertEquals("1", loaded.getQueryParameter("uid"));
        assertEquals("1", loaded.getQueryParameter("sku"));
    }

    @Test
    public void endedClassOffersItsLessonsForOfflineViewing() throws Exception {
        CourseHomeActivity home = openClass71(2); // user 2's class 71 ended five days ago
        tile(home.findViewById(R.id.rlv_course_home), "成绩查询").findViewById(R.id.v_service_replace).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CoursePastDownDialog past = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof CoursePastDownDialog) past = (CoursePastDownDialog) f;
        }
        past.requireView().findViewById(R.id.v_replace_bottom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent cache = shadowOf(home).getNextStartedActivity();
        assertEquals(AddOfflineCacheActivity.class.getName(), cache.getComponent().getClassName());

        AddOfflineCacheActivity screen = Robolectric.buildActivity(AddOfflineCacheActivity.class, cache).setup().get();
        ListView lessons = screen.findViewById(R.id.lv_courses);
        waitFor(() -> lessons.getAdapter().getCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lessons.getAdapter().getCount(); i++) {
            names.add(((CourseBean) lessons.getAdapter().getItem(i)).getCourseName());
        }
        assertEquals("the class's lessons held so far, as the server lists them", "[会计要素]", names.toString());
    }

    /** From the start to the home of class 71 (class type 9) of userId, once its services show. */
    private static CourseHomeActivity openClass71(int userId) throws Exception {
        CourseHomeActivity home = ClassHome.classHome(userId, "初级会计实务精讲班");
        RecyclerView list = home.findViewById(R.id.rlv_course_home);
        waitFor(() -> {
            list.scrollToPosition(3);
            return names(list).contains("成绩查询");
        });
        return home;
    }

    /** The names on the service tiles that the home's list shows. */
    private static List<String> names(View root) {
        List<String> names = new ArrayList<>();
        if (root.getId() == R.id.tv_item_service && root.getVisibility() == View.VISIBLE) {
            names.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) names.addAll(names(((ViewGroup) root).getChildAt(i)));
        }
        return names;
    }

    /** The service tile that shows name. */
    private static View tile(View root, String name) {
        if (root.getId() == R.id.ctl_service_item_root && names(root).contains(name)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = tile(((ViewGroup) root).getChildAt(i), name);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static WebView webView(View root) {
        if (root instanceof WebView) return (WebView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) root).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
