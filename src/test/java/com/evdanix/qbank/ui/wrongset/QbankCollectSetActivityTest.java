package com.evdanix.qbank.ui.wrongset;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.evdanix.ai_class.ClassTestSupport;
import com.evdanix.qbank.QbankWalk;
import com.evdanix.qbank.R;
import com.evdanix.qbank.ui.answer.QbankAnswerActivity;
import com.evdanix.qbank.ui.home.QbankHomeNActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * QB-12 and QB-11: a question answered wrong and collected in a paper that is then handed in is in the collection and
 * in the wrong-question book that the home's more menu opens, by exam point; both show the answer the user handed in,
 * the collection also how often the question was done and got wrong.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankCollectSetActivityTest {

    @Test
    public void aCollectedWrongAnswerShowsAsHandedIn() throws Exception {
        QbankHomeNActivity home = QbankWalk.home(46, "初级会计实务");
        QbankAnswerActivity paper = QbankWalk.answerFirst(home, "第二章 资产", 1); // B, the key is A
        paper.findViewById(R.id.qbank_title_iv_collect).performClick();
        QbankWalk.handIn(paper, R.id.qbank_dialog_common_right_tv); // 是否继续交卷？ 交卷
        Activity collected = showsAsHandedIn(QbankWalk.open(QbankCollectSetActivity.class,
                QbankWalk.moreMenu(home, R.id.qbank_home_more_scj_ll), "资产"));
        TextView done = collected.findViewById(R.id.anserinfo_danxuan);
        ClassTestSupport.waitFor(() -> done.getText().toString().endsWith("共做1次，做错1次"));
        showsAsHandedIn(QbankWalk.open(QbankWrongTopicSetActivity.class, QbankWalk.moreMenu(home, R.id.qbank_home_more_ctj_ll), "资产"));
    }

    /** The list's point 资产 opens its question with the answer handed in; answers that screen. */
    private static Activity showsAsHandedIn(Activity list) throws InterruptedException {
        QbankWalk.tap(list, "资产");
        QbankAnswerActivity answer = QbankWalk.open(QbankAnswerActivity.class, QbankWalk.next(), "库存现金清查采用的方法是");
        assertEquals("B", ((TextView) answer.findViewById(R.id.tv_my_answer)).getText().toString());
        return answer;
    }
}
