package com.evdanix.qbank.ui.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.evdanix.ai_class.ClassTestSupport;
import com.evdanix.qbank.R;
import com.evdanix.qbank.QbankWalk;
import com.evdanix.qbank.bean.answer.TitleEntity;
import com.evdanix.qbank.ui.report.QbankPractiseReportActivity;
import com.evdanix.qbank.view.richtext.DrawableAlignSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * QB-2, QB-8 and QB-10: the question bank home shows the subject's chapters; a chapter unfolds its papers (those of its
 * sub-chapters too) and one is started, shown question by question from the back-end stand-in; a tap on an option
 * answers it, handing in goes to the server and the practice report opens with the score the server computed.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankAnswerActivityTest {

    @Test
    public void aChapterPaperIsAnsweredHandedInAndReported() throws Exception {
        QbankAnswerActivity activity = QbankWalk.answerFirst(QbankWalk.home(41, "初级会计实务"), "第一章 总论", 0);
        TextView des = activity.findViewById(R.id.qbank_rtv_answer_des);
        assertEquals("会计的基本职能是", des.getText().toString());
        TitleEntity title = null;
        for (TitleEntity t : activity.mViewModel.getMTitles()) {
            if (t.getTitleId() == 401L) title = t;
        }
        assertEquals("A", title.getUserAnswers().get(0));
        assertEquals(1, title.getStatus());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.qbank_av_answer_analyze).getVisibility());
        // the analysis picture has no width or height: once loaded, its line takes its size
        TextView content = activity.findViewById(R.id.qbank_av_answer_analyze).findViewById(R.id.tv_answer_analyze_content);
        ClassTestSupport.waitFor(() -> QbankWalk.laidOut(content).getLayout() != null // laid out with the placeholder
                && ((Spanned) content.getText()).getSpans(0, content.length(), DrawableAlignSpan.class).length == 1);
        Drawable picture = ((Spanned) content.getText()).getSpans(0, content.length(), DrawableAlignSpan.class)[0].getDrawable();
        ClassTestSupport.waitFor(() -> picture.getBounds().height() == 90); // the stand-in's picture is 160x90, the placeholder 16x16
        assertTrue(content.getLayout().getHeight() >= 90); // as the screen has it, not measured again here

        // 您还有试题尚未完成，是否交卷？ 交卷
        QbankPractiseReportActivity report = QbankWalk.open(QbankPractiseReportActivity.class,
                QbankWalk.handIn(activity, R.id.qbank_dialog_common_left_tv), "33");
        assertEquals("33", ((TextView) report.findViewById(R.id.qbank_tv_r_rate_rightrate)).getText().toString());
    }
}
