package com.evdanix.duia_offline.ui.offlinecache.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evdanix.bang.BangScreens;
import com.evdanix.duia_offline.R;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import unnamed.DaoManager;
import unnamed.DownloadDatabase;

/**
 * OFF-3: on the downloading screen of the mock-exam coursewares, "start all" resumes every paused task; each is then
 * fetched from the back end and leaves the queue as downloaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BangScreens.App.class)
public class MyClassCacheDownloadingActivityTest {

    @Test
    public void startAllResumesThePausedTasksUntilDownloaded() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "mock");
        for (int i = 1; i <= 2; i++) {
            TextDownTaskInfo info = new TextDownTaskInfo();
            info.setDownUrl("https://tu.edu.example/down/file?name=mock" + i + ".pdf&size=3000");
            info.setFilepath(new File(dir, "mock" + i + ".pdf").getPath());
            info.setDownType(2);
            info.setCourseId(i);
            info.setStateInte(2);
            DownloadDatabase.getInstance().save(info);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyClassCacheDownloadingActivity.class);
        intent.putExtra("isMockCWare", true);
        MyClassCacheDownloadingActivity activity = Robolectric.buildActivity(MyClassCacheDownloadingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView control = activity.findViewById(R.id.tv_download_control);
        assertEquals(activity.getString(R.string.offline_cache_start_all), control.getText().toString());

        activity.findViewById(R.id.rl_download_control_layout).performClick();
        TextDownBeanDao done = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        long until = System.currentTimeMillis() + 20000;
        while (done.queryBuilder().where(TextDownBeanDao.Properties.DownState.eq(1)).count() < 2
                && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals(2, done.queryBuilder().where(TextDownBeanDao.Properties.DownState.eq(1)).count());
        assertEquals(3000, new File(dir, "mock1.pdf").length());
        assertEquals(3000, new File(dir, "mock2.pdf").length());
        assertEquals(0, DownloadDatabase.getInstance().queryDowningAll().size());
    }
}
