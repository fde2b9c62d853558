package com.evdanix.ai_class.ui_new.rollcard.view;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;


import com.evdanix.ai_class.R;
import com.evdanix.ai_class.hepler.ClassListFiltHelper;
import com.evdanix.ai_class.ui.home.ClassHome;
import com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The roll card (AIC-21), from the start: the home of a class that has opened asks the server for the step still
 * due, which is the roll card; its tip opens the card, whose student number comes from the server; a valid form
 * is saved and closes, a name with symbols is refused first.
 */
@RunWith(RobolectricTestRunner.class)
public class RollForClassActivityTest {

    @Test
    public void theClassHomeTipOpensTheRollCardWhichSavesAValidForm() throws Exception {
        CourseHomeActivity home = ClassHome.classHome(33, "会计补录班");
        Intent started = ClassHome.tipAction(home);
        assertEquals(RollForClassActivity.class.getName(), started.getComponent().getClassName());

        RollForClassActivity activity = Robolectric.buildActivity(RollForClassActivity.class, started).setup().get();
        TextView number = activity.findViewById(R.id.tv_student_num);
        waitFor(() -> "20260033".equals(number.getText().toString()));

        // a name is needed first, one without symbols, then the pickers' answers (the save button takes one tap a second)
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_name)).setText("王#明");
        activity.getDialogDate("零基础", 12040);
        activity.getDialogDate("不需要", 12052);
        Thread.sleep(1100);
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals("请正确填写姓名，2~15个字符", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        ((EditText) activity.findViewById(R.id.et_name)).setText("王小明");
        Thread.sleep(1100);
        activity.findViewById(R.id.tv_save).performClick();
        waitFor(activity::isFinishing);
        assertEquals(1, ClassListFiltHelper.getInstance().getIsRollFill());
    }
}
