package com.evdanix.duiba.luntan.voiceplay.view;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.evdanix.bang.app.Injection;
import com.evdanix.bang.entity.resentity.ResRadioBean;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.duiba.luntan.FromMain;
import com.evdanix.duiba.luntan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * RADIO-5: a radio of the radio tab opens the radio player, which shows the radio's name, plays its audio and counts
 * one listen of it (the radio tab's listen count).
 */
@RunWith(RobolectricTestRunner.class)
public class VoicePlayActivityTest {

    private static int listens(String title) {
        for (ResRadioBean radio : Injection.provideBangRepository().getHighestListenRadioList(1).blockingFirst().getResInfo()) {
            if (title.equals(radio.getTitle())) return radio.getListenNum();
        }
        throw new AssertionError(title + " not listed");
    }

    @Test
    public void playerShowsTheRadioAndCountsAListen() throws InterruptedException {
        int before = listens("实务易错题");
        VoicePlayActivity activity = FromMain.radioPlayer(3, "实务易错题");
        assertEquals("实务易错题", ((TextView) activity.findViewById(R.id.tv_voiceplay_title)).getText().toString());
        assertEquals(AppUtils.getImageUrl() + "bang/r3.mp3", activity.getIntent().getStringExtra("voiceurl"));
        waitFor(() -> listens("实务易错题") == before + 1);
    }
}
