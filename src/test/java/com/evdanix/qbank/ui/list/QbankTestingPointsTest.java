package com.evdanix.qbank.ui.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.evdanix.qbank.QbankWalk;
import com.evdanix.qbank.ui.home.QbankHomeNActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * QB-4, from the question bank home's module grid: the exam points of the subject, each with the number of questions
 * that the back-end stand-in counts under it.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankTestingPointsTest {

    @Test
    public void examPointsAreListedWithTheirQuestionCounts() throws Exception {
        QbankHomeNActivity home = QbankWalk.home(32, "初级会计实务");
        Intent list = QbankWalk.tapModule(home, "考点练习");
        assertEquals(10, list.getIntExtra("code", -1));
        QbankPSCListActivity points = QbankWalk.open(QbankPSCListActivity.class, list, "会计基础");
        View row = (View) QbankWalk.find(points.getWindow().getDecorView(), "会计基础").getParent();
        assertNotNull("the point counts the questions of its own and of its children", QbankWalk.find(row, "/4"));
    }
}
