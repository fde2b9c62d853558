package com.evdanix.duia_offline.ui.offlinecache.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.ai_class.ClassTestSupport;
import com.evdanix.bang.ui.me.MeTab;
import com.evdanix.duia_offline.OfflineWalk;
import com.evdanix.duia_offline.R;
import com.evdanix.qbank.QbankWalk;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.tool_core.utils.PreferenceHelper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.LoginWalk;
import unnamed.DownloadDatabase;
import unnamed.TextDownManager;

/**
 * OFF-3: on mobile data (Robolectric's network; the user was warned about it before), user 40's tap on the next open
 * mock's courseware (OfflineWalk.tapMockCourseware, as MK-4) queues it paused; the Mine tab's offline row, its
 * downloading tab and the mock row there open their downloading screen, which lists it, and where "start all"
 * fetches the stand-in's PDF until it leaves the queue as downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class MyClassCacheDownloadingActivityTest {

    @Test
    public void startAllResumesThePausedTasksUntilDownloaded() throws Exception {
        new PreferenceHelper(RuntimeEnvironment.getApplication(), "TEXT_DOWN").putInt("DOWN_WARN_K", 1); // warned before
        OfflineWalk.tapMockCourseware(40);
        TextDownBeanDao beans = unnamed.DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        ClassTestSupport.waitFor(() -> beans.queryBuilder().where(TextDownBeanDao.Properties.CourseId.eq(901)).count() == 1);
        assertEquals(0, beans.queryBuilder().where(TextDownBeanDao.Properties.CourseId.eq(901)).list().get(0).getDownState());
        assertEquals(1, DownloadDatabase.getInstance().queryDowningAll().size());

        OfflineCacheActivity offline = OfflineWalk.openOfflineCache(40);
        ((ViewPager) offline.findViewById(R.id.viewPager)).setCurrentItem(1);
        offline.findViewById(R.id.rl_mock_layout).performClick();
        Intent started = shadowOf(offline).getNextStartedActivity();
        assertEquals(MyClassCacheDownloadingActivity.class.getName(), started.getComponent().getClassName());
        MyClassCacheDownloadingActivity activity = Robolectric.buildActivity(MyClassCacheDownloadingActivity.class, started).setup().get();
        MeTab.idle(); // the engine hands the screen its queue half a second later
        TextView control = activity.findViewById(R.id.tv_download_control);
        assertEquals(activity.getString(R.string.offline_cache_start_all), control.getText().toString());
        assertNotNull(QbankWalk.find(QbankWalk.laidOut(activity.getWindow().getDecorView()), "初级会计实务全国模考"));

        activity.findViewById(R.id.rl_download_control_layout).performClick();
        ClassTestSupport.waitFor(() -> beans.queryBuilder().where(TextDownBeanDao.Properties.CourseId.eq(901),
                TextDownBeanDao.Properties.DownState.eq(1)).count() == 1);
        assertEquals(0, DownloadDatabase.getInstance().queryDowningAll().size());
    }

    /** In the mock's downloading screen, 编辑, 全选 and 删除 take a paused mock courseware task off the queue. */
    @Test
    public void selectAllThenDeleteRemovesThePausedMockTask() throws Exception {
        TextDownTaskInfo info = new TextDownTaskInfo();
        info.setDownUrl("https://tu.edu.example/down/file?name=mock.pdf&size=3000");
        info.setFilepath(new File(RuntimeEnvironment.getApplication().getFilesDir(), "mock.pdf").getPath());
        info.setDownType(2);
        info.setTitle("初级会计实务全国模考");
        info.setStateInte(2);
        DownloadDatabase.getInstance().save(info);
        TextDownManager.getInstance();
        TextDownManager.updateDowninginfos();

        MyClassCacheDownloadingActivity activity = Robolectric.buildActivity(MyClassCacheDownloadingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyClassCacheDownloadingActivity.class)
                        .putExtra("isMockCWare", true)).setup().get();
        MeTab.idle();
        LoginWalk.withText(activity.findViewById(R.id.title_view), "编辑").performClick();
        activity.findViewById(R.id.tv_select_all).performClick();
        activity.findViewById(R.id.tv_delete).performClick();
        assertNull(DownloadDatabase.getInstance().queryDowningByFilepath(info.getFilepath()));
    }
}
