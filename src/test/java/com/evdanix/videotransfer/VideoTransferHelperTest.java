/*
 * Follows the watch history of one video course from the study tab to the server and back. A
 * password login stores the user, and tapping the study tab's first video gives the player intent.
 * Opening the player stores the watch locally. The history is uploaded, the local copy is wiped,
 * and a download restores it with the catalogue's names. The other tests cover a sync against a
 * host that cannot be reached, reopening a partly watched file at its saved spot, and a pause then
 * resume of a download against a local socket. Results from the asynchronous callbacks land in an
 * AtomicReference that stays null until a callback fires. NAME_ASCENDING runs the a, b and c tests
 * before theSync…, so the API address that the c test and the sync test change is changed only
 * after the round-trip test has run.
 */
package com.evdanix.videotransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.evdanix.ai_class.ClassTestSupport;
import com.evdanix.bang.ui.learn.StudyFragment;
import com.evdanix.bang.ui.learn.adapter.StudyVideoAdapter;
import com.evdanix.duiabang.mainpage.MainActivity;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.video.ijk.DuiaIjkVideoView;
import com.evdanix.video.ui.VideoPlayActivity;
import com.evdanix.video.utils.ApplicationsHelper;
import com.evdanix.video.utils.UploadServiceManager;
import com.evdanix.video.utils.VideoHelper;
import com.evdanix.videotransfer.entity.DownloadInfoBean;
import com.evdanix.videotransfer.entity.UploadBean;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import unnamed.CompletionCallback;
import unnamed.VideoDownWrapper;


/**
 * VID-1: a signed-in user taps a video course of the main screen's study tab, which opens it through
 * VideoTransferHelper; the video module plays it and records the watch, uploads it to the video server, and a device
 * without it gets it back from there, named from the server's course catalogue, in the study record list and the
 * course's "learned up to" line.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the second test points the video API elsewhere
public class VideoTransferHelperTest {

    @Test
    public void aWatchedLectureIsUploadedAndComesBackNamedOnAnotherDevice() throws Exception {
        // blockingFirst waits for the login reply, and storing its user info is what makes
        // getUserId below return the new user.
        LoginUserInfoHelper.getInstance().insertDBUserInfo(ServiceGenerator.getService(RestClassApi.class)
                .passWordLogin("13800000001", "pass1234", 0, "", 0).blockingFirst().getResInfo());
        int uid = (int) LoginUserInfoHelper.getInstance().getUserId();
        VideoTransferHelper video = VideoTransferHelper.getInstance();
        video.login(true);
        SkuInfoHelper.setSkuId(RuntimeEnvironment.getApplication(), 1);
        SkuInfoHelper.setSkuGroupId(RuntimeEnvironment.getApplication(), 1);

        Intent player = tapStudyTabsFirstVideo();
        assertEquals(VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(1, player.getIntExtra("courseId", 0));
        VideoPlayActivity screen = Robolectric.buildActivity(VideoPlayActivity.class, player).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("初级会计实务精讲", ((TextView) root.getChildAt(0)).getText().toString());
        // Opening the player has already stored a watch for course 1, which is read back here from
        // local history.
        assertEquals("第1节", video.getLastVideoInfobyCoureseId(1, uid));

        AtomicReference<Boolean> uploaded = new AtomicReference<>();
        // Only onCompleted(true) leaves TRUE in the reference; a false result or an error leaves
        // FALSE.
        VideoHelper.getInstance().uploadVideoHistory(uid, callback(uploaded));
        waitFor(uploaded);
        assertEquals(Boolean.TRUE, uploaded.get());

        // Clearing the video_history preferences empties local history, as the null check proves,
        // so whatever is there after the download came from the server.
        ApplicationsHelper.context().getSharedPreferences("video_history", Context.MODE_PRIVATE).edit().clear().commit();
        assertNull(video.getLastVideoInfobyCoureseId(1, uid));
        AtomicReference<Boolean> downloaded = new AtomicReference<>();
        video.downloadVideoHistory(uid, null, callback(downloaded));
        waitFor(downloaded);
        assertEquals(Boolean.TRUE, downloaded.get());

        // After the download the line is built from the catalogue's chapter and lecture names, not
        // from the label stored when the player opened.
        assertEquals("第一章 总论 会计概念与目标", video.getLastVideoInfobyCoureseId(1, uid));
        // 50 is the largest number of records asked for; one lecture was watched, so exactly one
        // record comes back.
        List<UploadBean> records = video.getVideoWatchInfo(uid, 50);
        assertEquals(1, records.size());
        assertEquals("初级会计实务精讲", records.get(0).getTitle());
        assertEquals("会计概念与目标", records.get(0).getLectureName());
    }

    /** Without the video server the sync fails to the caller's callback and the device's history stays as it was. */
    @Test
    public void theSyncWithoutTheServerReportsTheErrorAndKeepsTheHistory() throws Exception {
        VideoTransferHelper video = VideoTransferHelper.getInstance();
        int uid = (int) com.evdanix.frame.UserInfoHelper.getUserId();
        // Names under the .invalid top-level domain never resolve, so the history request fails
        // and onError leaves FALSE.
        video.initApiUrl("https://video-api.invalid/", "", "", "");
        video.gotoVideoPlay(true, true, 0, 2, -1, 1, 1);
        AtomicReference<Boolean> downloaded = new AtomicReference<>();
        video.downloadVideoHistory(uid, null, callback(downloaded));
        waitFor(downloaded);
        assertEquals(Boolean.FALSE, downloaded.get());
        // The failed download leaves the local line for course 2 as it was.
        assertEquals("第1节", video.getLastVideoInfobyCoureseId(2, uid));
    }

    /** A lecture the user watched partly (here one downloaded) opens at the spot where the user left it. */
    @Test
    public void bAPartlyWatchedLectureOpensWhereTheUserLeftIt() {
        int uid = (int) com.evdanix.frame.UserInfoHelper.getUserId();
        UploadServiceManager history = UploadServiceManager.getUploadManager(RuntimeEnvironment.getApplication());
        // A watch is stored for course 3, lecture 2, then progress of 61000 ms out of 120000. The
        // player is opened on the same course, lecture and a local path, so it should seek to
        // 61000.
        history.recordWatch(uid, 1, 3, 2, "经济法基础", 0);
        history.recordProgress(uid, 3, 2, 61000, 120000, false);
        VideoPlayActivity screen = Robolectric.buildActivity(VideoPlayActivity.class, new Intent().putExtra("courseId", 3)
                .putExtra("lectureId", 2L).putExtra("videoPath", "/sdcard/video/3_2.mp4")).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(61000, ((DuiaIjkVideoView) root.getChildAt(1)).getCurrentPosition());
    }

    /** A download that the user pauses stops; resumed, it runs again, and the stopped fetch's end does not fail it. */
    @Test
    public void cAPausedThenResumedDownloadKeepsDownloading() throws Exception {
        // Port 0 takes any free port on the loopback address. With a 5 s timeout, accept throws
        // instead of blocking forever if no request arrives.
        try (ServerSocket api = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            api.setSoTimeout(5000);
            VideoTransferHelper video = VideoTransferHelper.getInstance();
            video.initApiUrl("http://127.0.0.1:" + api.getLocalPort() + "/", "", "", "");
            video.addVideoDownloadList(false, 3, 7, 1, "经济法基础", "3_7.mp4", (code, path) -> { });
            DownloadInfoBean info = video.getDownloadingVideoList(1).get(0);
            VideoDownWrapper.start(info, null);
            // accept returns once the download's first request connects. That request is never
            // answered, so the fetch stays open.
            Socket first = api.accept(); // the download asks for the video's address
            // The order matters: the stop and the second start happen while the first fetch is
            // still hanging, so its failure arrives after the download has been resumed.
            VideoDownWrapper.stop(info, null);
            VideoDownWrapper.start(info, null);
            // Closing the unanswered connection ends the old fetch with an error, which must not
            // change the state of the resumed download.
            first.close(); // the paused download's answer breaks off
            Thread.sleep(1000);
            // The state is read after a second, which gives the broken fetch time to report.
            assertEquals(1, info.getStateInte());
        }
    }

    /** The main screen's study tab, its video courses from the back end, a tap on the first. */
    private static Intent tapStudyTabsFirstVideo() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advancing the clock by 1100 ms lets delayed startup posts run before the tab is tapped,
        // and again afterwards for the tab's own loading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        main.findViewById(com.evdanix.duiabang.R.id.rl_learn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Drains the activities the main screen started on its own, so the last call returns only
        // the intent from the tap.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen opened by itself before the tap
        }
        StudyFragment study = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof StudyFragment) study = (StudyFragment) f;
        }
        DelegateAdapter adapters = (DelegateAdapter) study.getBinding().mainView.getAdapter();
        AtomicReference<StudyVideoAdapter> videos = new AtomicReference<>();
        // The course list arrives from the back end asynchronously, so this waits until the
        // DelegateAdapter holds a StudyVideoAdapter that has items.
        ClassTestSupport.waitFor(() -> {
            for (int a = 0; a < adapters.getAdaptersCount(); a++) {
                if (adapters.findAdapterByIndex(a) instanceof StudyVideoAdapter) {
                    videos.set((StudyVideoAdapter) adapters.findAdapterByIndex(a));
                }
            }
            return videos.get() != null && videos.get().getItemCount() > 0;
        });
        // The first item's holder is created and bound by hand, so its click handler runs without
        // laying out the list.
        StudyVideoAdapter.VideoViewHolder holder = videos.get().createViewHolder(study.getBinding().mainView, 0);
        videos.get().bindViewHolder(holder, 0);
        holder.itemView.findViewById(com.evdanix.bang.R.id.iv_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Each path sets a non-null value; onError maps to false, so callers cannot tell a failure
     * from an error.
     */
    private static CompletionCallback callback(AtomicReference<Boolean> result) {
        return new CompletionCallback() {
            @Override
            public void onCompleted(boolean isSuccess) {
                result.set(isSuccess);
            }

            @Override
            public void onError(Throwable e) {
                result.set(false);
            }
        };
    }

    /**
     * Polls for up to 20 s of real time. Each round advances the main looper by 200 ms of fake
     * time and sleeps 50 ms so background threads can post results. On timeout it returns with the
     * value still null, and the caller's assert then fails on it.
     */
    private static void waitFor(AtomicReference<Boolean> result) throws InterruptedException {
        long until = System.currentTimeMillis() + 20000;
        while (result.get() == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }
}
