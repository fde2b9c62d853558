package com.evdanix.qbank.ui.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.evdanix.qbank.QbankWalk;
import com.evdanix.qbank.R;
import com.evdanix.qbank.ui.answer.QbankAnswerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * QB-7: the home's 快速练习 module; its start button opens the answer screen on a quick paper that the back-end
 * stand-in makes of the subject's questions the user has not answered yet.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankFastTrainActivityTest {

    @Test
    public void startOpensAQuickPaperOfTheSubject() throws Exception {
        QbankHomeNActivity home = QbankWalk.home(34, "初级会计实务");
        Intent intent = QbankWalk.tapModule(home, "快速练习");
        QbankFastTrainActivity fast = QbankWalk.open(QbankFastTrainActivity.class, intent, "开始练习");
        fast.findViewById(R.id.qbank_tv_fast_start).performClick();
        Intent answer = QbankWalk.next();
        assertEquals(12, answer.getIntExtra("QBANK_PAPER_SOURCE", -1));
        QbankWalk.open(QbankAnswerActivity.class, answer, "会计的基本职能是");
    }
}
