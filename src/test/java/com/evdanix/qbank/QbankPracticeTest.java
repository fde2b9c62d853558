package com.evdanix.qbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evdanix.qbank.bean.answer.PaperEntity;
import com.evdanix.qbank.net.ApiResponse;
import com.evdanix.qbank.net.ResponseCallback;
import com.evdanix.qbank.utils.AnswerJudge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.PaperApi;

/**
 * The rules under answering a paper (QB-8; the paper itself is answered from the start in QbankAnswerActivityTest):
 * a paper the back-end stand-in does not hold is a failure with its message, and the answer rule of the answer card.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankPracticeTest {

    /** Collects the final (non-loading) answer of a request. */
    private static final class Last<T> extends ResponseCallback<T> {
        final AtomicReference<ApiResponse<T>> got = new AtomicReference<>();

        @Override
        public void onResponse(ApiResponse<T> response) {
            if (response.getStatus() != 2) got.set(response);
        }

        ApiResponse<T> await() throws InterruptedException {
            for (int i = 0; i < 200 && got.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            return got.get();
        }
    }

    @Test
    public void aMissingPaperIsAFailureWithTheServersMessage() throws Exception {
        Last<PaperEntity> got = new Last<>();
        new PaperApi().getPaper(2, "999999", 0, 1, 0, null, null, 1, -1, 0, got);
        ApiResponse<PaperEntity> response = got.await();
        assertEquals(0, response.getStatus());
        assertEquals(1, response.getFailureCode());
        assertEquals("试卷不存在", response.getMessage());
    }

    @Test
    public void anAnswerIsRightOnlyWhenItMatchesTheKeyInOrder() {
        assertTrue(AnswerJudge.INSTANCE.JudgeToDanXuan(Arrays.asList("A", "B"), Arrays.asList("A", "B")));
        assertFalse(AnswerJudge.INSTANCE.JudgeToDanXuan(Arrays.asList("A", "B"), Arrays.asList("A")));
        assertFalse(AnswerJudge.INSTANCE.JudgeToDanXuan(Arrays.asList("A"), Arrays.asList("B")));
    }
}
