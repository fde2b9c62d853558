package com.evdanix.duia_offline.ui.cet4.offlinecache.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.evdanix.duia_offline.OfflineWalk;
import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.offlinecache.view.MyCwareFragment;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.video.ui.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * OFF-2: a user caches a recorded lesson of a class (its lessons' download icon, the cache screen) and the class
 * also has a downloaded courseware; tapping the class among the finished downloads (Mine tab, offline row) opens
 * that class's cache: its recorded tab lists the video, whose tap opens the course player on the file the engine
 * downloaded from the back end, and its courseware tab lists the lesson, whose tap opens the PDF reader on its file.
 */
@RunWith(RobolectricTestRunner.class)
public class MyClassCacheActivityTest {

    @Test
    public void aClassesDownloadedVideoAndCoursewareOpenOffline() throws Exception {
        OfflineWalk.cacheFirstLesson(1, "经济法基础冲刺班"); // class 72: its recorded lesson 法律主体 (video 90005)
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "courseware/72/lesson1.pdf");
        TextDownTaskInfo info = new TextDownTaskInfo();
        info.setDownUrl("https://tu.edu.example/down/file?name=lesson1.pdf&size=5000");
        info.setFilepath(file.getPath());
        info.setDownType(0);
        info.setClassId(72);
        info.setClassname("经济法基础冲刺班");
        info.setCourseId(21);
        info.setCourseName("Lesson 1");
        info.setChapterName("Chapter 1");
        OfflineWalk.download(info);

        Intent classCache = OfflineWalk.tapFinished(OfflineWalk.openOfflineCache(), 0);
        assertEquals(MyClassCacheActivity.class.getName(), classCache.getComponent().getClassName());

        MyClassCacheActivity activity = Robolectric.buildActivity(MyClassCacheActivity.class, classCache).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView videos = null;
        ListView lessons = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyClassRecordFragment) videos = f.getView().findViewById(R.id.lv_download);
            if (f instanceof MyCwareFragment) lessons = f.getView().findViewById(R.id.lv_download);
        }
        int header = videos.getHeaderViewsCount();
        assertEquals(header + 1, videos.getAdapter().getCount());
        videos.getAdapter().getView(header, null, videos).findViewById(R.id.rl_content).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(player, 0).activityInfo.name);
        File video = new File(player.getStringExtra("videoPath"));
        assertEquals(64 * 1024, video.length()); // the back end's file video90005.mp4
        VideoPlayActivity screen = Robolectric.buildActivity(VideoPlayActivity.class, player).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(video.getPath(), ReflectionHelpers.getField(root.getChildAt(1), "url"));

        header = lessons.getHeaderViewsCount();
        assertEquals(header + 1, lessons.getAdapter().getCount());
        lessons.performItemClick(lessons.getChildAt(header), header, 0);
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.evdanix.ai_class.ui.opentext.view.OpenTextActivity", reader.getComponent().getClassName());
        assertEquals(file.getPath(), reader.getStringExtra("filePath"));
    }
}
