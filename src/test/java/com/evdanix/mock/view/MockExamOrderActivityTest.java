package com.evdanix.mock.view;

import com.evdanix.ai_class.ClassTestSupport;
import com.evdanix.qbank.QbankWalk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * MK-1: the study tab's 押题预测 entry opens the order page of the SKU's next open mock on the back-end stand-in,
 * through the host callback that the app start hands `MockExamManager.init`; a user who has shared it books it.
 */
@RunWith(RobolectricTestRunner.class)
public class MockExamOrderActivityTest {

    @Test
    public void theNextOpenMockIsShownAndBooked() throws Exception {
        // user 40 of the stand-in has shared the mock, which booking asks first
        MockExamOrderActivity order = QbankWalk.open(MockExamOrderActivity.class, QbankWalk.studyMenu(40, "押题预测"), "初级会计实务全国模考");
        QbankWalk.tap(order, "预约");
        ClassTestSupport.waitFor(() -> QbankWalk.find(QbankWalk.laidOut(order.getWindow().getDecorView()), "已预约") != null);
    }
}
