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
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.qbank.ui.answer.QbankAnswerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;

/**
 * AIC-5 (the class homework's wrong questions): the list opens as the homework screen's "我的错题" opens it;
 * the server's wrong questions of the class are shown by chapter, a chapter unfolds its lessons, and an AI
 * lesson's questions open in the question bank's answer page with the lesson's class info and exam points.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QbankListActivityTest {

    private static QbankListActivity open(long userId, String mold) throws InterruptedException {
        ClassTestSupport.signIn(userId);
        LearnParamBean learnParam = new LearnParamBean();
        learnParam.setClassId(71);
        learnParam.setClassStudentId(501);
        learnParam.setClassTypeId(9);
        learnParam.setClassName("初级会计实务精讲班");
        learnParam.setClassNo("C2401");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QbankListActivity.class)
                .putExtra("learnParam", learnParam).putExtra("mold", mold);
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
    public void wrongQuestionsAreListedByChapterAndOpenInTheQuestionBank() throws Exception {
        QbankListActivity activity = open(1, "CT");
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

        lesson.performClick();
        Application app = RuntimeEnvironment.getApplication();
        ClassTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(QbankAnswerActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals(18, answer.getIntExtra("QBANK_LIST_POINT", -1));
        HashMap<String, Object> classInfo = (HashMap<String, Object>) answer.getSerializableExtra("QBANK_CLASS_INFO");
        assertNotNull(classInfo);
        assertEquals(71, classInfo.get("classId"));
        assertEquals(8001, classInfo.get("courseId"));
        assertEquals(List.of(11L, 12L), classInfo.get("pointOfAI"));
    }

    /** A student without wrong questions in the class sees the empty notice, and no export. */
    @Test
    public void aStudentWithoutWrongQuestionsSeesTheEmptyNotice() throws Exception {
        QbankListActivity activity = open(2, "CT");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.class_qbank_list_error).getVisibility());
        assertEquals("暂无错题", text(activity.getWindow().getDecorView(), R.id.class_qbank_list_error_info));
        assertEquals(View.GONE, activity.findViewById(R.id.class_qbank_list_export).getVisibility());
    }
}
