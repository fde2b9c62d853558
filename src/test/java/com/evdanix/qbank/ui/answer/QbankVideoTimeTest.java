package com.evdanix.qbank.ui.answer;

import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;

import androidx.test.platform.app.InstrumentationRegistry;

import com.evdanix.qbank.QbankWalk;
import com.evdanix.qbank.bean.QbankVideoTimerEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * QB-8: the time an analysis video played, which the video screen tells the paper when it leaves, counts into the
 * paper's used time (kept in its own class, as the question bank walk runs once a JVM).
 */
@RunWith(RobolectricTestRunner.class)
public class QbankVideoTimeTest {

    @Test
    public void theTimeAnAnalysisVideoPlayedCountsIntoThePapersUsedTime() throws Exception {
        QbankAnswerActivity activity = QbankWalk.answerFirst(QbankWalk.home(61, "初级会计实务"), "第一章 总论", 0);
        Instrumentation screen = InstrumentationRegistry.getInstrumentation();
        screen.callActivityOnPause(activity); // the analysis video opens over the paper
        int used = activity.mViewModel.getMPaper().getUseTime();
        EventBus.getDefault().postSticky(new QbankVideoTimerEvent(30)); // the video screen, leaving, tells how long it played
        screen.callActivityOnResume(activity);
        assertTrue(activity.mViewModel.getMPaper().getUseTime() >= used + 30);
    }
}
