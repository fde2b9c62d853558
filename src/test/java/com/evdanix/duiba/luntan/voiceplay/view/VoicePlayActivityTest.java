package com.evdanix.duiba.luntan.voiceplay.view;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.evdanix.duiba.luntan.FromMain;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.http.LuntanApiHolder;
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * RADIO-5: a radio of the radio tab opens the radio player, which shows the radio's name and counts one listen of its
 * topic.
 */
@RunWith(RobolectricTestRunner.class)
public class VoicePlayActivityTest {

    private static int listens() {
        for (TopicSpecial radio : LuntanApiHolder.Companion.getForumHttpApi().getTopicListSpecial(1L, 1L, 1, 0L, 10).blockingFirst().getResInfo()) {
            if (radio.getId() == 2L) return radio.getListenNum();
        }
        throw new AssertionError("radio topic 2 not listed");
    }

    @Test
    public void playerShowsTheRadioAndCountsAListen() throws InterruptedException {
        int before = listens();
        VoicePlayActivity activity = FromMain.radioPlayer(1, "经济法重点串讲");
        assertEquals("经济法重点串讲", ((TextView) activity.findViewById(R.id.tv_voiceplay_title)).getText().toString());
        waitFor(() -> listens() == before + 1);
    }
}
