package com.evdanix.qbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.evdanix.qbank.bean.answer.PaperEntity;
import com.evdanix.qbank.bean.answer.SubmitEntity;
import com.evdanix.qbank.bean.answer.TitleEntity;
import com.evdanix.qbank.bean.chapter.TestChapterEntity;
import com.evdanix.qbank.bean.points.TestingPointsEntity;
import com.evdanix.qbank.bean.report.ReportEntity;
import com.evdanix.qbank.net.ApiResponse;
import com.evdanix.qbank.net.ResponseCallback;
import com.evdanix.qbank.ui.chapter.viewmodel.QbankTestChapterViewModel;
import com.evdanix.qbank.utils.AnswerJudge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.PaperApi;
import unnamed.QbankApiRepository;
import unnamed.ReportModel;

/**
 * Chapter practice against the back-end stand-in: the chapter tree (QB-2), answering a chapter paper and handing
 * it in (QB-8), and its report (QB-10); then the answer rule the answer card rests on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QbankPracticeTest {

    private static <T> T await(LiveData<T> data) throws InterruptedException {
        for (int i = 0; i < 200 && data.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return data.getValue();
    }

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
    public void chapterTreeLeadsToAPaperThatIsAnsweredHandedInAndReported() throws Exception {
        QbankTestChapterViewModel chapters = new QbankTestChapterViewModel();
        chapters.requestData(101, 0, 1);
        ArrayList<TestChapterEntity> tree = await(chapters.getQbankRequestLivaData());
        assertNotNull(tree);
        assertEquals("第一章 总论", tree.get(0).getName());
        TestChapterEntity paper = tree.get(0).getPaperList().get(0).getPaperList().get(0);
        assertEquals("会计概念练习", paper.getName());
        assertEquals(3, paper.getTitleCount());

        Last<PaperEntity> got = new Last<>();
        new PaperApi().getPaper(2, String.valueOf(paper.getId()), 0, 1, 0, null, null, 1, -1, 0, got);
        PaperEntity entity = got.await().getData();
        assertEquals(0, entity.getStatus());
        List<SubmitEntity.TitleEntity> answers = new ArrayList<>();
        for (TitleEntity t : entity.getTitleTypes().get(0).getTitles()) {
            SubmitEntity.TitleEntity a = new SubmitEntity.TitleEntity();
            a.setTitleId(t.getTitleId());
            a.setAnswers(Arrays.asList("A"));
            answers.add(a);
        }
        SubmitEntity submit = new SubmitEntity();
        submit.setUserPaperId(entity.getUserPaperId());
        submit.setExamType(3);
        submit.setType(2);
        submit.setTitles(answers);
        Last<PaperEntity> handedIn = new Last<>();
        new PaperApi().submit(submit, handedIn);
        assertEquals(100, handedIn.await().getData().getStatus());

        Last<ReportEntity> report = new Last<>();
        HashMap<String, Object> query = new HashMap<>();
        query.put("userPaperId", entity.getUserPaperId());
        new ReportModel().getReports(query, report);
        ReportEntity r = report.await().getData();
        assertEquals(1, r.getRightCount());
        assertEquals(2, r.getErrorCount());
    }

    /** QB-11: the questions answered wrong come back as the wrong-question book, grouped by exam point. */
    @Test
    public void wrongAnswersMakeTheWrongQuestionBook() throws Exception {
        Last<PaperEntity> got = new Last<>();
        new PaperApi().getPaper(2, "301", 0, 1, 0, null, null, 1, -1, 0, got);
        PaperEntity entity = got.await().getData();
        List<SubmitEntity.TitleEntity> answers = new ArrayList<>();
        for (TitleEntity t : entity.getTitleTypes().get(0).getTitles()) {
            SubmitEntity.TitleEntity a = new SubmitEntity.TitleEntity();
            a.setTitleId(t.getTitleId());
            a.setAnswers(Arrays.asList("A"));
            answers.add(a);
        }
        SubmitEntity submit = new SubmitEntity();
        submit.setUserPaperId(entity.getUserPaperId());
        submit.setExamType(3);
        submit.setTitles(answers);
        Last<PaperEntity> handedIn = new Last<>();
        new PaperApi().submit(submit, handedIn);
        handedIn.await();

        Last<PaperEntity> book = new Last<>();
        new PaperApi().getPaper(-100, null, 0, 1, 0, null, null, 1, -1, 0, book);
        PaperEntity wrong = book.await().getData();
        assertEquals(2, wrong.getTotalCount());
        assertEquals(2, wrong.getTitleTypes().get(0).getTitles().size());

        Last<ArrayList<TestingPointsEntity>> tree = new Last<>();
        HashMap<String, Object> query = new HashMap<>();
        query.put("subId", 101L);
        query.put("type", "CT");
        new QbankApiRepository().getWrongSetData(query, tree);
        TestingPointsEntity basics = tree.await().getData().get(0);
        assertEquals("会计基础", basics.getName());
        assertEquals(2, basics.getTitleCount());
        assertEquals(1, basics.getChildPoints().get(0).getTitleCount());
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
