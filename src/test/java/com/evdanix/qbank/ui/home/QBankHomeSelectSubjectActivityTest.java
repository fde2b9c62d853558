package com.evdanix.qbank.ui.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.qbank.QbankWalk;
import com.evdanix.qbank.R;
import com.evdanix.qbank.api.QbankConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * QB-1: from the study tab's 题库 entry, with no subject chosen yet, the question bank opens the subject picker
 * listing the SKU's subjects from the back-end stand-in; picking one stores it and opens the home of that subject,
 * whose module grid comes from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class QBankHomeSelectSubjectActivityTest {

    @Test
    public void aSubjectIsPickedAndItsHomeOpens() throws Exception {
        Intent pick = QbankWalk.studyMenu(7, "题库");
        QBankHomeSelectSubjectActivity picker = QbankWalk.open(QBankHomeSelectSubjectActivity.class, pick, "经济法基础");
        RecyclerView list = picker.findViewById(R.id.qbank_home_select_subject_rv);
        assertEquals(2, list.getAdapter().getItemCount());

        QbankWalk.find(list, "经济法基础").performClick();
        assertEquals(102L, QbankConfig.INSTANCE.getSubjectId());
        assertEquals("经济法基础", QbankConfig.INSTANCE.getSubjectName());
        QbankWalk.open(QbankHomeNActivity.class, QbankWalk.next(), "经济法基础");
    }
}
