package com.evdanix.duiba.luntan.topiclist.ui.activity;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.luntan.R;
import com.facebook.drawee.backends.pipeline.Fresco;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * FORUM-7: another user's page, opened by the user's id, shows the user's name and the topics the user posted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OtherPersionPageActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationHelper.mAppContext = app;
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app);
        UserHelper.USERID = 1;
        SkuHelper.GROUP_ID = 1;
    }

    @Test
    public void userPageShowsTheNameAndTheUsersTopics() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        OtherPersionPageActivity.Companion.open(app, 2L);
        Intent intent = shadowOf(app).getNextStartedActivity();
        OtherPersionPageActivity activity = Robolectric.buildActivity(OtherPersionPageActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.activity_other_person_nickname_tv);
        waitFor(() -> "学员小李".contentEquals(name.getText()));
        RecyclerView posts = activity.findViewById(R.id.fragment_mine_post_rv);
        waitFor(() -> posts.getAdapter() != null && posts.getAdapter().getItemCount() > 0);
        assertEquals(1, posts.getAdapter().getItemCount());
    }
}
