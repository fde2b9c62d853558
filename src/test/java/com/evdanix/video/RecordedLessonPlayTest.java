package com.evdanix.video;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.ai_class.ui.home.ClassHome;
import com.evdanix.ai_class.ui_new.course.view.course.CourseActivity;
import com.evdanix.video.ui.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * AIC-4: a recorded lesson among the class's lessons (the server's on-demand lesson) starts the course player through
 * the app's landvideo view intent; the player opens on the lesson it was handed and plays the address that the video
 * API gives for it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordedLessonPlayTest {

    @Test
    public void aRecordedLessonOpensInTheCoursePlayer() throws Exception {
        CourseActivity course = ClassHome.course(1, "经济法基础冲刺班");
        Intent started = ClassHome.tap(course, "法律主体", View.NO_ID);
        assertEquals(VideoPlayActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started, 0).activityInfo.name);

        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, started).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("法律主体", ((TextView) root.getChildAt(0)).getText().toString());
        // the player asks the video API for the address of its course's lecture (lectureId came as text)
        waitFor(() -> ReflectionHelpers.getField(root.getChildAt(1), "url") != null);
        assertEquals("https://tu.edu.example/down/file?name=video8005_90005.mp4", ReflectionHelpers.getField(root.getChildAt(1), "url"));
    }
}
