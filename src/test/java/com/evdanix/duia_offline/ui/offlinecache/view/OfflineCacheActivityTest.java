package com.evdanix.duia_offline.ui.offlinecache.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.evdanix.bang.BangScreens;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.duia_offline.R;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.videotransfer.VideoTransferHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

import unnamed.DaoManager;
import unnamed.TextDownManager;

/**
 * OFF-1: the Mine tab's offline entry opens the offline downloads list, whose finished tab shows a class once one of
 * its coursewares has been downloaded from the back end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BangScreens.App.class)
public class OfflineCacheActivityTest {

    @Test
    public void aDownloadedClassIsListedAmongTheFinished() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "courseware/7/lesson1.pdf");
        TextDownTaskInfo info = new TextDownTaskInfo();
        info.setDownUrl("https://tu.edu.example/down/file?name=lesson1.pdf&size=5000");
        info.setFilepath(file.getPath());
        info.setDownType(0);
        info.setClassId(7);
        info.setClassname("Accounting class");
        info.setCourseId(21);
        TextDownManager.getInstance();
        TextDownManager.addDownTaskInfo(info);
        TextDownBeanDao dao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        long until = System.currentTimeMillis() + 20000;
        while (dao.queryBuilder().where(TextDownBeanDao.Properties.DownState.eq(1)).count() == 0
                && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        VideoTransferHelper.getInstance().gotoVideoCache(true, true, 0, 0, 0, 1, 0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OfflineCacheActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<OfflineCacheActivity> controller = Robolectric.buildActivity(OfflineCacheActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = controller.get().findViewById(R.id.lv_download);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Accounting class", ((TextView) row.findViewById(R.id.tv_classname)).getText().toString());
    }
}
