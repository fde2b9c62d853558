package com.evdanix.duia_offline.ui.offlinecache.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.duia_offline.OfflineWalk;
import com.evdanix.duia_offline.R;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * OFF-1: the Mine tab's offline entry opens the offline downloads list, whose finished tab shows a class once one of
 * its coursewares has been downloaded from the back end.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineCacheActivityTest {

    @Test
    public void aDownloadedClassIsListedAmongTheFinished() throws Exception {
        TextDownTaskInfo info = new TextDownTaskInfo();
        info.setDownUrl("https://tu.edu.example/down/file?name=lesson1.pdf&size=5000");
        info.setFilepath(new File(RuntimeEnvironment.getApplication().getFilesDir(), "courseware/7/lesson1.pdf").getPath());
        info.setDownType(0);
        info.setClassId(7);
        info.setClassname("Accounting class");
        info.setCourseId(21);
        OfflineWalk.download(info);

        ListView list = OfflineWalk.openOfflineCache().findViewById(R.id.lv_download);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Accounting class", ((TextView) row.findViewById(R.id.tv_classname)).getText().toString());
    }
}
