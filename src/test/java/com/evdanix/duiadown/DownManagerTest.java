/*
 * Drives the download manager singleton with hand-built tasks and polls their status. Polling
 * idles the main looper in virtual time while real time passes for the work done off it. Wi-Fi is
 * made the active network before a download is expected to run. One test then checks the file
 * length and the row saved in the database, one checks a replay archive's unpacked folder, and one
 * checks the codes addTask answers. The codes asserted are 10 when a task is taken, 40 when a
 * shown field is missing, and 20 when a file is already a task.
 */
package com.evdanix.duiadown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.dao.DownTaskEntityDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import unnamed.DaoManager;

/**
 * OFF-5: the download engine that the app's start starts (OfflineManager.initDown) takes a task, fetches its file from the
 * back end on Wi-Fi in its once-a-second loop, and keeps it as downloaded (status 400) in DOWN_TASK_ENTITY.
 */
@RunWith(RobolectricTestRunner.class)
public class DownManagerTest {

    @Test
    public void anAddedTaskIsDownloadedToDiskAndSavedAsDone() throws Exception {
        // Set before addTask, so that when the loop looks at the network it finds Wi-Fi.
        startOnWifi();

        DownTaskEntity task = task(30, 11, "lesson 1", "audio-11");
        // For this type 30 task the fetched address is column2, while downUrl holds only
        // "audio-11". The query's size=20000 matches the 20000-byte length checked below.
        task.setColumn2("https://tu.edu.example/down/file?name=lesson11.mp3&size=20000");
        assertEquals(10, DownManager.getInstance().addTask(task));

        // Returns after at most 20 seconds even if the status never arrives, so the assertion that
        // follows is what reports a timeout.
        waitForStatus(task, 400);

        assertEquals(400, task.getStatus());
        File file = new File(task.getFilePath());
        assertEquals(20000, file.length());
        // Clearing the session drops its cached entities, so the query reads the stored row and
        // does not hand back the same object as task.
        DaoManager.getInstance().getDaoSession().clear();
        DownTaskEntity saved = DaoManager.getInstance().getDaoSession().getDownTaskEntityDao().queryBuilder()
                .where(DownTaskEntityDao.Properties.FileName.eq(task.getFileName())).unique();
        assertEquals(400, saved.getStatus());
        // A finished task still counts as a task for its file name.
        assertTrue(DownManager.getInstance().isOnTask(task.getFileName()));
    }

    /** A class replay (downType 20) goes through the replay downloader: its archive is fetched, then unpacked (12). */
    @Test
    public void aReplayArchiveIsDownloadedAndUnpacked() throws Exception {
        startOnWifi();

        // Unlike type 30, this task's archive address is its downUrl.
        DownTaskEntity task = task(20, 12, "replay 1", "https://tu.edu.example/down/file?name=replay12.zip");
        assertEquals(10, DownManager.getInstance().addTask(task));

        waitForStatus(task, 12);

        assertEquals(12, task.getStatus());
        String path = task.getFilePath();
        // The unpacked folder is the file path minus its last extension, so a path
        // ".../replay12.zip" is looked in as ".../replay12/index.txt".
        File unpacked = new File(path.substring(0, path.lastIndexOf('.')), "index.txt");
        assertTrue(unpacked.isFile());
    }

    /** A task lacking what the lists show is refused (40), and one whose file is already a task is not added twice (20). */
    @Test
    public void incompleteAndRepeatedTasksAreRefused() {
        // A null course name gives 40.
        DownTaskEntity task = task(20, 13, null, "https://tu.edu.example/down/file?name=replay13.zip");
        assertEquals(40, DownManager.getInstance().addTask(task));

        task.setCourseName("replay 13");
        // Once the same task has the name, it gives 10.
        assertEquals(10, DownManager.getInstance().addTask(task));
        // A fresh entity with the same downUrl gives 20, so repeats are caught from the address
        // even on a new object.
        assertEquals(20, DownManager.getInstance().addTask(task(20, 13, "replay 13", task.getDownUrl())));
    }

    private static void startOnWifi() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are detailed state, type Wi-Fi, subtype 0, available true and state
        // connected, set on the shadow's active network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Every task starts at status 100 with fixed class and chapter fields. Only type, course id,
     * course name and address vary between tests.
     */
    private static DownTaskEntity task(int downType, int courseId, String courseName, String downUrl) {
        DownTaskEntity task = new DownTaskEntity();
        task.setDownType(downType);
        task.setStatus(100);
        task.setCourseId(courseId);
        task.setClassID("7");
        task.setClassName("class");
        task.setChapterName("chapter 1");
        task.setCourseName(courseName);
        task.setDownUrl(downUrl);
        return task;
    }

    private static void waitForStatus(DownTaskEntity task, int status) throws InterruptedException {
        long until = System.currentTimeMillis() + 20000;
        while (task.getStatus() != status && System.currentTimeMillis() < until) {
            // Each round advances the main looper 500 ms of virtual time and sleeps 50 ms of real
            // time. A once-a-second loop therefore needs about two rounds to tick.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            Thread.sleep(50);
        }
    }
}
