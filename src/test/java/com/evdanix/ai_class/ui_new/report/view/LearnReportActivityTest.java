package com.evdanix.ai_class.ui_new.report.view;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ClassLearnTkuBean;
import com.evdanix.ai_class.ui.home.ClassHome;
import com.evdanix.ai_class.ui_new.report.adapter.LearnReportRecordAdapter;
import com.evdanix.ai_class.ui_new.course.view.course.CourseActivity;
import com.evdanix.qbank.QbankWalk;
import com.evdanix.qbank_transfer.QbankConstants;
import com.evdanix.qbank.ui.answer.QbankAnswerActivity;
import com.evdanix.qbank.ui.home.QbankHomeNActivity;
import com.evdanix.qbank.ui.training.QbankTopicTrainingActivity;
import com.evdanix.tool_core.CoreWalk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * AIC-11: the progress header of a class's lessons opens the learning report, which shows the student's and the
 * class's progress that the server counts (one of class 71's three lessons held) and the student's rank in the
 * class by time watched; its 题库 tab lists the question bank papers that the student handed in, of the types that
 * it names (a 题型精训 paper is not among them).
 */
@RunWith(RobolectricTestRunner.class)
public class LearnReportActivityTest {

    @Test
    public void theProgressHeaderOpensTheReportWithProgressAndRank() throws Exception {
        LearnReportActivity report = report();
        TextView rank = report.findViewById(R.id.tv_report_rank);
        waitFor(() -> rank.getText().length() > 0);
        assertEquals("排名 第1名", rank.getText().toString());
        assertEquals("我的进度 33%", ((TextView) report.findViewById(R.id.tv_report_my_rate)).getText().toString());
        assertEquals("班级平均 33%", ((TextView) report.findViewById(R.id.tv_report_class_avg)).getText().toString());
    }

    @Test
    public void theQbankTabListsAPaperHandedIn() throws Exception {
        CoreWalk.practiseReport(1); // the chapter practice 货币资金练习, its one question answered right and handed in
        handInTraining("只练多选题"); // handed in later, a paper of a type that the tab does not name
        LearnReportActivity report = report();
        ClassHome.press(report, "题库", View.NO_ID);
        RecyclerView list = report.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.report_view_pager + ":3")
                .requireView().findViewById(R.id.ai_report_rc_list);
        waitFor(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertNotEquals("只练多选题", ((TextView) list.getChildAt(i).findViewById(R.id.ai_view_qbank_tv_content)).getText().toString());
        }
        assertEquals("章节练习", ((TextView) list.getChildAt(0).findViewById(R.id.ai_view_qbank_tv_title)).getText().toString());
        assertEquals("货币资金练习", ((TextView) list.getChildAt(0).findViewById(R.id.ai_view_qbank_tv_content)).getText().toString());
        assertEquals("正确率100%", ((TextView) list.getChildAt(0).findViewById(R.id.ai_view_qbank_state)).getText().toString());
    }

    @Test
    public void aMockContestPaperWithAWholeScoreShowsItsScore() {
        ClassLearnTkuBean paper = new ClassLearnTkuBean();
        paper.setPaperType(QbankConstants.QbankSourceConstants.INSTANCE.getQBANK_SOURCE_MKDS());
        paper.setDoStatus(100);
        paper.setUserScore("100"); // a score without a decimal point
        assertEquals("得分100分", new LearnReportRecordAdapter().getPaperStatus(paper));
    }

    /** From the start, user 1's 题型精训 (paper type 20) of the 多选题 named name, handed in unanswered. */
    private static void handInTraining(String name) throws InterruptedException {
        // the subject was picked on the way to the chapter practice: the study menu's 题库 opens its home
        QbankHomeNActivity home = Robolectric.buildActivity(QbankHomeNActivity.class, QbankWalk.studyMenu(1, "题库")).setup().get();
        waitFor(() -> home.findViewById(com.evdanix.qbank.R.id.qbank_home_gv) != null
                && ((ViewGroup) home.findViewById(com.evdanix.qbank.R.id.qbank_home_gv)).getChildCount() > 0);
        QbankTopicTrainingActivity training = QbankWalk.open(QbankTopicTrainingActivity.class,
                QbankWalk.tapModule(home, "题型精训"), "练习模式");
        ((EditText) training.findViewById(com.evdanix.qbank.R.id.qbank_training_topic_edit1)).setText(name);
        QbankWalk.chooseType(training, "多选题");
        QbankWalk.tap(training, "练习模式");
        QbankAnswerActivity paper = QbankWalk.open(QbankAnswerActivity.class, QbankWalk.next(), "下列属于会计要素的有");
        QbankWalk.handIn(paper, com.evdanix.qbank.R.id.qbank_dialog_common_left_tv); // 您尚未作答，是否交卷？ 交卷
    }

    /** From the start to user 1's lessons of class 71; a tap on their progress header opens the report. */
    private static LearnReportActivity report() throws InterruptedException {
        CourseActivity course = ClassHome.course(1, "初级会计实务精讲班");
        TextView classProgress = course.findViewById(R.id.tv_class_progress);
        waitFor(() -> "33".contentEquals(classProgress.getText()));
        while (shadowOf(course).getNextStartedActivity() != null) {
            // what the lessons screen opened by itself
        }
        course.findViewById(R.id.ll_study_progress).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(course).getNextStartedActivity();
        assertEquals(LearnReportActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(LearnReportActivity.class, started).setup().get();
    }
}
