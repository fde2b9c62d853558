package com.evdanix.duiba.luntan.sendtopic.ui.activity;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.http.LuntanApiHolder;
import com.facebook.drawee.backends.pipeline.Fresco;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * FORUM-4: a reply written on the reply screen is sent, the screen closes, and the topic counts one reply more; a
 * reply shorter than two characters is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReplyTopicActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationHelper.mAppContext = app;
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app);
        UserHelper.USERID = 1;
        SkuHelper.GROUP_ID = 1;
    }

    private static int replies() {
        return LuntanApiHolder.Companion.getForumHttpApi().getTopicDetailGeneral(1L, 1L, 0).blockingFirst().getResInfo().getReplyNum();
    }

    private ReplyTopicActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        ReplyTopicActivity.Launcher.open(app, 3, false, 0, 1L, -1L, "");
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(ReplyTopicActivity.class, intent).setup().get();
    }

    @Test
    public void replyIsSentAndCounted() throws InterruptedException {
        int before = replies();
        ReplyTopicActivity activity = open();
        ((EditText) activity.findViewById(R.id.content_et)).setText("一起加油");
        activity.findViewById(R.id.lt_replytopic_push_view).performClick();
        waitFor(activity::isFinishing);
        assertEquals(before + 1, replies());
    }

    @Test
    public void oneCharacterReplyIsRefused() {
        int before = replies();
        ReplyTopicActivity activity = open();
        ((EditText) activity.findViewById(R.id.content_et)).setText("好");
        activity.findViewById(R.id.lt_replytopic_push_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.lt_topic_reply_content_num), ShadowToast.getTextOfLatestToast());
        assertEquals(before, replies());
    }
}
