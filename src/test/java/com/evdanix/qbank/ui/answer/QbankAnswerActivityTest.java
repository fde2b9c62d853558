package com.evdanix.qbank.ui.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.evdanix.qbank.R;
import com.evdanix.qbank.QbankWalk;
import com.evdanix.qbank.bean.answer.TitleEntity;
import com.evdanix.qbank.ui.home.QbankHomeNActivity;
import com.evdanix.qbank.ui.report.QbankPractiseReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import duia.duiaapp.login.LoginWalk;

/**
 * QB-2, QB-8 and QB-10: the question bank home shows the subject's chapters; a chapter unfolds its papers (those of its
 * sub-chapters too) and one is started, shown question by question from the back-end stand-in; a tap on an option
 * answers it, handing in goes to the server and the practice report opens with the score the server computed.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankAnswerActivityTest {

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void aChapterPaperIsAnsweredHandedInAndReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        QbankHomeNActivity home = QbankWalk.home(41, "初级会计实务");
        QbankWalk.tap(home, "第一章 总论");
        QbankWalk.tap(home, "开始测试");
        Intent intent = QbankWalk.next();
        assertEquals(QbankAnswerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("QBANK_PAPER_SOURCE", -1));

        ActivityController<QbankAnswerActivity> controller = Robolectric.buildActivity(QbankAnswerActivity.class, intent).setup();
        QbankAnswerActivity activity = controller.get();
        until(() -> activity.findViewById(R.id.qbank_rv_answer_options) != null
                && ((RecyclerView) activity.findViewById(R.id.qbank_rv_answer_options)).getChildCount() > 0);
        TextView des = activity.findViewById(R.id.qbank_rtv_answer_des);
        assertEquals("会计的基本职能是", des.getText().toString());

        RecyclerView options = activity.findViewById(R.id.qbank_rv_answer_options);
        options.getChildAt(0).findViewById(R.id.rl_select_bg).performClick();
        TitleEntity title = null;
        for (TitleEntity t : activity.mViewModel.getMTitles()) {
            if (t.getTitleId() == 401L) title = t;
        }
        assertEquals("A", title.getUserAnswers().get(0));
        assertEquals(1, title.getStatus());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.qbank_av_answer_analyze).getVisibility());

        QbankWalk.drain(); // the main screen behind may have opened something meanwhile
        activity.findViewById(R.id.qbank_title_tv_submit).performClick();
        View[] handIn = new View[1]; // 您还有试题尚未完成，是否交卷？ 交卷
        until(() -> (handIn[0] = LoginWalk.inShownDialogs(d -> d.isShowing() ? d.findViewById(R.id.qbank_dialog_common_left_tv) : null)) != null);
        handIn[0].performClick();
        Intent[] report = new Intent[1];
        until(() -> (report[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull(report[0]);
        assertEquals(QbankPractiseReportActivity.class.getName(), report[0].getComponent().getClassName());

        QbankPractiseReportActivity reportActivity = Robolectric.buildActivity(QbankPractiseReportActivity.class, report[0]).setup().get();
        TextView rate = reportActivity.findViewById(R.id.qbank_tv_r_rate_rightrate);
        until(() -> "33".contentEquals(rate.getText()));
        assertEquals("33", rate.getText().toString());
    }
}
