package com.evdanix.opencourse.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.duia.courses.ui.CourseHost;
import com.android.duia.courses.ui.PublicClassFragment;
import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.opencourse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.living.sdk.living.play.view.LivingActivity;

/**
 * OC-2: an open class opened from the public-class list shows its detail as the server gives it, and the
 * button of a class that is live now enters its live room (a CC room here).
 */
@RunWith(RobolectricTestRunner.class)
public class OpenCourseDetailActivityTest {

    @Test
    public void showsTheDetailAndEntersTheLiveRoom() throws Exception {
        PublicClassFragment classes = CourseHost.tab(CourseHost.open(16), 1, PublicClassFragment.class);
        RecyclerView list = classes.requireView().findViewById(com.android.duia.courses.R.id.ssx_course_rv);
        for (int i = 0; i < 400 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        CourseHost.layout(list); // today's class, under today's heading
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.android.duia.courses.R.id.ssx_course_v_item_public_class_bg)
                .performClick();
        Intent intent = shadowOf(classes.requireActivity()).getNextStartedActivity();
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
