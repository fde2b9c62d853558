package com.evdanix.mock.view;

import com.evdanix.qbank.QbankWalk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * MK-1: the study tab's 押题预测 entry opens the order page of the SKU's next open mock on the back-end stand-in,
 * through the host callback that the app start hands `MockExamManager.init`.
 */
@RunWith(RobolectricTestRunner.class)
public class MockExamOrderActivityTest {

    @Test
    public void theNextOpenMockIsShown() throws Exception {
        QbankWalk.open(MockExamOrderActivity.class, QbankWalk.studyMenu(51, "押题预测"), "初级会计实务全国模考");
    }
}
