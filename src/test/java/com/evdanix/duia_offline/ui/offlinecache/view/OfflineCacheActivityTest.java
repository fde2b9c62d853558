package com.evdanix.duia_offline.ui.offlinecache.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.duia_offline.OfflineWalk;
import com.evdanix.duia_offline.R;
import com.evdanix.textdown.dao.DownTaskEntityDao;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.login.LoginWalk;
import unnamed.DaoManager;

/**
 * OFF-1: the Mine tab's offline entry opens the offline downloads list, whose finished tab shows a class once the
 * user has downloaded the courseware of one of its lessons (the class's lessons, the courseware button) and cached
 * the video of one: the class as the server names it, once. Its 编辑, 全选, 删除 take the
 * class off the list and its video's file off the device.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineCacheActivityTest {

    @Test
    public void aDownloadedClassIsListedOnceAmongTheFinishedAndDeletedWithItsFiles() throws Exception {
        OfflineWalk.cacheCourseware(1, "初级会计实务精讲班", "会计要素", 8001);
        OfflineWalk.cacheFirstLesson(1, "初级会计实务精讲班");
        File video = new File(DaoManager.getInstance().getDaoSession().getDownTaskEntityDao().queryBuilder()
                .where(DownTaskEntityDao.Properties.DownType.eq(99)).list().get(0).getFilePath());
        assertTrue(video.exists());

        OfflineCacheActivity offline = OfflineWalk.openOfflineCache(1);
        ListView list = offline.findViewById(R.id.lv_download);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) row.findViewById(R.id.tv_classname)).getText().toString().startsWith("初级会计实务精讲班"));
        LoginWalk.withText(offline.findViewById(R.id.title_view), "编辑").performClick();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.ll_bottom_layout).getVisibility()); // 全选 and 删除
        offline.findViewById(R.id.tv_select_all).performClick();
        offline.findViewById(R.id.tv_delete).performClick();
        LoginWalk.waitUntil(() -> list.getAdapter().getCount() == 0);
        assertFalse(video.exists());
    }
}
