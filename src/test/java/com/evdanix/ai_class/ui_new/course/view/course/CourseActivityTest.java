package com.evdanix.ai_class.ui_new.course.view.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.home.ClassHome;
import com.evdanix.living_export.APPLivingVodBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import duia.living.sdk.living.play.view.LivingActivity;

/**
 * AIC-4: the class home's "课程" tile opens the class's lessons under the chapters that the server lists; a
 * lesson that ended opens its replay in the live-class player, one under way its live room.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest {

    @Test
    public void theChaptersListTheLessonsWhichOpenTheirReplayOrLiveRoom() throws Exception {
        CourseActivity course = ClassHome.course(1, "初级会计实务精讲班");
        ViewGroup tabs = (ViewGroup) ((ViewGroup) course.findViewById(R.id.moretab_indicator)).getChildAt(0);
        List<String> chapters = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) chapters.add(((TextView) tabs.getChildAt(i)).getText().toString());
        assertEquals("[第一章 总论, 第二章 资产]", chapters.toString());

        APPLivingVodBean replay = player(ClassHome.tap(course, "会计要素", View.NO_ID)); // ended a week ago
        assertTrue(replay.containAction(4));
        assertEquals(8001L, replay.courseId);
        assertEquals(71, replay.classID);
        assertEquals("第一章 总论 会计要素", replay.title);

        APPLivingVodBean live = player(ClassHome.tap(course, "货币资金", View.NO_ID)); // on all day today
        assertTrue(live.containAction(1));
        assertEquals(8002L, live.courseId);
    }

    private static APPLivingVodBean player(Intent started) {
        assertEquals(LivingActivity.class.getName(), started.getComponent().getClassName());
        return (APPLivingVodBean) started.getSerializableExtra(LivingActivity.EXTRA_BEAN);
    }
}
