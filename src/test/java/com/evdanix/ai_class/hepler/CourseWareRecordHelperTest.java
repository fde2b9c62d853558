/*
 * Three tests on lesson courseware and reading records, each record keyed by class, lesson and
 * student id. The first goes through the UI from the class home; the other two call
 * AiClassFrameHelper directly after signIn. The entity helper takes the student id from the
 * signed-in user, so signIn must run before it. Records are readable at once after
 * uploadPdfRecord, and needUpload drops to 0 only later.
 */
package com.evdanix.ai_class.hepler;

import static com.evdanix.ai_class.ClassTestSupport.signIn;
import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.CoursewareRecordBean;
import com.evdanix.ai_class.frame.CoursewareUploadEntity;
import com.evdanix.ai_class.ui.home.ClassHome;
import com.evdanix.ai_class.ui.opentext.view.OpenTextActivity;
import com.evdanix.ai_class.ui_new.course.view.course.CourseActivity;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DaoManager;

import duia.duiaapp.login.LoginWalk;

/**
 * AIC-7 (a lesson's courseware, downloaded and read in the PDF reader): from the start, the lessons of class 71
 * (the class home's "课程" tile), where the courseware button of a lesson downloads the server's file and, once
 * done, opens it in the reader, whose reading position reaches the server. The reading position is kept per
 * class, lesson and student and stays marked until the server accepts it; courseware that the teacher changed
 * loses its download and is read from the start again.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseWareRecordHelperTest {

    @Test
    public void aLessonsCoursewareIsDownloadedThenOpensInTheReaderWhoseReadingIsKept() throws Exception {
        // Reaches class 71's lessons as user 1, then presses the courseware button in the row
        // titled "会计要素"; this press starts a download, not a screen.
        CourseActivity course = ClassHome.course(1, "初级会计实务精讲班");
        ClassHome.press(course, "会计要素", R.id.rl_course_ware);
        // on mobile data the download waits to be let go on
        Dialog mobile = LoginWalk.inShownDialogs(d -> d instanceof AlertDialog && LoginWalk.on(d, course) ? d : null);
        // The dialog may not appear; the instanceof check also rejects null, so the test goes on
        // either way.
        if (mobile instanceof AlertDialog) ((AlertDialog) mobile).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextDownBeanDao dao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        // Polls the DAO until lesson 8001 has exactly one row and that row's downState is 1.
        waitFor(() -> {
            List<TextDownBean> kept = dao.queryBuilder().where(TextDownBeanDao.Properties.CourseId.eq(8001)).list();
            return kept.size() == 1 && kept.get(0).getDownState() == 1;
        });
        // The kept download URL must end with the server's file name for lesson 8001.
        assertTrue(dao.queryBuilder().where(TextDownBeanDao.Properties.CourseId.eq(8001)).unique().getDownUrl()
                .endsWith("courseware8001.pdf"));

        // The same button, tapped again once the download is done, now opens the reader instead.
        Intent reader = ClassHome.tap(course, "会计要素", R.id.rl_course_ware);
        assertEquals(OpenTextActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("会计要素", reader.getStringExtra("fileName"));
        // The reader is set up and then paused, and the record for class 71, lesson 8001, student
        // 1 is polled until needUpload reaches 0.
        Robolectric.buildActivity(OpenTextActivity.class, reader).setup().pause();
        waitFor(() -> {
            CoursewareRecordBean read = AiClassFrameHelper.getPdfRecordById(71, 8001, 1);
            return read != null && read.getNeedUpload() == 0; // accepted by the server
        });
        assertEquals("会计要素", AiClassFrameHelper.getPdfRecordById(71, 8001, 1).getCourseName());
    }

    @Test
    public void readingPositionIsKeptUntilTheServerAcceptsIt() throws Exception {
        signIn(7);
        // Records page 12 of 40 for student 7 in class 71, lesson 8002.
        AiClassFrameHelper.uploadPdfRecord(7, entity(71, 8002, 12, 40), "第一章", "货币资金");

        // Read without waiting: the record is kept locally before the server answers.
        CoursewareRecordBean kept = AiClassFrameHelper.getPdfRecordById(71, 8002, 7);
        assertEquals(12, kept.getProgress());
        assertEquals(40, kept.getTotalLenght());
        assertEquals("货币资金", kept.getCourseName());
        // accepted by the server
        waitFor(() -> AiClassFrameHelper.getPdfRecordById(71, 8002, 7).getNeedUpload() == 0);
        // Lookups match on the student too, so the same class and lesson for student 8 finds
        // nothing.
        assertNull("another student's record", AiClassFrameHelper.getPdfRecordById(71, 8002, 8));

        // A lesson id of 0 leaves no record behind, even for the signed-in student.
        AiClassFrameHelper.uploadPdfRecord(7, entity(71, 0, 3, 40), "第一章", "货币资金");
        assertNull("a reading without its lesson is not kept", AiClassFrameHelper.getPdfRecordById(71, 0, 7));
    }

    @Test
    public void changedCoursewareIsDownloadedAgainAndReadFromTheStart() throws Exception {
        signIn(9);
        // Sets up a finished download: an empty file, a DAO row that points to it, and a record at
        // page 30 of 40.
        File pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), "71_8003.pdf");
        assertTrue(pdf.createNewFile());
        TextDownBean down = new TextDownBean();
        down.setClassId(71);
        down.setCourseId(8003);
        down.setFilepath(pdf.getPath());
        TextDownBeanDao dao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        dao.insert(down);
        AiClassFrameHelper.uploadPdfRecord(9, entity(71, 8003, 30, 40), "第一章", "存货");

        // Drops the downloaded file and its row for class 71, lesson 8003.
        AiClassFrameHelper.delRecord(pdf.getPath(), 71, 8003, "第一章", "存货");

        // Both the file and its DAO row are gone, while the record stays with progress reset to 0
        // and its lesson name kept.
        assertFalse(pdf.exists());
        assertTrue(dao.queryBuilder().where(TextDownBeanDao.Properties.Filepath.eq(pdf.getPath())).list().isEmpty());
        CoursewareRecordBean record = AiClassFrameHelper.getPdfRecordById(71, 8003, 9);
        assertEquals(0, record.getProgress());
        assertEquals("存货", record.getCourseName());
    }

    /**
     * Builds an upload for the signed-in student; page and pages become progress and total length.
     */
    private static CoursewareUploadEntity entity(int classId, int courseId, int page, int pages) {
        CoursewareUploadEntity entity = new CoursewareUploadEntity();
        entity.setClassId(classId);
        entity.setClassScheduleCourseId(courseId);
        // The student id from UserInfoHelper is narrowed to int, as the entity's setter takes.
        entity.setStudentId((int) UserInfoHelper.getStudentId());
        entity.setProgress(page);
        entity.setTotalLenght(pages);
        return entity;
    }
}
