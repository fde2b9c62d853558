package com.evdanix.qbank.ui.list;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.evdanix.qbank.QbankWalk;
import com.evdanix.qbank.ui.home.QbankHomeNActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** QB-5: the home's 历年真题 module lists the subject's past papers of every region from the back-end stand-in;
 * a paper is started from its row. */
@RunWith(RobolectricTestRunner.class)
public class QbankHistoryActivityTest {

    @Test
    public void pastPapersOfEveryRegionAreListed() throws Exception {
        QbankHomeNActivity home = QbankWalk.home(33, "初级会计实务");
        Intent list = QbankWalk.tapModule(home, "历年真题");
        QbankHistoryActivity history = QbankWalk.open(QbankHistoryActivity.class, list, "2022年真题");
        QbankWalk.tap(history, "开始做题");
        Intent paper = QbankWalk.next();
        assertEquals(3, paper.getIntExtra("QBANK_PAPER_SOURCE", -1));
    }
}
