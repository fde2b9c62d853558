package com.evdanix.duiba.luntan.sendtopic.ui.activity;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.duiba.luntan.FromMain;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.http.LuntanApiHolder;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * FORUM-3: the main screen's post button, tapped by a user signed in at an earlier launch, opens the choice of what to
 * post; a topic written on the posting screen goes on to the category choice, is posted in the chosen category, and
 * shows among the author's topics.
 */
@RunWith(RobolectricTestRunner.class)
public class SendTopicActivityTest {

    @Test
    public void postedTopicShowsAmongTheAuthorsTopics() throws InterruptedException {
        String title = "五月复习安排" + System.nanoTime();
        SendTopicActivity send = FromMain.posted(R.id.lt_intro_topic, title, "每天做两套题，周末复盘错题");
        shadowOf(Looper.getMainLooper()).idle();
        Intent choose = shadowOf(send).getNextStartedActivity();
        assertEquals(TopicTypeChooseActivity.class.getName(), choose.getComponent().getClassName());

        TopicTypeChooseActivity chooser = Robolectric.buildActivity(TopicTypeChooseActivity.class, choose).setup().get();
        RecyclerView cates = chooser.findViewById(R.id.lt_RecyclerView_choosetype);
        waitFor(() -> cates.getAdapter() != null && cates.getAdapter().getItemCount() > 0);
        FromMain.layOut(cates);
        cates.findViewHolderForAdapterPosition(0).itemView.performClick();
        chooser.findViewById(R.id.lt_sendtopic_push_view).performClick();
        waitFor(chooser::isFinishing);
        waitFor(() -> listed(title));
    }

    private static boolean listed(String title) {
        long author = LoginUserInfoHelper.getInstance().getUserId();
        for (TopicGeneral topic : LuntanApiHolder.Companion.getForumHttpApi()
                .getTopicListThisUserSendTopicRecord(author, author, 0L, 10, 1).blockingFirst().getResInfo()) {
            if (title.equals(topic.getTitle())) return true;
        }
        return false;
    }
}
