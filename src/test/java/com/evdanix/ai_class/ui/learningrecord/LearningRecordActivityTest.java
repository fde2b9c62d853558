package com.evdanix.ai_class.ui.learningrecord;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.home.ClassHome;
import com.evdanix.ai_class.ui.home.ClassListNewFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * AIC-10: the class home's "学习记录" opens the learning record; its lessons tab lists the lesson that the
 * server has the student's watch record of, with its class.
 */
@RunWith(RobolectricTestRunner.class)
public class LearningRecordActivityTest {

    @Test
    public void listsTheWatchedLessonsFromTheServer() throws Exception {
        ClassListNewFragment home = ClassHome.open(1);
        LoginUserInfoHelper.getInstance().getUserInfo().setStudentId(1); // the user is student 1 of the classes
        home.requireView().findViewById(R.id.tv_list_record).performClick();
        Intent started = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(LearningRecordActivity.class.getName(), started.getComponent().getClassName());

        LearningRecordActivity records = Robolectric.buildActivity(LearningRecordActivity.class, started).setup().get();
        // the tab loads its list 800 ms after it shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        waitFor(() -> {
            RecyclerView list = records.findViewById(R.id.rv_learning_record);
            return list != null && list.getChildCount() > 0;
        });
        RecyclerView list = records.findViewById(R.id.rv_learning_record);
        assertEquals("会计要素", ((TextView) list.getChildAt(0).findViewById(R.id.tv_record_title)).getText().toString());
        assertEquals("初级会计实务精讲班 · 第一章 总论",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_record_sub)).getText().toString());
    }
}
