/*
 * Drives the main screen's radio tab under Robolectric. Each test opens tab 1 through BangScreens
 * and finds the tab's list with radioList. The first test follows the hot recommendation's more
 * button to its audio list and then to the player. The second opens a lesson's detail from a row
 * of the radio list.
 */
package com.evdanix.bang.ui.radio;

import static com.evdanix.bang.BangScreens.click;
import static com.evdanix.bang.BangScreens.row;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.BangScreens;
import com.evdanix.bang.R;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.duiba.luntan.voiceplay.view.VoicePlayActivity;
import com.evdanix.duiabang.mainpage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the radio tab of the main screen, whose sections come from the back-end stand-in (RADIO-1): the hot recommendation (RADIO-3) lists the subject's audio newest first
 * and plays one,
 * and a lesson (RADIO-4) opens its chapters and lessons, all as the back-end stand-in serves them.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioTabTest {

    /**
     * Takes the radio fragment that BangScreens.shown answers for main and returns its binding's
     * main list, where both tests look for rows.
     */
    private static RecyclerView radioList(MainActivity main) {
        RadioFragment radio = BangScreens.shown(main);
        return radio.getBinding().mainView;
    }

    @Test
    public void hotRecommendationListsTheNewestAudioFirst() throws Exception {
        MainActivity main = BangScreens.tab(1, com.evdanix.duiabang.R.id.rl_forum);
        RecyclerView list = radioList(main);
        // Finding the 精选专辑 row first means the list already holds that section before its more
        // button is looked up by id.
        row(list, "精选专辑");
        HotRecommendationActivity hot = click(list.findViewById(R.id.btn_more), main, HotRecommendationActivity.class);
        RecyclerView audio = hot.findViewById(R.id.rv_content);
        row(audio, "会计基础第一讲");
        // The list holds four audio items, and position 0 is 考前十天冲刺, which shows the newest audio
        // comes first.
        assertEquals(4, audio.getAdapter().getItemCount());
        assertEquals("考前十天冲刺", ((TextView) audio.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_name)).getText().toString());
        VoicePlayActivity player = click(((ViewGroup) audio.getLayoutManager().findViewByPosition(0)).getChildAt(0), hot,
                VoicePlayActivity.class);
        // The player gets the audio's address, the image base URL plus bang/r4.mp3, in its
        // voiceurl extra.
        assertEquals(AppUtils.getImageUrl() + "bang/r4.mp3", player.getIntent().getStringExtra("voiceurl"));
    }

    @Test
    public void lessonOpensItsChapters() throws Exception {
        MainActivity main = BangScreens.tab(1, com.evdanix.duiabang.R.id.rl_forum);
        LessonDetailActivity lesson = click(row(radioList(main), "零基础入门课"), main, LessonDetailActivity.class);
        // The header counts 3 chapters and 12 lessons, and the 借贷记账法 row must then be in the
        // lesson's main list.
        assertEquals("共3章12节课", ((TextView) lesson.findViewById(R.id.tv_num)).getText().toString());
        row(lesson.findViewById(R.id.main_view), "借贷记账法");
    }
}
