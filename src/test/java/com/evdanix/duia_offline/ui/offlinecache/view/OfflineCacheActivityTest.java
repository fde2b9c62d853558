package com.evdanix.duia_offline.ui.offlinecache.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.duia_offline.OfflineWalk;
import com.evdanix.duia_offline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * OFF-1: the Mine tab's offline entry opens the offline downloads list, whose finished tab shows a class once the
 * user has downloaded the courseware of one of its lessons (the class's lessons, the courseware button): the class
 * as the server names it, with its class number.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineCacheActivityTest {

    @Test
    public void aDownloadedClassIsListedAmongTheFinished() throws Exception {
        OfflineWalk.cacheCourseware(1, "初级会计实务精讲班", "会计要素", 8001);

        ListView list = OfflineWalk.openOfflineCache().findViewById(R.id.lv_download);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("初级会计实务精讲班C2401", ((TextView) row.findViewById(R.id.tv_classname)).getText().toString());
    }
}
