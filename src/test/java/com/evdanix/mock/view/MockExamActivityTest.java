package com.evdanix.mock.view;

import com.evdanix.qbank.QbankWalk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * MK-3: from the study tab's 押题预测 entry, the order page's 更多 opens the user's mock history, listing the mock that
 * user 52 of the back-end stand-in has sat.
 */
@RunWith(RobolectricTestRunner.class)
public class MockExamActivityTest {

    @Test
    public void theMocksSatAreListed() throws Exception {
        MockExamOrderActivity order = QbankWalk.open(MockExamOrderActivity.class, QbankWalk.studyMenu(52, "押题预测"), "更多");
        QbankWalk.tap(order, "更多");
        QbankWalk.open(MockExamActivity.class, QbankWalk.next(), "经济法基础全国模考");
    }
}
