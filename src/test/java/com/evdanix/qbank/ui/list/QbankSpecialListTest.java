package com.evdanix.qbank.ui.list;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.evdanix.qbank.QbankWalk;
import com.evdanix.qbank.ui.answer.QbankAnswerActivity;
import com.evdanix.qbank.ui.home.QbankHomeNActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * QB-3, from the question bank home's module grid: the special topics of the subject with their papers; a paper
 * opens in the answer screen.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankSpecialListTest {

    @Test
    public void aSpecialTopicsPaperOpensInTheAnswerScreen() throws Exception {
        QbankHomeNActivity home = QbankWalk.home(31, "初级会计实务");
        Intent list = QbankWalk.tapModule(home, "专项练习");
        assertEquals(8, list.getIntExtra("code", -1));
        QbankPSCListActivity specials = QbankWalk.open(QbankPSCListActivity.class, list, "货币资金专项");
        QbankWalk.tap(specials, "货币资金专项");
        QbankWalk.tap(specials, "货币资金专项练习");
        Intent answer = QbankWalk.next();
        assertEquals(8, answer.getIntExtra("QBANK_PAPER_SOURCE", -1));
        QbankWalk.open(QbankAnswerActivity.class, answer, "银行存款日记账由谁登记");
    }
}
