package com.evdanix.textdown;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.evdanix.textdown.dao.TextDownBeanDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.DaoManager;

/**
 * The downloads database that the PDF readers (QB-15, MK-4) keep their reading record in: a text found again by its
 * file path keeps every column it was saved with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextDownBeanDaoTest {

    @Test
    public void aReadingRecordIsFoundAgainByItsFile() {
        TextDownBeanDao dao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        TextDownBean bean = new TextDownBean();
        bean.setFilepath("/sdcard/mock/1.pdf");
        bean.setTitle("courseware");
        bean.setClassId(71);
        bean.setLastReadPageNum(4);
        bean.setTotalPageNum(9);
        bean.setSkuId(3L);
        bean.setCustomJson("{}");
        dao.insertOrReplace(bean);
        DaoManager.getInstance().getDaoSession().clear();

        TextDownBean read = dao.queryBuilder().where(TextDownBeanDao.Properties.Filepath.eq("/sdcard/mock/1.pdf")).unique();
        assertEquals("courseware", read.getTitle());
        assertEquals(71, read.getClassId());
        assertEquals(4, read.getLastReadPageNum());
        assertEquals(9, read.getTotalPageNum());
        assertEquals(Long.valueOf(3), read.getSkuId());
        assertEquals("{}", read.getCustomJson());
    }
}
