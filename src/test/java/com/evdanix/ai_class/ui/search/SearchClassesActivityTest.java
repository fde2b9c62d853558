package com.evdanix.ai_class.ui.search;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui.home.ClassHome;
import com.evdanix.ai_class.ui.home.ClassListNewFragment;
import com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * AIC-2: the class home's search finds, among the classes the server lists for the student, those whose name holds
 * the words typed, and a tap on one opens its home. A card that showed one class's lesson and is shown again for a
 * class without lessons (AIC-1, the same cards) keeps no line of the other class.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchClassesActivityTest {

    @Test
    public void findsTheClassesByNameAndOpensOne() throws Exception {
        ClassListNewFragment classes = ClassHome.open(38);
        classes.requireView().findViewById(R.id.iv_list_search).performClick();
        Intent search = org.robolectric.Shadows.shadowOf(classes.requireActivity()).getNextStartedActivity();
        assertEquals(SearchClassesActivity.class.getName(), search.getComponent().getClassName());
        SearchClassesActivity screen = Robolectric.buildActivity(SearchClassesActivity.class, search).setup().get();
        RecyclerView results = screen.findViewById(R.id.rlv_search_classes);

        search(screen, "提醒");
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1
                && ClassHome.find(results, "会计提醒班") != null);
        search(screen, "会计");
        waitFor(() -> results.getAdapter().getItemCount() == 2 && ClassHome.find(results, "会计入学班") != null);
        View card = ClassHome.find(results, "会计入学班");
        while (card.getParent() != results) card = (View) card.getParent();
        for (int id : new int[]{R.id.tv_item_tip, R.id.tv_item_tip_max, R.id.tv_item_time_max}) {
            TextView line = card.findViewById(id); // the class has no lessons: no lesson line
            assertEquals("", line.getVisibility() == View.VISIBLE ? line.getText().toString().trim() : "");
        }

        Intent open = ClassHome.tap(screen, "会计入学班", View.NO_ID);
        assertEquals(CourseHomeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(537, ((ClassListBean) open.getParcelableExtra("classBean")).getClassStudentId());
    }

    private static void search(SearchClassesActivity screen, String words) {
        EditText box = screen.findViewById(R.id.et_search);
        box.setText(words);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }
}
