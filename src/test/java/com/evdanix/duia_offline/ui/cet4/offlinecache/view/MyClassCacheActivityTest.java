package com.evdanix.duia_offline.ui.cet4.offlinecache.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.evdanix.duia_offline.OfflineWalk;
import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.offlinecache.view.MyCwareFragment;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * OFF-2: tapping a class among the finished downloads (Mine tab, offline row) opens that class's cache, whose
 * courseware tab lists the downloaded lesson; tapping it opens the PDF reader on the file on disk.
 */
@RunWith(RobolectricTestRunner.class)
public class MyClassCacheActivityTest {

    @Test
    public void aClassesDownloadedCoursewareOpensInTheReader() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "courseware/7/lesson1.pdf");
        TextDownTaskInfo info = new TextDownTaskInfo();
        info.setDownUrl("https://tu.edu.example/down/file?name=lesson1.pdf&size=5000");
        info.setFilepath(file.getPath());
        info.setDownType(0);
        info.setClassId(7);
        info.setClassname("Accounting class");
        info.setCourseId(21);
        info.setCourseName("Lesson 1");
        info.setChapterName("Chapter 1");
        OfflineWalk.download(info);

        Intent classCache = OfflineWalk.tapFinished(OfflineWalk.openOfflineCache(), 0);
        assertEquals(MyClassCacheActivity.class.getName(), classCache.getComponent().getClassName());

        MyClassCacheActivity activity = Robolectric.buildActivity(MyClassCacheActivity.class, classCache).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView lessons = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyCwareFragment) lessons = f.getView().findViewById(R.id.lv_download);
        }
        int header = lessons.getHeaderViewsCount();
        assertEquals(header + 1, lessons.getAdapter().getCount());
        lessons.performItemClick(lessons.getChildAt(header), header, 0);
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.evdanix.ai_class.ui.opentext.view.OpenTextActivity", reader.getComponent().getClassName());
        assertEquals(file.getPath(), reader.getStringExtra("filePath"));
    }
}
