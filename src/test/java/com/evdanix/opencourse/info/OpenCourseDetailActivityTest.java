package com.evdanix.opencourse.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evdanix.bang.BangScreens;
import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.opencourse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import duia.living.sdk.living.play.view.LivingActivity;

/**
 * OC-2: an open class opened from the public-class list shows its detail as the server gives it, and the
 * button of a class that is live now enters its live room (a CC room here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BangScreens.App.class)
public class OpenCourseDetailActivityTest {

    @Test
    public void showsTheDetailAndEntersTheLiveRoom() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenCourseDetailActivity.class);
        intent.putExtra("open_course", "{\"id\":9003,\"title\":\"今日备考直播\",\"states\":1,\"operatorCompany\":1,"
                + "\"liveId\":\"cc-room-3\",\"startTime\":\"00:00\",\"endTime\":\"23:59\",\"authorityUserId\":\"301\"}");
        OpenCourseDetailActivity activity = Robolectric.buildActivity(OpenCourseDetailActivity.class, intent).setup().get();
        TextView teacher = activity.findViewById(R.id.oci_tv_teacher_name);
        for (int i = 0; i < 200 && teacher.getText().length() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("张老师", teacher.getText().toString());
        assertEquals("十年会计教学经验", ((TextView) activity.findViewById(R.id.oci_tv_teacher_info)).getText().toString());
        assertEquals("今日备考直播", ((TextView) activity.findViewById(R.id.oci_tv_info_title)).getText().toString());

        activity.findViewById(R.id.oci_sdv_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent live = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LivingActivity.class.getName(), live.getComponent().getClassName());
        APPLivingVodBean bean = (APPLivingVodBean) live.getSerializableExtra(LivingActivity.EXTRA_BEAN);
        assertTrue(bean.containAction(1) && bean.containAction(64));
        assertEquals("cc-room-3", bean.liveId);
    }
}
