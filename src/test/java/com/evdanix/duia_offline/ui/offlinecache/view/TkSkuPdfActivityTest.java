package com.evdanix.duia_offline.ui.offlinecache.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.duia_offline.OfflineWalk;
import com.evdanix.duia_offline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * OFF-4: user 37 exports the wrong questions of the wrong-question book (OfflineWalk.exportWrongQuestions); the
 * stand-in's PDF, once downloaded, makes its SKU a row of the finished downloads (Mine tab, offline row); the row
 * opens the SKU's PDF list, which shows the export under the name that the stand-in gave it.
 */
@RunWith(RobolectricTestRunner.class)
public class TkSkuPdfActivityTest {

    @Test
    public void anExportedPdfIsListedUnderItsSku() throws Exception {
        OfflineWalk.exportWrongQuestions(37, "初级会计实务");

        Intent skuPdfs = OfflineWalk.tapFinished(OfflineWalk.openOfflineCache(37), 0);
        assertEquals(TkSkuPdfActivity.class.getName(), skuPdfs.getComponent().getClassName());

        TkSkuPdfActivity activity = Robolectric.buildActivity(TkSkuPdfActivity.class, skuPdfs).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pdfs = activity.findViewById(R.id.rlv_tk_pdf);
        assertEquals(1, pdfs.getAdapter().getItemCount());
        RecyclerView.ViewHolder holder = pdfs.getAdapter().createViewHolder(pdfs, pdfs.getAdapter().getItemViewType(0));
        pdfs.getAdapter().bindViewHolder(holder, 0);
        assertEquals("初级会计实务错题1道", ((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString());
    }
}
