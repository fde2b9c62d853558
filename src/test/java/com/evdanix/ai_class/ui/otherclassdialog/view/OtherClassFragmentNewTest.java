/*
 * Checks the class home's other-classes tile for a running class (user 1) and an ended class (user
 * 2). For a running class the tile shows pager fragments, told apart by their pageTag argument;
 * rows collects each page's class name and date, and page finds the fragment. For an ended class
 * the tile opens an OtherCoursePastLGDialog, which is found among the activity's fragments
 * instead. Each page and the dialog fill after the server answers, so the tests poll until rows
 * show.
 */
package com.evdanix.ai_class.ui.otherclassdialog.view;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.dialog.OtherCoursePastLGDialog;
import com.evdanix.ai_class.entity.OtherClassBean;
import com.evdanix.ai_class.ui.home.ClassHome;
import com.evdanix.ai_class.ui_new.course.view.other.OtherActivity;
import com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity;
import com.evdanix.tool_core.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * AIC-22: the class home's "其他班级" tile shows the other classes of the class's type that the server lists:
 * running ones but the student's own, ended ones, and the ones the student sat in on; a tapped class opens its
 * lessons. An ended class's tile shows the ended classes of its type instead.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherClassFragmentNewTest {

    @Test
    public void theOtherClassesShowByStateAndATappedOneOpens() throws Exception {
        CourseHomeActivity home = ClassHome.classHome(1, "初级会计实务精讲班");
        ClassHome.tile(home, R.id.v_other_bg);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_other_layout).getVisibility());
        // Each page loads on its own, so the test waits until all three have rows before comparing
        // any of them.
        waitFor(() -> !rows(home, 0).isEmpty() && !rows(home, 1).isEmpty() && !rows(home, 2).isEmpty());
        // Page 0 lists running classes, page 1 ended ones and page 2 the ones sat in on;
        // List.toString gives "[name date]".
        assertEquals("[C2403 2026-12-20]", rows(home, 0).toString());
        assertEquals("[C2312 已结课]", rows(home, 1).toString());
        assertEquals("[C2403 2026-12-20]", rows(home, 2).toString());

        ListView running = page(home, 0).requireView().findViewById(R.id.listView);
        // getView builds a fresh row, and clicking it runs the row's own listener rather than the
        // list's item click.
        running.getAdapter().getView(0, null, running).performClick();
        // Runs the main looper's pending work so the start of the activity is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent other = shadowOf(home).getNextStartedActivity();
        assertEquals(OtherActivity.class.getName(), other.getComponent().getClassName());
        // classId is the home's class (71), while the bean carries the tapped class (73).
        assertEquals(71, other.getIntExtra("classId", 0));
        assertEquals(73, ((OtherClassBean) other.getSerializableExtra("otherClassBean")).getClassId());
    }

    /** An ended class's "其他班级" tile lists, under the class's service period, the ended classes of its type. */
    @Test
    public void anEndedClassShowsThePastClassesOfItsTypeUnderItsPeriod() throws Exception {
        // The period is taken before and after opening, so the check still passes if the day
        // changes in between.
        String before = period();
        CourseHomeActivity home = ClassHome.classHome(2, "初级会计实务精讲班");
        ClassHome.tile(home, R.id.v_other_bg);
        // A one-element array lets the lambda hand the found view out, since a lambda cannot
        // assign a local.
        View[] shown = new View[1];
        waitFor(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof OtherCoursePastLGDialog && f.getView() != null) shown[0] = f.getView();
            }
            return shown[0] != null && shown[0].findViewById(R.id.rlv_other_past).getVisibility() == View.VISIBLE;
        });
        String title = ((TextView) shown[0].findViewById(R.id.tv_title_other_past_second)).getText().toString();
        // The assertion message is the title shown, so a failure prints it.
        assertTrue(title, title.equals(before) || title.equals(period()));
        RecyclerView list = shown[0].findViewById(R.id.rlv_other_past);
        assertEquals(1, list.getAdapter().getItemCount());
        // The row is created and bound by hand, so the check does not need the RecyclerView to
        // have laid rows out.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("C2312 已结课", ((TextView) row.itemView.findViewById(R.id.tv_classname)).getText() + " "
                + ((TextView) row.itemView.findViewById(R.id.tv_date)).getText());
    }

    /** User 2's ended class: from 200 days ago to 5 days ago. */
    private static String period() {
        // Day length in milliseconds: 24 × 3600 × 1000 = 86,400,000; the long literal keeps 200 ×
        // day from overflowing int.
        long now = System.currentTimeMillis(), day = 24L * 3600 * 1000;
        // The result is both dates in yy.MM.dd, joined by "-" inside full-width parentheses.
        return "（" + DateUtils.getFormatDate(now - 200 * day, "yy.MM.dd") + "-" + DateUtils.getFormatDate(now - 5 * day, "yy.MM.dd") + "）";
    }

    /**
     * Returns null when the page fragment has not been added yet.
     */
    private static OtherClassFragmentNew page(CourseHomeActivity home, int pageTag) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof OtherClassFragmentNew && f.requireArguments().getInt("pageTag") == pageTag) {
                return (OtherClassFragmentNew) f;
            }
        }
        return null;
    }

    /** The class number and date of each row of a page. */
    private static List<String> rows(CourseHomeActivity home, int pageTag) {
        List<String> rows = new ArrayList<>();
        OtherClassFragmentNew page = page(home, pageTag);
        // An empty list, rather than an exception, lets the waitFor poll again while a page is
        // missing or has no view.
        if (page == null || page.getView() == null) return rows;
        ListView list = page.requireView().findViewById(R.id.listView);
        // The adapter may still be null before the first answer; the loop then adds nothing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.tv_classname)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_date)).getText());
        }
        return rows;
    }
}
