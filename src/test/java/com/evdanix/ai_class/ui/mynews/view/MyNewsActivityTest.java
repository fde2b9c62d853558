/*
 * Opens the message list from the class home's menu for user 1 and checks paging and opening a
 * message. Both tests first wait for the first page, because the list fills only after the server
 * answers. One test taps the first row and builds the detail screen from the intent that tap
 * started. The other asks the refresh layout to load more and checks that the list grows from 10
 * rows to 12.
 */
package com.evdanix.ai_class.ui.mynews.view;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.MyNewsBean;
import com.evdanix.ai_class.ui.home.ClassHome;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * AIC-13 from the start (the class home's "消息"): the signed-in user's first page of messages shows, and a tap
 * opens the message.
 */
@RunWith(RobolectricTestRunner.class)
public class MyNewsActivityTest {

    @Test
    public void showsTheMessagesAndOpensOne() throws Exception {
        Intent intent = ClassHome.menu(ClassHome.open(1), R.id.ll_message);
        MyNewsActivity activity = Robolectric.buildActivity(MyNewsActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_my_news);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // One page holds ten messages; the first is the newest.
        assertEquals(10, list.getAdapter().getCount());
        MyNewsBean first = (MyNewsBean) list.getAdapter().getItem(0);
        assertEquals("班级通知12", first.getNotice());

        // The click goes through the list's shadow, so the list's item listener runs with no
        // layout pass.
        shadowOf(list).performItemClick(0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        assertEquals("第12次课程安排已更新", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
    }

    /** Loading more after the first ten messages adds the second page: the two oldest messages. */
    @Test
    public void loadingMoreAddsTheSecondPage() throws Exception {
        Intent intent = ClassHome.menu(ClassHome.open(1), R.id.ll_message);
        MyNewsActivity activity = Robolectric.buildActivity(MyNewsActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_my_news);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // autoLoadMore answers true only when it actually started loading.
        assertTrue(((SmartRefreshLayout) activity.findViewById(R.id.refresh_my_news)).autoLoadMore());
        waitFor(() -> list.getAdapter().getCount() > 10);
        assertEquals(12, list.getAdapter().getCount());
        // Index 11 is the last of 12 rows: the second page's older message is appended after the
        // first ten.
        assertEquals("班级通知1", ((MyNewsBean) list.getAdapter().getItem(11)).getNotice());
    }
}
