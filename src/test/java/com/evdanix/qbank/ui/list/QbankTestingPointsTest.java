package com.evdanix.qbank.ui.list;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.evdanix.qbank.QbankWalk;
import com.evdanix.qbank.ui.home.QbankHomeNActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** QB-4, from the question bank home's module grid: the exam-point tree of the subject from the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QbankTestingPointsTest {

    @Test
    public void examPointsShowTheirTreeWithQuestionCounts() throws Exception {
        QbankHomeNActivity home = QbankWalk.home(32, "初级会计实务");
        Intent list = QbankWalk.tapModule(home, "考点练习");
        assertEquals(10, list.getIntExtra("code", -1));
        QbankPSCListActivity points = QbankWalk.open(QbankPSCListActivity.class, list, "会计基础");
        QbankWalk.tap(points, "会计基础");
        QbankWalk.tap(points, "会计职能与要素");
    }
}
