package com.evdanix.ai_class.hepler;

import static com.evdanix.ai_class.ClassTestSupport.signIn;
import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.CoursewareRecordBean;
import com.evdanix.ai_class.frame.CoursewareUploadEntity;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.DaoManager;

/**
 * AIC-7 (courseware read in the PDF reader): the reading position is kept per class, lesson and student and
 * stays marked until the server accepts it; courseware that the teacher changed loses its download and is read
 * from the start again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CourseWareRecordHelperTest {

    @Test
    public void readingPositionIsKeptUntilTheServerAcceptsIt() throws Exception {
        signIn(7);
        AiClassFrameHelper.uploadPdfRecord(7, entity(71, 8002, 12, 40), "第一章", "货币资金");

        CoursewareRecordBean kept = AiClassFrameHelper.getPdfRecordById(71, 8002, 7);
        assertEquals(12, kept.getProgress());
        assertEquals(40, kept.getTotalLenght());
        assertEquals("货币资金", kept.getCourseName());
        // accepted by the server
        waitFor(() -> AiClassFrameHelper.getPdfRecordById(71, 8002, 7).getNeedUpload() == 0);
        assertNull("another student's record", AiClassFrameHelper.getPdfRecordById(71, 8002, 8));

        AiClassFrameHelper.uploadPdfRecord(7, entity(71, 0, 3, 40), "第一章", "货币资金");
        assertNull("a reading without its lesson is not kept", AiClassFrameHelper.getPdfRecordById(71, 0, 7));
    }

    @Test
    public void changedCoursewareIsDownloadedAgainAndReadFromTheStart() throws Exception {
        signIn(9);
        File pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), "71_8003.pdf");
        assertTrue(pdf.createNewFile());
        TextDownBean down = new TextDownBean();
        down.setClassId(71);
        down.setCourseId(8003);
        down.setFilepath(pdf.getPath());
        TextDownBeanDao dao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        dao.insert(down);
        AiClassFrameHelper.uploadPdfRecord(9, entity(71, 8003, 30, 40), "第一章", "存货");

        AiClassFrameHelper.delRecord(pdf.getPath(), 71, 8003, "第一章", "存货");

        assertFalse(pdf.exists());
        assertTrue(dao.queryBuilder().where(TextDownBeanDao.Properties.Filepath.eq(pdf.getPath())).list().isEmpty());
        CoursewareRecordBean record = AiClassFrameHelper.getPdfRecordById(71, 8003, 9);
        assertEquals(0, record.getProgress());
        assertEquals("存货", record.getCourseName());
    }

    private static CoursewareUploadEntity entity(int classId, int courseId, int page, int pages) {
        CoursewareUploadEntity entity = new CoursewareUploadEntity();
        entity.setClassId(classId);
        entity.setClassScheduleCourseId(courseId);
        entity.setStudentId((int) UserInfoHelper.getStudentId());
        entity.setProgress(page);
        entity.setTotalLenght(pages);
        return entity;
    }
}
