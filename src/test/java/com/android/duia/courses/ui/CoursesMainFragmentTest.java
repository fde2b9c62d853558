/*
 * Drives the course host from the study tab's entry (CourseHost.open) through its three tabs. It
 * covers the empty AI class tab, claiming a free goods course that then lists and opens, public
 * classes grouped by day and a subscription, an empty list for a subject with no classes, a
 * recreated screen, and a reused AI class row. Every list is filled asynchronously, so each step
 * polls with waitFor, which runs the main looper. A list is laid out before
 * findViewHolderForAdapterPosition, because only laid-out rows are bound.
 */
package com.android.duia.courses.ui;

import static com.android.duia.courses.ui.CourseHost.layout;
import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.duia.courses.R;
import com.android.duia.courses.holder.SSXCourseAiClassHolder;
import com.android.duia.courses.adapters.PublicClassListAdapter;
import com.android.duia.courses.model.GoodsBean;
import com.android.duia.courses.model.PublicClassBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.bang.ui.learn.MyClassActivity;
import com.evdanix.frame.SkuInfoHelper;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.BroadcastSender;

/**
 * CRS-1 and CRS-4, from the start (the study tab's "我的课程"): the course host shows the user's special classes of
 * the app's skus, and its goods tab claims a free special class, which then shows among the user's classes and opens its
 * class screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursesMainFragmentTest {

    @Test
    public void claimsAFreeSpecialClassAndOpensIt() throws Exception {
        CoursesMainFragment host = CourseHost.open(4);
        ViewPager pager = host.requireView().findViewById(R.id.ssx_course_vp_tab_host);
        assertEquals("AI classes, public classes and the goods tab", 3, pager.getAdapter().getCount());

        SSXCourseAIClassFragment classes = CourseHost.tab(host, 0, SSXCourseAIClassFragment.class);
        View empty = classes.requireView().findViewById(R.id.ssx_course_cl_empty_hint);
        // User 4 starts with no AI classes, so the tab's empty hint is what eventually shows once
        // its load answers.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("还没有AI课班级", ((TextView) classes.requireView().findViewById(R.id.ssx_course_tv_empty_hint)).getText().toString());

        SpecialSystemCoursesFragment goods = CourseHost.tab(host, 2, SpecialSystemCoursesFragment.class);
        // Two goods load for this user; index 0 is the free course claimed below.
        waitFor(() -> goods.getSpecialData().size() == 2);
        RecyclerView goodsList = goods.requireView().findViewById(R.id.ssx_course_recycler);
        // Without a layout the recycler binds no rows and findViewHolderForAdapterPosition returns
        // null.
        layout(goodsList);
        View claim = goodsList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ssx_course_iv_item_special_action);
        GoodsBean free = goods.getSpecialData().get(0);
        assertEquals("财务报表专题课", free.getName());
        claim.performClick();
        // The claim's outcome is known only from its toast, so the test waits for any toast and
        // then checks its text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("报名成功!", ShadowToast.getTextOfLatestToast());

        pager.setCurrentItem(0);
        // Turning back to tab 0 and refreshing the host reloads the AI class tab, whose single row
        // is now the claimed class.
        host.refresh();
        RecyclerView classList = classes.requireView().findViewById(R.id.ssx_course_recycler);
        waitFor(() -> classList.getAdapter().getItemCount() == 1);
        layout(classList);
        classList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row's click starts the class screen from the application, so its queue is read
        // rather than the activity's.
        Intent open = shadowOf(host.requireActivity().getApplication()).getNextStartedActivity();
        assertEquals("com.evdanix.ai_class.ui_new.course.view.special.SpecialActivity", open.getComponent().getClassName());
    }

    /** CRS-2: the public-class tab lists today's and the coming days' open classes under their day, and subscribes. */
    @Test
    public void listsPublicClassesByDayAndSubscribes() throws Exception {
        CoursesMainFragment host = CourseHost.open(15); // OpenCourseDetailModelTest subscribes as users 5 and 7
        PublicClassFragment open = CourseHost.tab(host, 1, PublicClassFragment.class);
        RecyclerView list = open.requireView().findViewById(R.id.ssx_course_rv);
        // Five rows, where indices 0 and 2 are day headings and 1 and 3 are classes.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        PublicClassListAdapter adapter = (PublicClassListAdapter) list.getAdapter();
        assertTrue(adapter.getData().get(0).isGroup());
        assertEquals("今日备考直播", adapter.getData().get(1).getTitle());
        assertTrue(adapter.getData().get(2).isGroup());
        PublicClassBean coming = adapter.getData().get(3);
        assertEquals("真题串讲公开课", coming.getTitle());
        // The count before the tap, compared after the subscribe broadcast with the server's new
        // count.
        int before = coming.getSubscribeNum();

        AtomicBoolean subscribed = new AtomicBoolean();
        // Registered before the click so that the broadcast sent on subscribing cannot be missed.
        BroadcastSender.getInstance(host.requireContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                subscribed.set(true);
            }
        }, new IntentFilter("COURSE_SUBSCRIBE_ACTION"));
        layout(list);
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ssx_course_iv_item_public_class_action).performClick();
        // The row's state turns to 1 at the tap itself, before the server's answer is awaited.
        assertEquals(1, coming.getState());
        waitFor(subscribed::get);
        assertEquals("the server's count of subscribers", before + 1, coming.getSubscribeNum());
    }

    /** CRS-2: a subject without open classes shows an empty public-class list, not the network error. */
    @Test
    public void aSubjectWithoutPublicClassesShowsAnEmptyList() throws Exception {
        CoursesMainFragment host = CourseHost.open(4);
        PublicClassFragment open = CourseHost.tab(host, 1, PublicClassFragment.class);
        RecyclerView list = open.requireView().findViewById(R.id.ssx_course_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        SkuInfoHelper.setSkuId(host.requireContext(), 9999); // a subject with no open classes
        open.refresh();
        // Waits for either a hidden list or the single row, so the assertions below can tell the
        // network-error state from the empty row.
        waitFor(() -> list.getVisibility() == View.GONE || list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("only the empty row", 1, list.getAdapter().getItemCount());
        assertEquals(PublicClassListAdapter.VIEW_TYPE_EMPTY, list.getAdapter().getItemViewType(0));
    }

    /** CRS-2: a course host recreated with its screen (the phone turned) still refreshes the tabs its pager shows. */
    @Test
    public void aRecreatedHostRefreshesTheTabsItShows() throws Exception {
        // The new screen gets the intent of the one CourseHost.open reached, so it starts as that
        // one did.
        ActivityController<MyClassActivity> screen = Robolectric.buildActivity(MyClassActivity.class,
                CourseHost.open(4).requireActivity().getIntent()).setup();
        screen.recreate();
        // Recreating rebuilds the fragments, so the host is looked up again in the new screen's
        // fragment manager.
        CoursesMainFragment host = (CoursesMainFragment) screen.get().getSupportFragmentManager()
                .findFragmentById(com.evdanix.bang.R.id.fl_content);
        PublicClassFragment open = CourseHost.tab(host, 1, PublicClassFragment.class);
        RecyclerView list = open.requireView().findViewById(R.id.ssx_course_rv);
        // The recreated tab sets its adapter only after it loads, so the wait first checks it is
        // set.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        SkuInfoHelper.setSkuId(host.requireContext(), 9999); // a subject with no open classes
        // Refreshing the host rather than the tab checks that the host reaches the tab fragment
        // its pager shows after recreation.
        host.refresh();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    /** CRS-1: an AI class row with no lesson today or later shows no course name left from the row it was bound to before. */
    @Test
    public void reusedAiClassRowDropsThePreviousCourseName() throws Exception {
        CoursesMainFragment host = CourseHost.open(4);
        // A holder built on its own, outside any list, standing for a row the recycler reuses.
        SSXCourseAiClassHolder row = SSXCourseAiClassHolder.Companion.newInstance(host.requireContext());
        ClassListBean today = new ClassListBean();
        today.setType(1);
        today.setHasTodayCourse(true);
        today.setTodayCourseStatus(1);
        today.setTodayCourseName("会计基础第一讲");
        today.setTodayCourseStartTime(System.currentTimeMillis());
        today.setTodayCourseEndTime(System.currentTimeMillis() + 3600_000L);
        row.update(today, 0, 2);
        ClassListBean none = new ClassListBean();
        none.setType(1);
        // A bean without today's course rebinds the same holder; its course name label must come
        // out empty, not keep the first bean's name.
        row.update(none, 1, 2);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_course_name)).getText().toString());
    }
}
