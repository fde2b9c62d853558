package com.evdanix.duia_offline.ui.offlinecache.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.ai_class.ClassTestSupport;
import com.evdanix.duia_offline.OfflineWalk;
import com.evdanix.duia_offline.R;
import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.mock.utils.CourseDownloader;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.tool_core.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import unnamed.DownloadDatabase;
import unnamed.TextDownManager;

/**
 * OFF-3: mock-exam coursewares queued on mobile data (Robolectric's network; the user was warned about it before)
 * wait paused; the Mine tab's offline row, its downloading tab and the mock row there open their downloading screen,
 * where "start all" fetches each from the back end until it leaves the queue as downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class MyClassCacheDownloadingActivityTest {

    @Test
    public void startAllResumesThePausedTasksUntilDownloaded() throws Exception {
        Activity exam = Robolectric.buildActivity(Activity.class).setup().get();
        new PreferenceHelper(exam, "TEXT_DOWN").putInt("DOWN_WARN_K", 1);
        for (int i = 1; i <= 2; i++) {
            ClassMockExamsBean bean = new ClassMockExamsBean();
            bean.setId(i);
            bean.setClassId(7);
            bean.setName("mock " + i);
            bean.setPptUrl("https://tu.edu.example/mock" + i + "/down/file"); // the module encodes it whole: no query
            new CourseDownloader(exam).start2Down(bean, null, "Accounting", "", "", 1, 7, new HashMap<>(),
                    TextDownManager.getInstance(), null);
        }

        OfflineCacheActivity offline = OfflineWalk.openOfflineCache();
        ((ViewPager) offline.findViewById(R.id.viewPager)).setCurrentItem(1);
        offline.findViewById(R.id.rl_mock_layout).performClick();
        Intent started = shadowOf(offline).getNextStartedActivity();
        assertEquals(MyClassCacheDownloadingActivity.class.getName(), started.getComponent().getClassName());
        MyClassCacheDownloadingActivity activity = Robolectric.buildActivity(MyClassCacheDownloadingActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView control = activity.findViewById(R.id.tv_download_control);
        assertEquals(activity.getString(R.string.offline_cache_start_all), control.getText().toString());

        activity.findViewById(R.id.rl_download_control_layout).performClick();
        TextDownBeanDao beans = unnamed.DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        ClassTestSupport.waitFor(() -> beans.queryBuilder().where(TextDownBeanDao.Properties.DownType.eq(2),
                TextDownBeanDao.Properties.DownState.eq(1)).count() == 2);
        List<TextDownBean> done = beans.queryBuilder().where(TextDownBeanDao.Properties.DownType.eq(2)).list();
        assertEquals(2, done.size());
        for (TextDownBean bean : done) {
            assertEquals(64 * 1024, new File(bean.getFilepath()).length());
        }
        assertEquals(0, DownloadDatabase.getInstance().queryDowningAll().size());
    }
}
