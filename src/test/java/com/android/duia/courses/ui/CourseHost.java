package com.android.duia.courses.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.duia.courses.R;
import com.evdanix.ai_class.ClassTestSupport;
import com.evdanix.ai_class.ui.home.ClassHome;
import com.evdanix.opencourse.info.OpenCourseDetailActivity;

import java.util.Collections;

import org.robolectric.Robolectric;

/** The way a signed-in user reaches the course host from the start: the study tab's "我的课程", the app's subject known. */
public final class CourseHost {

    private CourseHost() {
    }

    /** Signs in userId and opens "我的课程" while the app's subject list holds subject 1; answers its course host. */
    public static CoursesMainFragment open(int userId) throws InterruptedException {
        return (CoursesMainFragment) ClassHome.myClasses(userId, Collections.singleton("1")).getSupportFragmentManager()
                .findFragmentById(com.evdanix.bang.R.id.fl_content);
    }

    /** Turns the host to its tab at index and answers the tab's fragment of the type. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(CoursesMainFragment host, int index, Class<T> type) {
        ((ViewPager) host.requireView().findViewById(R.id.ssx_course_vp_tab_host)).setCurrentItem(index);
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (f.getClass() == type) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Lays the list out on a phone-sized screen, so that its rows are bound. */
    public static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** From the start to the detail of today's open class, a tap on it in the course host's public-class list. */
    public static OpenCourseDetailActivity openClass(int userId) throws InterruptedException {
        PublicClassFragment classes = tab(open(userId), 1, PublicClassFragment.class);
        RecyclerView list = classes.requireView().findViewById(R.id.ssx_course_rv);
        ClassTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        layout(list); // today's class, under today's heading
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ssx_course_v_item_public_class_bg).performClick();
        Intent intent = shadowOf(classes.requireActivity()).getNextStartedActivity();
        return Robolectric.buildActivity(OpenCourseDetailActivity.class, intent).setup().get();
    }
}
