package com.evdanix.qbank.ui.list;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.ai_class.ClassTestSupport;
import com.evdanix.qbank.QbankWalk;
import com.evdanix.qbank.R;
import com.evdanix.qbank.adpater.list.QbankHistoryAndBetAdapter;
import com.evdanix.qbank.adpater.wrongset.QbankWrongNewsetRecyclerViewAdapter;
import com.evdanix.qbank.bean.list.PapersEntity;
import com.evdanix.qbank.ui.answer.QbankAnswerActivity;
import com.evdanix.qbank.ui.answer.QbankTypeIntroductionActivity;
import com.evdanix.qbank.ui.home.QbankHomeNActivity;
import com.evdanix.qbank.ui.report.QbankExamReportActivity;

import java.util.Arrays;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

/**
 * QB-5, QB-8 in exam mode and QB-10: the home's 历年真题 module lists the subject's past papers of every region from the
 * back-end stand-in; a paper started from its row shows its parts, time and score, is answered in exam mode (each
 * question type opened by its rule), handed in, and its exam report shows the score in points.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the walk first: qbank's AppContext keeps the first test's Application
public class QbankHistoryActivityTest {

    /** A page appended to the papers (a range insert) reaches the list through the footer wrapper. */
    @Test
    public void anAppendedPageReachesTheListThroughTheFooterWrapper() {
        QbankHistoryAndBetAdapter papers = new QbankHistoryAndBetAdapter();
        QbankWrongNewsetRecyclerViewAdapter wrapper = new QbankWrongNewsetRecyclerViewAdapter((RecyclerView.Adapter) papers);
        int[] inserted = {-1, -1};
        wrapper.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });
        papers.addData(Arrays.asList(new PapersEntity.Papers(), new PapersEntity.Papers()));
        assertArrayEquals(new int[]{0, 2}, inserted);
    }

    @Test
    public void aPastPaperIsSatInExamModeAndReported() throws Exception {
        QbankHomeNActivity home = QbankWalk.home(33, "初级会计实务");
        Intent list = QbankWalk.tapModule(home, "历年真题");
        QbankHistoryActivity history = QbankWalk.open(QbankHistoryActivity.class, list, "2022年真题");
        QbankWalk.tap(history, "开始做题");
        Intent paper = QbankWalk.next();
        assertEquals(3, paper.getIntExtra("QBANK_PAPER_SOURCE", -1));
        QbankTypeIntroductionActivity intro = QbankWalk.open(QbankTypeIntroductionActivity.class, paper, "共分为1个部分：");
        intro.findViewById(R.id.qbank_tv_type_start).performClick();
        QbankAnswerActivity exam = QbankWalk.open(QbankAnswerActivity.class, QbankWalk.next(), "本类题共1小题，每小题1分，共1分。");
        ((ViewPager) exam.findViewById(R.id.qbank_answer_vp_title)).setCurrentItem(1); // swiped on from the type's rule
        RecyclerView[] options = new RecyclerView[1];
        ClassTestSupport.waitFor(() -> (options[0] = exam.findViewById(R.id.qbank_rv_answer_options)) != null && options[0].getChildCount() > 0);
        options[0].getChildAt(0).findViewById(R.id.rl_select_bg).performClick();
        QbankExamReportActivity report = QbankWalk.open(QbankExamReportActivity.class,
                QbankWalk.handIn(exam, R.id.qbank_dialog_common_right_tv), "历年真题卷：2023年真题"); // 是否继续交卷？ 交卷
        assertEquals("the score in points, of the paper's 1", "1", ((TextView) report.findViewById(R.id.qbank_tv_r_score)).getText().toString());
    }
}
