package com.evdanix.videotransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evdanix.video.ui.VideoPlayActivity;
import com.evdanix.video.utils.ApplicationsHelper;
import com.evdanix.video.utils.VideoHelper;
import com.evdanix.videotransfer.entity.UploadBean;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import unnamed.CompletionCallback;


/**
 * VID-1: the app opens a course's video through VideoTransferHelper as its learn tab does; the video module plays it
 * and records the watch, uploads it to the video server, and a device without it gets it back from there, named from the
 * server's course catalogue, in the study record list and the course's "learned up to" line.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the program keeps the first test's Application as its context
public class VideoTransferHelperTest {

    @Test
    public void aWatchedLectureIsUploadedAndComesBackNamedOnAnotherDevice() throws Exception {
        LoginUserInfoHelper.getInstance().insertDBUserInfo(ServiceGenerator.getService(RestClassApi.class)
                .passWordLogin("13800000001", "pass1234", 0, "", 0).blockingFirst().getResInfo());
        int uid = (int) LoginUserInfoHelper.getInstance().getUserId();
        VideoTransferHelper video = VideoTransferHelper.getInstance();
        video.init(1, false, "http://assets.example/image/share.png", "app.videoReceiver.action", true);
        video.initApiUrl("https://course-api.example//video/", "http://img.example/", "https://course-api.example/",
                "https://course-api.example//video/");
        video.login(true);

        video.gotoVideoPlay(true, true, 0, 1, -1, 1, 1);
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(1, player.getIntExtra("courseId", 0));
        assertEquals("第1节", video.getLastVideoInfobyCoureseId(1, uid));

        AtomicReference<Boolean> uploaded = new AtomicReference<>();
        VideoHelper.getInstance().uploadVideoHistory(uid, callback(uploaded));
        waitFor(uploaded);
        assertEquals(Boolean.TRUE, uploaded.get());

        ApplicationsHelper.context().getSharedPreferences("video_history", Context.MODE_PRIVATE).edit().clear().commit();
        assertNull(video.getLastVideoInfobyCoureseId(1, uid));
        AtomicReference<Boolean> downloaded = new AtomicReference<>();
        video.downloadVideoHistory(uid, null, callback(downloaded));
        waitFor(downloaded);
        assertEquals(Boolean.TRUE, downloaded.get());

        assertEquals("第一章 总论 会计概念与目标", video.getLastVideoInfobyCoureseId(1, uid));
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
        video.initApiUrl("https://video-api.invalid/", "", "", "");
        video.gotoVideoPlay(true, true, 0, 2, -1, 1, 1);
        AtomicReference<Boolean> downloaded = new AtomicReference<>();
        video.downloadVideoHistory(uid, null, callback(downloaded));
        waitFor(downloaded);
        assertEquals(Boolean.FALSE, downloaded.get());
        assertEquals("第1节", video.getLastVideoInfobyCoureseId(2, uid));
    }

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

    private static void waitFor(AtomicReference<Boolean> result) throws InterruptedException {
        long until = System.currentTimeMillis() + 20000;
        while (result.get() == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }
}
