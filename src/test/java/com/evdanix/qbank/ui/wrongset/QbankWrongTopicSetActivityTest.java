package com.evdanix.qbank.ui.wrongset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import com.evdanix.ai_class.ClassTestSupport;
import com.evdanix.qbank.QbankWalk;
import com.evdanix.qbank.R;
import com.evdanix.qbank.ui.answer.QbankAnswerActivity;
import com.evdanix.qbank.ui.answer.QbankVideoActivity;
import com.evdanix.qbank.ui.home.QbankHomeNActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * QB-11, from the question bank home's more menu: the wrong-question book that the back-end stand-in makes of
 * user 37's handed-in chapter paper, by exam point; a point opens the analysis of its wrong questions, and there
 * QB-9: the question's video analysis plays the address that the stand-in gives for its video.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankWrongTopicSetActivityTest {

    @Test
    public void aPointOfTheWrongBookOpensItsWrongQuestionsAndTheirVideoAnalysis() throws Exception {
        QbankHomeNActivity home = QbankWalk.home(37, "初级会计实务");
        QbankWrongTopicSetActivity book = QbankWalk.open(QbankWrongTopicSetActivity.class,
                QbankWalk.moreMenu(home, R.id.qbank_home_more_ctj_ll), "会计基础");
        QbankWalk.tap(book, "会计基础");
        Intent analysis = QbankWalk.next();
        assertEquals(-100, analysis.getIntExtra("QBANK_PAPER_SOURCE", 0));
        QbankAnswerActivity answer = QbankWalk.open(QbankAnswerActivity.class, analysis, "会计的基本职能是");

        View[] video = new View[1];
        ClassTestSupport.waitFor(() -> (video[0] = shown(QbankWalk.laidOut(answer.getWindow().getDecorView()))) != null);
        QbankWalk.drain();
        video[0].performClick();
        Intent play = QbankWalk.next();
        assertEquals("v401", play.getStringExtra("videoId"));
        QbankVideoActivity player = Robolectric.buildActivity(QbankVideoActivity.class, play).setup().get();
        VideoView view = player.findViewById(R.id.videoView_finish);
        ClassTestSupport.waitFor(() -> shadowOf(view).getVideoURIString() != null);
        assertEquals("https://tu.edu-app.example/video/v401.mp4", shadowOf(view).getVideoURIString());
    }

    /** The shown video picture of the analysis under root, or null. */
    private static View shown(View root) {
        if (root.getId() == R.id.iv_video_pic && root.isShown()) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = shown(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
