/*
 * Drives the answer screen to its calculator and keys in a calculation. answerFirst opens the
 * first question of 第二章 资产. The test then waits for the view model's calculator flag, opens the
 * title bar's more popup and taps its calculator row. It waits for the dialog fragment tagged
 * "calc_dialog" to show and taps keys found by their text in the dialog's window.
 */
package com.evdanix.qbank.ui.answer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.evdanix.ai_class.ClassTestSupport;
import com.evdanix.qbank.QbankWalk;
import com.evdanix.qbank.R;
import com.evdanix.qbank.view.calculator.CalcDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * QB-8, the answer screen's calculator (its more menu; the back-end stand-in gives it to question 404 of the chapter
 * 第二章 资产): 3 − 5 = −2, and the calculation goes on from the negative result.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankCalculatorTest {

    @Test
    public void theCalculatorGoesOnFromANegativeResult() throws Exception {
        QbankAnswerActivity activity = QbankWalk.answerFirst(QbankWalk.home(41, "初级会计实务"), "第二章 资产", 0);
        // The more menu is opened only once the view model has set the calculator flag for this
        // question.
        ClassTestSupport.waitFor(() -> activity.mViewModel.isShowCalculator());
        activity.findViewById(R.id.qbank_title_iv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.qbank_cl_answer_more_calculator).performClick();
        CalcDialog[] calc = new CalcDialog[1];
        // The dialog fragment shows asynchronously, so the wait covers three things: the fragment
        // being added under its tag, its Dialog existing and that Dialog showing.
        ClassTestSupport.waitFor(() -> (calc[0] = (CalcDialog) activity.getSupportFragmentManager().findFragmentByTag("calc_dialog")) != null
                && calc[0].getDialog() != null && calc[0].getDialog().isShowing());
        View keys = calc[0].getDialog().getWindow().getDecorView();
        // Traced: 3 − 5 = shows −2, and × 2 = then multiplies that result, giving −4. The view is
        // laid out again before each lookup because every key press can change what is shown.
        for (String key : new String[] {"3", "−", "5", "=", "×", "2", "="}) {
            QbankWalk.find(QbankWalk.laidOut(keys), key).performClick();
        }
        // The result is shown with an ASCII hyphen, not the "−" of the minus key's label.
        assertNotNull(QbankWalk.find(keys, "-4"));
    }
}
