package com.evdanix.duiba.luntan.topicdetail.view;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.evdanix.duiba.luntan.FromMain;
import com.evdanix.duiba.luntan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * FORUM-2: a topic tapped on the forum home opens its detail screen, which shows the counts the server keeps once its
 * page has loaded, and a praise from the detail screen is counted once.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    @Test
    public void openedTopicShowsServerCountsAndCountsAPraiseOnce() throws InterruptedException {
        TopicDetailActivity activity = FromMain.topicDetail(1, "会计基础第一章怎么复习？");
        TextView praise = activity.findViewById(R.id.lt_activity_topic_detail_praise_count_tv);
        assertEquals("赞", praise.getText().toString());

        activity.findViewById(R.id.lt_activity_topic_detail_praise_layout).performClick();
        waitFor(() -> "1".equals(praise.getText().toString()));
        activity.findViewById(R.id.lt_activity_topic_detail_praise_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", praise.getText().toString());
    }
}
