package com.evdanix.ai_class.ui.devicecheck.view;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.home.ClassHome;
import com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The device check before class (AIC-16), from the start: the "设备检测" service at the end of the services row
 * on the home of user 41's interview class 75 (whose class type the server hides no service of); its start screen,
 * the camera page, then the microphone page; the result screen tells what is missing. An ordinary class lists none.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceCheckTest {

    @After
    public void quiet() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void aVoiceOnTheMicrophonePassesAndTheMissingCameraPermissionIsOffered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the student reads the numbers aloud: every block the microphone gives is loud
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, (short) 2000);
                return size;
            }
        });

        CourseHomeActivity home = ClassHome.classHome(41, "面试冲刺班");
        ClassHome.tile(home, R.id.tv_title_anchor_3); // "服务": the home scrolls to its services
        RecyclerView services = home.findViewById(R.id.rlv_service_subject);
        services.scrollToPosition(services.getAdapter().getItemCount() - 1); // swiped to the row's end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent start = ClassHome.tap(home, "设备检测", R.id.v_service_replace);
        assertEquals(BeginCheckActivity.class.getName(), start.getComponent().getClassName());
        BeginCheckActivity begin = Robolectric.buildActivity(BeginCheckActivity.class, start).setup().get();
        begin.findViewById(R.id.tv_start_check).performClick();
        Intent next = shadowOf(begin).getNextStartedActivity();
        assertEquals(DeciveCheckActivity.class.getName(), next.getComponent().getClassName());

        DeciveCheckActivity check = Robolectric.buildActivity(DeciveCheckActivity.class, next).setup().get();
        ViewPager pager = check.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        // no camera permission: the camera page offers it, and its countdown runs out
        assertEquals(View.VISIBLE, check.findViewById(R.id.rl_no_video_permission).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(1, pager.getCurrentItem());

        Intent result = null;
        for (int i = 0; i < 200 && (result = shadowOf(check).getNextStartedActivity()) == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertNotNull(result);
        assertTrue(check.isFinishing());
        // heard before its countdown ran out, camera not allowed
        assertEquals(104, result.getIntExtra("CHECK_RESULT", -1));

        CheckResultActivity shown = Robolectric.buildActivity(CheckResultActivity.class, result).setup().get();
        assertEquals("相机权限", ((TextView) shown.findViewById(R.id.tv_check_action)).getText().toString());
        assertEquals(View.GONE, shown.findViewById(R.id.fl_check_success).getVisibility());
    }

    /** Class 72 is no interview class: its services row, of which the server hides nothing, ends without the check. */
    @Test
    public void anOrdinaryClassListsNoDeviceCheck() throws Exception {
        CourseHomeActivity home = ClassHome.classHome(1, "经济法基础冲刺班");
        ClassHome.tile(home, R.id.tv_title_anchor_3);
        RecyclerView services = home.findViewById(R.id.rlv_service_subject);
        services.scrollToPosition(services.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> ClassHome.find(services, "投诉建议") != null);
        assertNull(ClassHome.find(services, "设备检测"));
    }
}
