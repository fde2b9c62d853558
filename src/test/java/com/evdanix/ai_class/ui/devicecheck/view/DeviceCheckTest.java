package com.evdanix.ai_class.ui.devicecheck.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.ai_class.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The device check before class (AIC-16): start screen, the camera page, then the microphone page; the result
 * screen tells what is missing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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

        BeginCheckActivity begin = Robolectric.buildActivity(BeginCheckActivity.class).setup().get();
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
}
