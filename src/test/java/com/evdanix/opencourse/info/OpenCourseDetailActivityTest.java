/*
 * Opens the open-class detail screen through CourseHost.openClass and polls the main looper until
 * the server's text has landed, then clicks the enter button, the newest-replay row and the
 * red-envelope icon. Each started activity is read from the application's shadow queue, so every
 * click is followed by idling the main looper before that queue is read. The live and replay
 * checks read the APPLivingVodBean that the screen put in the started intent.
 */
package com.evdanix.opencourse.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.duia.courses.ui.CourseHost;
import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.opencourse.R;
import com.evdanix.tool_core.dialog.CourseLivingRedDialog;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.living.sdk.living.play.view.LivingActivity;

/**
 * OC-2: an open class opened from the public-class list shows its detail as the server gives it, the button of a
 * class that is live now enters its live room (a CC room here), and the teacher's newest past lesson its replay (a
 * Cast one: its room plays, its video id logs).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the live room is started on the app context of the first test run
public class OpenCourseDetailActivityTest {

    @Test
    public void showsTheDetailAndEntersTheLiveRoom() throws Exception {
        OpenCourseDetailActivity activity = CourseHost.openClass(16);
        TextView teacher = activity.findViewById(R.id.oci_tv_teacher_name);
        // Polls at most 200 times with 25 ms sleeps, about five seconds, idling the main looper
        // each round so callbacks posted by the network reply can run; the loop ends as soon as
        // the teacher name is not empty.
        for (int i = 0; i < 200 && teacher.getText().length() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("张老师", teacher.getText().toString());
        assertEquals("十年会计教学经验", ((TextView) activity.findViewById(R.id.oci_tv_teacher_info)).getText().toString());
        assertEquals("今日备考直播", ((TextView) activity.findViewById(R.id.oci_tv_info_title)).getText().toString());

        // The click only posts its work, so the looper is idled first; without that,
        // getNextStartedActivity can still return null.
        activity.findViewById(R.id.oci_sdv_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent live = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LivingActivity.class.getName(), live.getComponent().getClassName());
        APPLivingVodBean bean = (APPLivingVodBean) live.getSerializableExtra(LivingActivity.EXTRA_BEAN);
        // Both flag values are checked together, so a bean carrying only one of them fails.
        assertTrue(bean.containAction(1) && bean.containAction(64));
        // For a CC room the server's room id arrives in liveId.
        assertEquals("cc-room-3", bean.liveId);

        // The first past-lesson row is the teacher's newest replay.
        TextView newest = activity.findViewById(R.id.oci_tv_last_name_first);
        assertEquals("报考指南公开课", newest.getText().toString());
        activity.findViewById(R.id.oci_v_last_click_first).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent replay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LivingActivity.class.getName(), replay.getComponent().getClassName());
        APPLivingVodBean record = (APPLivingVodBean) replay.getSerializableExtra(LivingActivity.EXTRA_BEAN);
        // For this Cast replay, vodPlayUrl holds the room and vodPostChatID the video id.
        assertTrue(record.isLogin && record.containAction(4) && record.containAction(32));
        assertEquals("cast-room-2", record.vodPlayUrl);
        assertEquals("cast-play-2", record.vodPostChatID);
    }

    @Test
    public void theRedEnvelopeNoticeShowsTheRedPacketCopy() throws Exception {
        OpenCourseDetailActivity activity = CourseHost.openClass(16);
        TextView title = activity.findViewById(R.id.oci_tv_info_title);
        // Waits on the title instead of the teacher name; it fills from the same server reply.
        for (int i = 0; i < 200 && title.getText().length() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The red-packet copy is a dialog fragment, so it is looked for in the support fragment
        // manager, not among shown dialogs.
        activity.findViewById(R.id.oci_iv_red_envelope).performClick();
        boolean shown = false;
        for (int i = 0; i < 200 && !shown; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // The flag is OR-ed over all fragments, and the outer loop ends on the first round
                // that finds one, or after about five seconds.
                shown |= f instanceof CourseLivingRedDialog;
            }
        }
        assertTrue("the red envelope opens the red-packet copy", shown);
    }
}
