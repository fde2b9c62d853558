package com.evdanix.duia_offline.ui.offlinecache.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.duia_offline.OfflineWalk;
import com.evdanix.duia_offline.R;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * OFF-4: an exported question-bank PDF, once downloaded, makes its SKU a row of the finished downloads (Mine tab,
 * offline row); the row opens the SKU's PDF list, which shows the PDF.
 */
@RunWith(RobolectricTestRunner.class)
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
        OfflineWalk.download(info);

        Intent skuPdfs = OfflineWalk.tapFinished(OfflineWalk.openOfflineCache(), 0);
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
