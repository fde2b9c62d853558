package com.evdanix.duiba.luntan.topiclist.ui.post;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.topiclist.entity.TopicPublic;
import com.facebook.drawee.backends.pipeline.Fresco;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * FORUM-6: "my posts" lists the topics the logged-in user posted, as the server keeps them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyPostTopicActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationHelper.mAppContext = app;
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app);
        UserHelper.USERID = 2;
        SkuHelper.GROUP_ID = 1;
    }

    @Test
    public void myPostsListTheUsersTopics() throws InterruptedException {
        MyPostTopicActivity activity = Robolectric.buildActivity(MyPostTopicActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.fragment_mine_post_rv) != null);
        RecyclerView list = activity.findViewById(R.id.fragment_mine_post_rv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        Object first = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        assertEquals("会计基础第一章怎么复习？", ((TopicPublic) first).getTitle());
    }
}
