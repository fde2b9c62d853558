package com.evdanix.duiba.luntan.topicdetail.view;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.luntan.R;
import com.facebook.drawee.backends.pipeline.Fresco;


import org.junit.Before;
import unnamed.AppContext2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * FORUM-2: a topic opened by its id shows the counts the server keeps once its page has loaded, and a praise from the
 * detail screen is counted once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopicDetailActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationHelper.mAppContext = app;
        AppContext2.init(app);
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app);
        UserHelper.USERID = 1;
        SkuHelper.GROUP_ID = 1;
    }

    @Test
    public void openedTopicShowsServerCountsAndCountsAPraiseOnce() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        TopicDetailActivity.Companion.open(app, 1L, "");
        Intent intent = shadowOf(app).getNextStartedActivity();
        TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        // the no-login link leads the web view to the topic's page, which reports itself loaded
        String page = activity.getTopicUrl().replaceFirst("duiba/noLogin\\?.*", "normal/topic/1");
        activity.getStatuBar(activity.findViewById(R.id.lt_activity_topic_detail_reply_layout_wv_layout), page);
        TextView praise = activity.findViewById(R.id.lt_activity_topic_detail_praise_count_tv);
        waitFor(() -> activity.getMTopicDetailAllContent() != null);
        assertEquals("赞", praise.getText().toString());

        activity.findViewById(R.id.lt_activity_topic_detail_praise_layout).performClick();
        waitFor(() -> "1".equals(praise.getText().toString()));
        activity.findViewById(R.id.lt_activity_topic_detail_praise_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", praise.getText().toString());
    }
}
