package com.evdanix.qbank.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.duia_offline.OfflineWalk;
import com.evdanix.duia_offline.ui.offlinecache.view.TkSkuPdfActivity;
import com.evdanix.qbank.QbankWalk;
import com.evdanix.qbank.R;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * QB-15: nothing in the app starts the PDF viewer but the question-bank PDFs of the offline downloads (README,
 * qbank from the start): a downloaded export is listed under its SKU (Mine tab, offline row), and its row opens the
 * viewer on that file, whose share button offers WeChat and QQ.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenPdfActivityTest {

    @Test
    public void aDownloadedExportOpensInTheViewerAndIsOfferedForSharing() throws Exception {
        TextDownTaskInfo info = new TextDownTaskInfo();
        info.setDownUrl("https://tu.edu.example/down/file?name=wrong2.pdf&size=4000");
        info.setFilepath(new File(RuntimeEnvironment.getApplication().getFilesDir(), "qbank/wrong2.pdf").getPath());
        info.setTitle("Wrong questions 2");
        info.setCourseName("Wrong questions 2");
        info.setSkuId(3L);
        info.setSkuName("Accounting");
        info.setDownType(4);
        OfflineWalk.download(info);

        TkSkuPdfActivity pdfs = QbankWalk.open(TkSkuPdfActivity.class, OfflineWalk.tapFinished(OfflineWalk.openOfflineCache(), 0),
                "Wrong questions 2");
        QbankWalk.drain();
        RecyclerView list = QbankWalk.laidOut(pdfs.findViewById(com.evdanix.duia_offline.R.id.rlv_tk_pdf));
        list.getChildAt(0).performClick();
        Intent viewer = QbankWalk.next();
        assertEquals(OpenPdfActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(info.getFilepath(), viewer.getStringExtra("filePath"));

        OpenPdfActivity pdf = Robolectric.buildActivity(OpenPdfActivity.class, viewer).setup().get();
        pdf.findViewById(R.id.ib_pdf_share).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        assertNotNull(share.getContentView().findViewById(R.id.ll_share_wx));
        assertNotNull(share.getContentView().findViewById(R.id.ll_share_qq));
    }
}
