package com.evdanix.mock.view;

import com.evdanix.qbank.QbankWalk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * MK-2: the study tab's 模拟考试 entry asks the back-end stand-in for the SKU's mock state; with two open mocks on, it
 * opens their list.
 */
@RunWith(RobolectricTestRunner.class)
public class MockOnGoingListActivityTest {

    @Test
    public void theOpenMocksAreListed() throws Exception {
        MockOnGoingListActivity list = QbankWalk.open(MockOnGoingListActivity.class, QbankWalk.studyMenu(53, "模拟考试"), "初级会计实务全国模考");
        QbankWalk.find(QbankWalk.laidOut(list.getWindow().getDecorView()), "经济法基础全国模考").getText();
    }
}
