package com.evdanix.duiba.luntan.sendtopic.ui.activity;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.evdanix.duiba.luntan.FromMain;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.http.LuntanApiHolder;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * FORUM-4: the reply bar of a topic opened from the forum home opens the reply screen; a reply written on the reply
 * screen is sent, the screen closes, and the topic counts one reply more; a reply shorter than two characters is
 * refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyTopicActivityTest {

    private static int replies() {
        return LuntanApiHolder.Companion.getForumHttpApi().getTopicDetailGeneral(1L, 1L, 0).blockingFirst().getResInfo().getReplyNum();
    }

    /** The forum home's first topic, opened by user 1, and its reply bar tapped. */
    private ReplyTopicActivity open() throws InterruptedException {
        TopicDetailActivity detail = FromMain.topicDetail(1, "会计基础第一章怎么复习？");
        return FromMain.open(ReplyTopicActivity.class, FromMain.tap(detail, R.id.lt_activity_topic_detail_reply_count_tv));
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

    /** Two emojis from the face panel: their codes are tagged for sending and the reply goes out. */
    @Test
    public void replyWithEmojisIsSent() throws InterruptedException {
        int before = replies();
        ReplyTopicActivity activity = open();
        ((EditText) activity.findViewById(R.id.content_et)).setText("加油lt_emoji_1lt_emoji_2");
        activity.findViewById(R.id.lt_replytopic_push_view).performClick();
        waitFor(activity::isFinishing);
        assertEquals(before + 1, replies());
    }

    @Test
    public void oneCharacterReplyIsRefused() throws InterruptedException {
        int before = replies();
        ReplyTopicActivity activity = open();
        ((EditText) activity.findViewById(R.id.content_et)).setText("好");
        activity.findViewById(R.id.lt_replytopic_push_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.lt_topic_reply_content_num), ShadowToast.getTextOfLatestToast());
        assertEquals(before, replies());
    }
}
