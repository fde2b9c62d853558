package com.evdanix.mock.view;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.evdanix.duia_offline.OfflineWalk;
import com.evdanix.qbank.QbankWalk;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.tool_core.utils.FileEncoder;
import com.evdanix_mock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;

import unnamed.DaoManager;

import duia.duiaapp.login.LoginWalk;

/**
 * MK-4: on the order page of the next open mock (study tab, 押题预测), user 40, who has shared the mock, taps its
 * courseware: the stand-in's PDF is downloaded, a second tap opens it in the reader, and leaving the reader keeps
 * the reading record of that file.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenTextActivityTest {

    @Test
    public void theDownloadedCoursewareOpensInTheReaderWhichKeepsTheReading() throws Exception {
        MockExamOrderActivity order = OfflineWalk.tapMockCourseware(40);
        // on mobile data the download waits to be let go on
        Dialog mobile = LoginWalk.inShownDialogs(d -> d instanceof AlertDialog && LoginWalk.on(d, order) ? d : null);
        if (mobile instanceof AlertDialog) ((AlertDialog) mobile).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextDownBeanDao dao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        waitFor(() -> {
            TextDownBean kept = dao.queryBuilder().where(TextDownBeanDao.Properties.CourseId.eq(901)).list().stream().findFirst().orElse(null);
            return kept != null && kept.getDownState() == 1;
        });

        QbankWalk.drain();
        waitFor(() -> { // taps within a second of the last one are dropped
            order.findViewById(R.id.iv_course_textbook).performClick();
            return shadowOf(order).peekNextStartedActivity() != null;
        });
        Intent reader = QbankWalk.next();
        assertEquals(OpenTextActivity.class.getName(), reader.getComponent().getClassName());
        String path = reader.getStringExtra("filePath");
        ActivityController<OpenTextActivity> read = Robolectric.buildActivity(OpenTextActivity.class, reader).setup();
        String pdf = new String(FileEncoder.decode(new File(FileEncoder.getEncryptFilePath(path))), StandardCharsets.US_ASCII);
        assertTrue(pdf, pdf.startsWith("%PDF-") && pdf.contains("Mock exam 901 courseware"));

        read.pause();
        assertEquals(0, dao.queryBuilder().where(TextDownBeanDao.Properties.Filepath.eq(path)).list().get(0).getMaxReadPageNum()); // -1 until read
    }
}
