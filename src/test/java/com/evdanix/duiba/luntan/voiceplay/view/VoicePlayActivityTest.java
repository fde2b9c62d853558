/*
 * Checks the radio player in two ways: one test opens a radio from the main program and reads the
 * shown title, the audio URL extra and the listen count from the repository; the other drives the
 * shared DuiaVoicePlayer singleton directly while the shadow AudioManager first refuses and then
 * grants audio focus.
 */
package com.evdanix.duiba.luntan.voiceplay.view;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.widget.TextView;

import com.evdanix.bang.app.Injection;
import com.evdanix.bang.entity.resentity.ResRadioBean;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.duiba.luntan.FromMain;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.voiceplay.DuiaVoicePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * RADIO-5: a radio of the radio tab opens the radio player, which shows the radio's name, plays its audio and counts
 * one listen of it (the radio tab's listen count).
 */
@RunWith(RobolectricTestRunner.class)
public class VoicePlayActivityTest {

    /**
     * Fetches the highest-listen list synchronously with blockingFirst and returns the listen
     * count of the first entry whose title matches; if none matches it throws an AssertionError,
     * so a radio missing from the list fails the test.
     */
    private static int listens(String title) {
        for (ResRadioBean radio : Injection.provideBangRepository().getHighestListenRadioList(1).blockingFirst().getResInfo()) {
            if (title.equals(radio.getTitle())) return radio.getListenNum();
        }
        throw new AssertionError(title + " not listed");
    }

    @Test
    public void playerShowsTheRadioAndCountsAListen() throws InterruptedException {
        // The count is taken before the player opens, so the later check expects exactly one
        // listen added by this opening.
        int before = listens("实务易错题");
        VoicePlayActivity activity = FromMain.radioPlayer(3, "实务易错题");
        assertEquals("实务易错题", ((TextView) activity.findViewById(R.id.tv_voiceplay_title)).getText().toString());
        assertEquals(AppUtils.getImageUrl() + "bang/r3.mp3", activity.getIntent().getStringExtra("voiceurl"));
        // The listen is counted asynchronously, so the count is polled; because the check is an
        // equality, a double count also fails it.
        waitFor(() -> listens("实务易错题") == before + 1);
    }

    /** Audio focus is refused to the first radio (a call is going on), then another radio is started: it loads. */
    @Test
    public void anotherRadioStartsAfterFocusWasRefused() {
        String second = AppUtils.getImageUrl() + "bang/r1.mp3";
        // Registers a duration of 60000 ms and a preparation delay of 0 for the second URL with
        // ShadowMediaPlayer, so the shadow player can prepare that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second), new ShadowMediaPlayer.MediaInfo(60000, 0));
        DuiaVoicePlayer player = DuiaVoicePlayer.Companion.getInstance();
        // The focus response is set before each startPlay call, so the first call is refused and
        // the second is granted.
        shadowOf(DuiaVoicePlayer.Companion.getMAm()).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        player.startPlay(AppUtils.getImageUrl() + "bang/r3.mp3", null);
        shadowOf(DuiaVoicePlayer.Companion.getMAm()).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        player.startPlay(second, null);
        FromMain.idle();
        assertEquals(second, player.getCurrentUrl());
        assertTrue(player.getMediaplayer().isPlaying());
        // The player is a singleton that outlives this method, so its playback is stopped at the
        // end.
        player.stopPlay();
    }
}
