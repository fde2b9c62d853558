package com.evdanix.qbank.ui.wrongset;

import com.evdanix.qbank.QbankWalk;
import com.evdanix.qbank.R;
import com.evdanix.qbank.ui.home.QbankHomeNActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * QB-13, from the question bank home's more menu: the practice record of user 9 of the back-end stand-in, who has
 * handed in the 2022 paper.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankQuestionRecordActivityTest {

    @Test
    public void theRecordListsThePapersDone() throws Exception {
        QbankHomeNActivity home = QbankWalk.home(9, "初级会计实务");
        QbankWalk.open(QbankQuestionRecordActivity.class, QbankWalk.moreMenu(home, R.id.qbank_home_more_ztjl_ll), "2022年真题");
    }
}
