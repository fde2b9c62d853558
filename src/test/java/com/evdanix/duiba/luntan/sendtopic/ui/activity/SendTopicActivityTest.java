package com.evdanix.duiba.luntan.sendtopic.ui.activity;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;

import com.evdanix.duiba.luntan.FromMain;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.http.LuntanApiHolder;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        FromMain.inFirstCategory(send);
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
