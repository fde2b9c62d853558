package com.evdanix.duiba.luntan.topiclist.ui.post;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.duiabang.mainpage.MainActivity;
import com.evdanix.duiba.luntan.FromMain;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.topiclist.entity.TopicPublic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * FORUM-6: "my posts", from the mine tab, lists the topics the signed-in user posted, as the server keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPostTopicActivityTest {

    @Test
    public void myPostsListTheUsersTopics() throws InterruptedException {
        MainActivity main = FromMain.signedIn(2);
        FromMain.tap(main, com.evdanix.duiabang.R.id.rl_mine);
        MyPostTopicActivity activity = FromMain.open(MyPostTopicActivity.class, FromMain.tap(main, com.evdanix.duiabang.R.id.me_fragment_post_rl));
        waitFor(() -> activity.findViewById(R.id.fragment_mine_post_rv) != null);
        RecyclerView list = activity.findViewById(R.id.fragment_mine_post_rv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        Object first = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        assertEquals("会计基础第一章怎么复习？", ((TopicPublic) first).getTitle());
    }
}
