package com.evdanix.area.ui;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.qbank.ui.answer.QbankTypeIntroductionActivity;
import com.evdanix.specialarea.R;
import com.evdanix.tool_core.CoreWalk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.login.LoginWalk;

/**
 * AR-1, SA-1 and AR-2 from the program's start: the study tab's member zone entry opens the portal to a member (a user
 * who bought nothing stays out: StudyMenuTest), which signs a new member in (5 points) and shows the standing the
 * server computed, behind members 31 (52), 32 (39), 33 (26) and 34 (13); a recommended paper goes through the zone's
 * broadcast to the question bank, which opens it as a mock paper at its introduction.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaActivityTest {

    @Test
    public void theZoneSignsInShowsTheStandingAndOpensARecommendedPaper() throws Exception {
        AreaActivity area = CoreWalk.memberZone(900_000 + (int) (System.nanoTime() / 1000 % 90_000_000));
        TextView rank = area.findViewById(R.id.hard_work_value);
        Dialog[] signed = new Dialog[1]; // the zone's own dialog, among the shown ones (the main screen's may come later)
        LoginWalk.waitUntil(() -> (signed[0] = LoginWalk.inShownDialogs(d -> LoginWalk.on(d, area) ? d : null)) != null
                && rank.getText().length() > 0);
        assertTrue(signed[0].isShowing());
        LoginWalk.waitUntil(() -> "   5".contentEquals(rank.getText()));

        ViewGroup banner = area.findViewById(R.id.special_main_banner_view);
        LoginWalk.waitUntil(() -> ((ViewGroup) banner.getChildAt(0)).getChildCount() > 0);
        LoginWalk.passStarted();
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        LoginWalk.started(QbankTypeIntroductionActivity.class);
    }
}
