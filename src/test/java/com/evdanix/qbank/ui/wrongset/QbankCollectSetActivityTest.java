package com.evdanix.qbank.ui.wrongset;

import com.evdanix.qbank.QbankWalk;
import com.evdanix.qbank.R;
import com.evdanix.qbank.ui.home.QbankHomeNActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * QB-12, from the question bank home's more menu: the questions that user 9 of the back-end stand-in collected,
 * shown by exam point.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankCollectSetActivityTest {

    @Test
    public void collectedQuestionsAreShownByExamPoint() throws Exception {
        QbankHomeNActivity home = QbankWalk.home(9, "初级会计实务");
        QbankWalk.open(QbankCollectSetActivity.class, QbankWalk.moreMenu(home, R.id.qbank_home_more_scj_ll), "会计基础");
    }
}
