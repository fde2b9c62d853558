package com.evdanix.qbank.ui.training;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.evdanix.qbank.QbankWalk;
import com.evdanix.qbank.R;
import com.evdanix.qbank.ui.answer.QbankAnswerActivity;
import com.evdanix.qbank.ui.home.QbankHomeNActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * QB-6: the home's 题型精训 module lists the subject's question types; the chosen type makes a training paper of
 * the subject's questions of that type, which the answer screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankTopicTrainingActivityTest {

    @Test
    public void aChosenQuestionTypeMakesATrainingPaperOfThatType() throws Exception {
        QbankHomeNActivity home = QbankWalk.home(35, "初级会计实务");
        Intent intent = QbankWalk.tapModule(home, "题型精训");
        QbankTopicTrainingActivity training = QbankWalk.open(QbankTopicTrainingActivity.class, intent, "练习模式");
        assertEquals("智能组卷练习-0", ((EditText) training.findViewById(R.id.qbank_training_topic_edit1)).getHint().toString());
        QbankWalk.chooseType(training, "多选题");
        assertEquals("多选题", ((EditText) training.findViewById(R.id.qbank_training_topic_edit2)).getText().toString().trim());
        QbankWalk.tap(training, "练习模式");
        Intent answer = QbankWalk.next();
        assertEquals(20, answer.getIntExtra("QBANK_PAPER_SOURCE", -1));
        QbankWalk.open(QbankAnswerActivity.class, answer, "下列属于会计要素的有");
    }
}
