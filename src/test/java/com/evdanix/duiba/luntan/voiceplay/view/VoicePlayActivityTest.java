package com.evdanix.duiba.luntan.voiceplay.view;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.http.LuntanApiHolder;
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial;
import com.facebook.drawee.backends.pipeline.Fresco;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * RADIO-5: the radio player opened for a radio topic shows the topic's name and counts one listen of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoicePlayActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationHelper.mAppContext = app;
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app);
        UserHelper.USERID = 1;
        SkuHelper.GROUP_ID = 1;
    }

    private static int listens() {
        for (TopicSpecial radio : LuntanApiHolder.Companion.getForumHttpApi().getTopicListSpecial(1L, 1L, 1, 0L, 10).blockingFirst().getResInfo()) {
            if (radio.getId() == 2L) return radio.getListenNum();
        }
        throw new AssertionError("radio topic 2 not listed");
    }

    @Test
    public void playerShowsTheRadioTopicAndCountsAListen() throws InterruptedException {
        int before = listens();
        Application app = RuntimeEnvironment.getApplication();
        VoicePlayActivity.Companion.openWithTopicId(app, 0, null, "https://tu.eduapp.example/audio/radio1.aac", "电台：考前十天怎么安排", 2);
        VoicePlayActivity activity = Robolectric.buildActivity(VoicePlayActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("电台：考前十天怎么安排", ((TextView) activity.findViewById(R.id.tv_voiceplay_title)).getText().toString());
        waitFor(() -> listens() == before + 1);
    }
}
