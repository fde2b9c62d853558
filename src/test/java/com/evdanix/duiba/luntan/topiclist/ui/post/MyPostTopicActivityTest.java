package com.evdanix.duiba.luntan.topiclist.ui.post;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.duiabang.mainpage.MainActivity;
import com.evdanix.duiba.luntan.FromMain;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.duiba.luntan.topiclist.entity.TopicPublic;
import com.evdanix.duiba.luntan.topiclist.ui.post.fragment.PostFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * FORUM-6: "my posts", from the mine tab, lists the topics the signed-in user posted, as the server keeps them: the
 * ordinary ones, whose rows open their pages (a special topic, such as a radio topic, opens only from its own tab).
 */
@RunWith(RobolectricTestRunner.class)
public class MyPostTopicActivityTest {

    @Test
    public void myPostsListTheUsersTopics() throws InterruptedException {
        MainActivity main = FromMain.signedIn(2);
        MyPostTopicActivity activity = myPosts(main);
        RecyclerView list = activity.findViewById(R.id.fragment_mine_post_rv);
        Object first = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        assertEquals("会计基础第一章怎么复习？", ((TopicPublic) first).getTitle());
    }

    /**
     * User 1, who owns the seed's radio topic and no ordinary one, posts a topic on the post button's screens: the list
     * leaves the radio topic out, and a tap on the new topic's row opens its page.
     */
    @Test
    public void myPostsLeaveSpecialTopicsOutAndOpenTheTappedTopic() throws InterruptedException {
        MainActivity main = FromMain.signedIn(1);
        String title = "考前一周怎么安排" + System.nanoTime();
        FromMain.inFirstCategory(FromMain.posted(main, R.id.lt_intro_topic, title, "每天一套真题，晚上复盘错题"));

        MyPostTopicActivity activity = myPosts(main);
        RecyclerView list = activity.findViewById(R.id.fragment_mine_post_rv);
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            assertNotEquals("电台：考前十天怎么安排", ((TopicPublic) row).getTitle());
        }
        FromMain.layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        FromMain.idle();
        TopicDetailActivity detail = FromMain.loaded(FromMain.open(TopicDetailActivity.class, shadowOf(activity).getNextStartedActivity()));
        assertEquals(title, detail.getMTopicDetailAllContent().getTitle());
    }

    /** The screen turned (recreated): one list of posts, the restored one, not a second over it. */
    @Test
    public void myPostsRecreatedShowOneList() {
        MainActivity main = FromMain.signedIn(2);
        FromMain.tap(main, com.evdanix.duiabang.R.id.rl_mine);
        ActivityController<MyPostTopicActivity> screen = Robolectric.buildActivity(MyPostTopicActivity.class,
                FromMain.tap(main, com.evdanix.duiabang.R.id.me_fragment_post_rl)).setup();
        FromMain.idle();
        screen.recreate();
        FromMain.idle();
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PostFragment).count());
    }

    /** Loading a second page registers its request with the screen, so leaving the screen cancels it. */
    @Test
    public void myPostsNextPageIsCancelledWithTheScreen() throws InterruptedException {
        MainActivity main = FromMain.signedIn(2);
        MyPostTopicActivity activity = myPosts(main);
        PostFragment posts = (PostFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PostFragment).findFirst().get();
        int registered = posts.getMDisposables().size();
        ((SmartRefreshLayout) activity.findViewById(R.id.fragment_mine_post_refresh_layout)).autoLoadMore();
        FromMain.idle();
        assertEquals(registered + 1, posts.getMDisposables().size());
    }

    /** "My posts", opened from the mine tab, once its list shows a topic. */
    private static MyPostTopicActivity myPosts(MainActivity main) throws InterruptedException {
        FromMain.tap(main, com.evdanix.duiabang.R.id.rl_mine);
        MyPostTopicActivity activity = FromMain.open(MyPostTopicActivity.class, FromMain.tap(main, com.evdanix.duiabang.R.id.me_fragment_post_rl));
        waitFor(() -> activity.findViewById(R.id.fragment_mine_post_rv) != null);
        RecyclerView list = activity.findViewById(R.id.fragment_mine_post_rv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return activity;
    }
}
