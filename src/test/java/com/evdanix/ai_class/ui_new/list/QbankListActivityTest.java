package com.evdanix.ai_class.ui_new.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.ClassTestSupport;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.home.ClassHome;
import com.evdanix.ai_class.ui_new.course.view.work.WorkActivity;
import com.evdanix.qbank.ui.answer.QbankAnswerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

/**
 * AIC-5 (the class homework's wrong questions): the class home's "作业" tile, then the homework screen's "我的错题";
 * the server's wrong questions of the class are shown by chapter, a chapter unfolds its lessons, and an AI
 * lesson's questions open in the question bank's answer page with the lesson's class info and exam points; a
 * class without wrong questions shows the empty notice.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankListActivityTest {

    /** From the start: the class home, the home of student 1's class, its "作业" tile, the homework's "我的错题". */
    private static QbankListActivity open(String className) throws InterruptedException {
        Intent work = ClassHome.tile(ClassHome.classHome(1, className), R.id.v_homework_bg);
        assertEquals(WorkActivity.class.getName(), work.getComponent().getClassName());
        WorkActivity screen = Robolectric.buildActivity(WorkActivity.class, work).setup().get();
        View[] button = new View[1];
        ClassTestSupport.waitFor(() -> (button[0] = screen.findViewById(R.id.rl_wdct)) != null);
        button[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(QbankListActivity.class.getName(), intent.getComponent().getClassName());
        QbankListActivity activity = Robolectric.buildActivity(QbankListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.class_qbank_list_recyclerview);
        ClassTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0
                || activity.findViewById(R.id.class_qbank_list_error).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void wrongQuestionsAreListedByChapterAndOpenInTheQuestionBankOrShowTheEmptyNotice() throws Exception {
        QbankListActivity activity = open("初级会计实务精讲班");
        assertEquals("我的错题", text(activity.getWindow().getDecorView(), R.id.class_qbank_list_title));
        RecyclerView list = activity.findViewById(R.id.class_qbank_list_recyclerview);
        layout(list);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("第一章 总论", text(first, R.id.class_qbank_list_chapter_name));

        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layout(list);
        RecyclerView courses = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.class_qbank_list_chapter_course);
        layout(courses);
        View lesson = courses.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("会计要素", text(lesson, R.id.class_qbank_list_chapter_name));
        assertEquals("3", text(lesson, R.id.class_qbank_list_chapter_num));

        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the app opened by itself on the way
        }
        lesson.performClick();
        ClassTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(QbankAnswerActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals(18, answer.getIntExtra("QBANK_LIST_POINT", -1));
        HashMap<String, Object> classInfo = (HashMap<String, Object>) answer.getSerializableExtra("QBANK_CLASS_INFO");
        assertNotNull(classInfo);
        assertEquals(71, classInfo.get("classId"));
        assertEquals(8001, classInfo.get("courseId"));
        assertEquals(List.of(11L, 12L), classInfo.get("pointOfAI"));

        // a class without wrong questions of the student (student 1's class 72) shows the empty notice, and no export
        // (checked in this same test: the question bank keeps the process's first Application, so its answer page
        // opens only from the first test that a process runs)
        QbankListActivity empty = open("经济法基础冲刺班");
        assertEquals(View.VISIBLE, empty.findViewById(R.id.class_qbank_list_error).getVisibility());
        assertEquals("暂无错题", text(empty.getWindow().getDecorView(), R.id.class_qbank_list_error_info));
        assertEquals(View.GONE, empty.findViewById(R.id.class_qbank_list_export).getVisibility());
    }
}
