package com.evdanix.duiba.luntan.topiclist.ui.activity;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.duiabang.mainpage.MainActivity;
import com.evdanix.duiba.luntan.FromMain;
import com.evdanix.duiba.luntan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * FORUM-7: another user's page, opened by the avatar of the user's topic on the forum home, shows the user's name and
 * the topics the user posted.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherPersionPageActivityTest {

    @Test
    public void userPageShowsTheNameAndTheUsersTopics() throws InterruptedException {
        MainActivity main = FromMain.signedIn(1);
        FromMain.forumRow(main, "会计基础第一章怎么复习？").findViewById(R.id.lt_item_topic_list_header_img_sdv).performClick();
        FromMain.idle();
        OtherPersionPageActivity activity = FromMain.open(OtherPersionPageActivity.class, shadowOf(main).getNextStartedActivity());
        TextView name = activity.findViewById(R.id.activity_other_person_nickname_tv);
        waitFor(() -> "学员小李".contentEquals(name.getText()));
        RecyclerView posts = activity.findViewById(R.id.fragment_mine_post_rv);
        waitFor(() -> posts.getAdapter() != null && posts.getAdapter().getItemCount() > 0);
        assertEquals(1, posts.getAdapter().getItemCount());
    }
}
