/*
 * Drives the text download engine on Robolectric in two tests. The first hands a new courseware
 * task to TextDownManager, then polls the downloads database until a record for its file path
 * appears. The second saves a half-written task in DownloadDatabase and restarts every download.
 * Both wait for at most 20 seconds, idling the main looper between checks so that callbacks posted
 * there can run.
 */
package com.evdanix.textdown.download.courseware;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import unnamed.DaoManager;
import unnamed.DownloadDatabase;
import unnamed.TextDownManager;

/**
 * OFF-6: a courseware task handed to the text download engine is fetched from the back end into its file, leaves
 * the download queue, and is listed among the downloaded texts.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseWareDownManagerTest {

    @Test
    public void aCoursewareDownloadEndsOnDiskAndListedAsDownloaded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The file path is the key that the downloaded-texts query and the download-queue query
        // below both match on.
        File file = new File(context.getFilesDir(), "courseware/7/chapter1.pdf");
        TextDownTaskInfo info = new TextDownTaskInfo();
        info.setDownUrl("https://tu.edu.example/down/file?name=chapter1.pdf&size=10000");
        info.setFilepath(file.getPath());
        info.setDownType(1);
        info.setClassId(7);
        info.setCourseId(11);
        info.setTitle("chapter 1");

        // The returned instance is discarded; the call only makes sure the manager exists before
        // the static add below.
        TextDownManager.getInstance();
        TextDownManager.addDownTaskInfo(info);

        TextDownBeanDao dao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        List<TextDownBean> done = null;
        // Polls for the downloaded-text row. Done is assigned on the first pass, so if time runs
        // out it is an empty list and the size check below fails rather than throwing.
        long until = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            done = dao.queryBuilder().where(TextDownBeanDao.Properties.Filepath.eq(file.getPath())).list();
            if (!done.isEmpty()) break;
            Thread.sleep(50);
        }

        assertEquals(1, done.size());
        // The finished row is expected to carry a downState of 1, and the file must hold exactly
        // the 10000 bytes named by the URL's size parameter.
        assertEquals(1, done.get(0).getDownState());
        assertEquals("chapter 1", done.get(0).getTitle());
        assertEquals(10000, file.length());
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).startsWith("file chapter1.pdf"));
        // Null means the task has left the download queue.
        assertNull(DownloadDatabase.getInstance().queryDowningByFilepath(file.getPath()));
    }

    /** A task stopped part way resumes from its saved length: the rest is asked for by Range and written after it. */
    @Test
    public void aStoppedDownloadResumesWhereItStopped() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        byte[] whole = new byte[3000];
        byte[] line = "file part.pdf\n".getBytes(StandardCharsets.UTF_8);
        // Fills 3000 bytes by repeating the 14-byte line, so every offset holds a known byte:
        // offset 1000 is 1000 mod 14 = 6, the 'a' of part.
        for (int i = 0; i < whole.length; i++) whole[i] = line[i % line.length];
        File file = new File(context.getFilesDir(), "part.pdf");
        // Only the first 1000 bytes go to disk, matching the saved read length of 1000 out of a
        // count length of 3000.
        Files.write(file.toPath(), Arrays.copyOf(whole, 1000));
        TextDownTaskInfo info = new TextDownTaskInfo();
        info.setDownUrl("https://tu.edu.example/down/file?name=part.pdf&size=3000");
        info.setFilepath(file.getPath());
        info.setDownType(1);
        info.setReadLength(1000);
        info.setCountLength(3000);
        info.setStateInte(2);
        DownloadDatabase.getInstance().save(info);

        TextDownManager.updateDowninginfos(); // as the offline list does before its downloading screen opens
        TextDownManager.getInstance().clickStartAll();
        long until = System.currentTimeMillis() + 20000;
        while (DownloadDatabase.getInstance().queryDowningByFilepath(file.getPath()) != null
                && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // Comparing all 3000 bytes checks that the 1000 kept bytes were left as they were and that
        // the remaining 2000 follow them in order.
        assertArrayEquals(whole, Files.readAllBytes(file.toPath()));
    }
}
