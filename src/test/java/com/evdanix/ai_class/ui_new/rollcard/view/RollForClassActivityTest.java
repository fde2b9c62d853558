package com.evdanix.ai_class.ui_new.rollcard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.ai_class.ClassTestSupport;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.hepler.ClassListFiltHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The roll card (AIC-21): the student number comes from the server; a valid form is saved and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RollForClassActivityTest {

    @Test
    public void savesAValidFormAndMarksTheRollCardFilled() throws Exception {
        ClassTestSupport.signIn(1);
        RollForClassActivity activity = Robolectric.buildActivity(RollForClassActivity.class).setup().get();
        TextView number = activity.findViewById(R.id.tv_student_num);
        ClassTestSupport.waitFor(() -> "20260001".equals(number.getText().toString()));

        // a name is needed first, then the pickers' answers
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_name)).setText("王小明");
        activity.getDialogDate("零基础", 12040);
        activity.getDialogDate("不需要", 12052);
        // the save button takes one tap a second
        Thread.sleep(1100);
        activity.findViewById(R.id.tv_save).performClick();
        ClassTestSupport.waitFor(activity::isFinishing);
        assertEquals(1, ClassListFiltHelper.getInstance().getIsRollFill());
    }

    @Test
    public void aNameWithSymbolsIsRefused() throws Exception {
        ClassTestSupport.signIn(1);
        RollForClassActivity activity = Robolectric.buildActivity(RollForClassActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText("王#明");
        activity.getDialogDate("零基础", 12040);
        activity.getDialogDate("不需要", 12052);
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals("请正确填写姓名，2~15个字符", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
