package com.evdanix.ai_class.ui.search;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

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
 * the words typed, and a tap on one opens its home.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchClassesActivityTest {

    @Test
    public void findsTheClassesByNameAndOpensOne() throws Exception {
        ClassListNewFragment classes = ClassHome.open(1);
        classes.requireView().findViewById(R.id.iv_list_search).performClick();
        Intent search = org.robolectric.Shadows.shadowOf(classes.requireActivity()).getNextStartedActivity();
        assertEquals(SearchClassesActivity.class.getName(), search.getComponent().getClassName());
        SearchClassesActivity screen = Robolectric.buildActivity(SearchClassesActivity.class, search).setup().get();

        EditText box = screen.findViewById(R.id.et_search);
        box.setText("经济");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView results = screen.findViewById(R.id.rlv_search_classes);
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1);

        Intent open = ClassHome.tap(screen, "经济法基础冲刺班", View.NO_ID);
        assertEquals(CourseHomeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(502, ((ClassListBean) open.getParcelableExtra("classBean")).getClassStudentId());
    }
}
