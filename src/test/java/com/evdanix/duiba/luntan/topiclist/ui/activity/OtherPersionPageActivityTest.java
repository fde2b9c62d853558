package com.evdanix.duiba.luntan.topiclist.ui.activity;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.duiabang.mainpage.MainActivity;
import com.evdanix.duiba.luntan.FromMain;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.topiclist.entity.TopicPublic;
import com.evdanix.duiba.luntan.topiclist.ui.collect.MyCollectActivity;

import duia.duiaapp.login.LoginWalk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * FORUM-7: another user's page, opened by the avatar of the user's topic on the forum home, shows the user's name and
 * the topics the user posted, and leads to the user's collections.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherPersionPageActivityTest {

    /** The forum home's first topic's author (学员小李), whose avatar a new user taps: the author's page. */
    private static OtherPersionPageActivity authorsPage() throws InterruptedException {
        MainActivity main = FromMain.signedIn(LoginWalk.newPhone());
        FromMain.forumRow(main, "会计基础第一章怎么复习？").findViewById(R.id.lt_item_topic_list_header_img_sdv).performClick();
        FromMain.idle();
        return FromMain.open(OtherPersionPageActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void userPageShowsTheNameAndTheUsersTopics() throws InterruptedException {
        OtherPersionPageActivity activity = authorsPage();
        TextView name = activity.findViewById(R.id.activity_other_person_nickname_tv);
        waitFor(() -> "学员小李".contentEquals(name.getText()));
        RecyclerView posts = activity.findViewById(R.id.fragment_mine_post_rv);
        waitFor(() -> posts.getAdapter() != null && posts.getAdapter().getItemCount() > 0);
        assertEquals(1, posts.getAdapter().getItemCount());
    }

    /** FORUM-6 for that user: the collections' 电台 tab lists the radio topic the user collected. */
    @Test
    public void userCollectionsListTheCollectedRadioTopic() throws InterruptedException {
        MyCollectActivity collections = FromMain.open(MyCollectActivity.class,
                FromMain.tap(authorsPage(), R.id.activity_other_person_collect_tv));
        FromMain.find(collections.getWindow().getDecorView(), "电台").performClick();
        RecyclerView radio = collections.findViewById(R.id.fragment_collect_radio_rv);
        waitFor(() -> radio.getAdapter() != null && radio.getAdapter().getItemCount() > 0);
        assertEquals("电台：考前十天怎么安排", ((TopicPublic) ((BaseQuickAdapter<?, ?>) radio.getAdapter()).getData().get(0)).getTitle());
    }

    /** The user's avatar on the page, tapped once the page has the user: the avatar screen opens, titled 头像. */
    @Test
    public void tappedAvatarOpensTheAvatarScreen() throws InterruptedException {
        OtherPersionPageActivity activity = authorsPage();
        TextView name = activity.findViewById(R.id.activity_other_person_nickname_tv);
        waitFor(() -> "学员小李".contentEquals(name.getText()));
        ShowPersonHeadActivity head = FromMain.open(ShowPersonHeadActivity.class,
                FromMain.tap(activity, R.id.activity_other_persion_page_head_sdv));
        assertEquals("头像", ((TextView) head.findViewById(R.id.activity_mine_personhead_title_tv)).getText().toString());
    }
}
