package com.evdanix.duia_offline.ui.offlinecache.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import unnamed.TextDownManager;

/**
 * OFF-4: an exported question-bank PDF, once downloaded, makes its SKU a row of the finished downloads; the row
 * opens the SKU's PDF list, which shows the PDF.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BangScreens.App.class)
public class TkSkuPdfActivityTest {

    @Test
    public void anExportedPdfIsListedUnderItsSku() throws Exception {
        TextDownTaskInfo info = new TextDownTaskInfo();
        info.setDownUrl("https://tu.edu.example/down/file?name=wrong1.pdf&size=4000");
        info.setFilepath(new File(RuntimeEnvironment.getApplication().getFilesDir(), "qbank/wrong1.pdf").getPath());
        info.setTitle("Wrong questions 1");
        info.setCourseName("Wrong questions 1");
        info.setSkuId(3L);
        info.setSkuName("Accounting");
        info.setDownType(4);
        TextDownManager.getInstance();
        TextDownManager.addDownTaskInfo(info);
        TextDownBeanDao dao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        long until = System.currentTimeMillis() + 20000;
        while (dao.queryBuilder().where(TextDownBeanDao.Properties.DownState.eq(1)).count() == 0
                && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        OfflineCacheActivity offline = Robolectric.buildActivity(OfflineCacheActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView finished = offline.findViewById(R.id.lv_download);
        View row = finished.getAdapter().getView(0, null, finished);
        row.findViewById(R.id.rl_content_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent skuPdfs = shadowOf(offline).getNextStartedActivity();
        assertEquals(TkSkuPdfActivity.class.getName(), skuPdfs.getComponent().getClassName());

        TkSkuPdfActivity activity = Robolectric.buildActivity(TkSkuPdfActivity.class, skuPdfs).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pdfs = activity.findViewById(R.id.rlv_tk_pdf);
        assertEquals(1, pdfs.getAdapter().getItemCount());
        RecyclerView.ViewHolder holder = pdfs.getAdapter().createViewHolder(pdfs, pdfs.getAdapter().getItemViewType(0));
        pdfs.getAdapter().bindViewHolder(holder, 0);
        assertEquals("Wrong questions 1", ((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString());
    }
}
