package com.evdanix.mock.view;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.qbank.QbankWalk;
import com.evdanix_mock.R;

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
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.rv_on_going_mock)).getAdapter().getItemCount());
    }
}
