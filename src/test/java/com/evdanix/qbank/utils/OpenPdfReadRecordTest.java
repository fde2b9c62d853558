/*
 * Exports user 37's wrong-question book, opens its downloaded PDF from the offline list, sets that
 * download's furthest page read to 3 in the record table, then runs a full viewer lifecycle on the
 * same intent and reads the record back. The record is looked up by the file path the viewer
 * intent carries, so the list row, the viewer and the download table must agree on that path.
 */
package com.evdanix.qbank.utils;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.duia_offline.OfflineWalk;
import com.evdanix.duia_offline.ui.offlinecache.view.TkSkuPdfActivity;
import com.evdanix.qbank.QbankWalk;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DaoManager;

/**
 * QB-15: the furthest page read of a downloaded PDF (user 37's wrong-question export, as in OpenPdfActivityTest),
 * kept in the download's record, stays when the PDF is opened again and left.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenPdfReadRecordTest {

    @Test
    public void theFurthestPageReadIsKeptWhenThePdfIsOpenedAgain() throws Exception {
        OfflineWalk.exportWrongQuestions(37, "初级会计实务");
        TkSkuPdfActivity pdfs = QbankWalk.open(TkSkuPdfActivity.class, OfflineWalk.tapFinished(OfflineWalk.openOfflineCache(37), 0),
                "初级会计实务错题1道");
        QbankWalk.drain();
        QbankWalk.laidOut((RecyclerView) pdfs.findViewById(com.evdanix.duia_offline.R.id.rlv_tk_pdf)).getChildAt(0).performClick();
        Intent viewer = QbankWalk.next();
        TextDownBeanDao dao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        // get(0) throws if no row matches, so the tapped PDF must already be stored in the
        // download table under the path handed to the viewer.
        TextDownBean record = dao.queryBuilder().where(TextDownBeanDao.Properties.Filepath.eq(viewer.getStringExtra("filePath"))).list().get(0);
        record.setMaxReadPageNum(3); // read up to page 3 before
        dao.update(record);

        // The viewer goes from create through destroy, so any work it does on leaving runs; if
        // leaving wrote a lower page over the record, the check below would see it instead of 3.
        Robolectric.buildActivity(OpenPdfActivity.class, viewer).setup().pause().stop().destroy();
        // detachAll empties the DAO's entity cache, so the next query rebuilds the record from the
        // database rather than handing back the object updated above.
        dao.detachAll();
        assertEquals(3, dao.queryBuilder().where(TextDownBeanDao.Properties.Filepath.eq(viewer.getStringExtra("filePath"))).list().get(0)
                .getMaxReadPageNum());
    }
}
