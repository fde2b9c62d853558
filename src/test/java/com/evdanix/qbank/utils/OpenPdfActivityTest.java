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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * QB-15: nothing in the app starts the PDF viewer but the question-bank PDFs of the offline downloads (README,
 * question bank): user 37's export of the wrong-question book (OfflineWalk.exportWrongQuestions), once
 * downloaded, is listed under its SKU (Mine tab, offline row), and its row opens the viewer on the stand-in's PDF,
 * whose share button offers WeChat and QQ.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenPdfActivityTest {

    @Test
    public void aDownloadedExportOpensInTheViewerAndIsOfferedForSharing() throws Exception {
        OfflineWalk.exportWrongQuestions(37, "初级会计实务");

        TkSkuPdfActivity pdfs = QbankWalk.open(TkSkuPdfActivity.class, OfflineWalk.tapFinished(OfflineWalk.openOfflineCache(37), 0),
                "初级会计实务错题1道");
        QbankWalk.drain();
        RecyclerView list = QbankWalk.laidOut(pdfs.findViewById(com.evdanix.duia_offline.R.id.rlv_tk_pdf));
        list.getChildAt(0).performClick();
        Intent viewer = QbankWalk.next();
        assertEquals(OpenPdfActivity.class.getName(), viewer.getComponent().getClassName());
        String pdfFile = new String(Files.readAllBytes(Paths.get(viewer.getStringExtra("filePath"))), StandardCharsets.US_ASCII);
        assertTrue(pdfFile, pdfFile.startsWith("%PDF-") && pdfFile.contains("Wrong questions of subject 101"));

        OpenPdfActivity pdf = Robolectric.buildActivity(OpenPdfActivity.class, viewer).setup().get();
        pdf.findViewById(R.id.ib_pdf_share).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        assertNotNull(share.getContentView().findViewById(R.id.ll_share_wx));
        assertNotNull(share.getContentView().findViewById(R.id.ll_share_qq));
    }
}
