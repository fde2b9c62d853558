package com.evdanix.qbank.ui.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.evdanix.ai_class.ClassTestSupport;
import com.evdanix.qbank.QbankWalk;
import com.evdanix.qbank.R;
import com.evdanix.qbank.ui.answer.QbankAnswerActivity;
import com.evdanix.qbank.ui.home.QbankHomeNActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * QB-4, from the question bank home's module grid: the exam points of the subject, each with the number of questions
 * that the back-end stand-in counts under it; a point not practised yet offers no 继续练习, unfolds its own children,
 * and a child is practised on a paper of its questions, which goes on (继续练习) when the user comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankTestingPointsTest {

    @Test
    public void examPointsAreListedUnfoldedAndPractised() throws Exception {
        QbankHomeNActivity home = QbankWalk.home(32, "初级会计实务");
        Intent list = QbankWalk.tapModule(home, "考点练习");
        assertEquals(10, list.getIntExtra("code", -1));
        ActivityController<QbankPSCListActivity> shown = Robolectric.buildActivity(QbankPSCListActivity.class, list).setup();
        QbankPSCListActivity points = shown.get();
        View[] one = new View[1];
        ClassTestSupport.waitFor(() -> (one[0] = QbankWalk.find(QbankWalk.laidOut(points.getWindow().getDecorView()), "会计基础")) != null);
        View row = (View) one[0].getParent();
        assertNotNull("the point counts the questions of its own and of its children", QbankWalk.find(row, "/4"));
        assertNull(QbankWalk.find(row, "继续练习"));

        row.findViewById(R.id.qbank_item_points_one_cl).performClick();
        View[] child = new View[1];
        ClassTestSupport.waitFor(() -> (child[0] = QbankWalk.find(QbankWalk.laidOut(row), "会计职能与要素")) != null);
        assertNull("only the point's children unfold", QbankWalk.find(row, "资产"));
        QbankWalk.drain();
        ((View) child[0].getParent()).findViewById(R.id.qbank_item_points_item_two_center_cl).performClick();
        Intent paper = QbankWalk.next();
        assertEquals(21, paper.getIntExtra("QBANK_PAPER_SOURCE", -1));
        QbankWalk.open(QbankAnswerActivity.class, paper, "会计的基本职能是").finish();

        shown.pause().resume(); // back on the list: the child's practice goes on where it was left
        QbankWalk.tap(points, "继续练习");
        Intent again = QbankWalk.next();
        assertEquals(paper.getIntExtra("QBANK_PAPER_SOURCE", -1), again.getIntExtra("QBANK_PAPER_SOURCE", -1));
        QbankWalk.open(QbankAnswerActivity.class, again, "会计的基本职能是");
    }
}
