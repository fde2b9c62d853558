package com.evdanix.duiba.luntan.forumhome;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.duiabang.mainpage.MainActivity;
import com.evdanix.duiba.luntan.FromMain;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.duiba.luntan.topiclist.entity.TopicPublic;
import com.evdanix.duiba.luntan.topiclist.ui.activity.OtherPersionPageActivity;
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import duia.duiaapp.login.LoginWalk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * FORUM-1: the home tab's 论坛 page (ForumHomePageFragment) lists the group's topics that the server keeps, the pinned
 * ones at the top, and shows the subject's forum advert; the special topics (the radio) are not among its posts, and a
 * row tapped opens its topic page.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumHomeActivityTest {

    @Test
    public void homeListsTheGroupsOrdinaryTopicsWithThePinnedOnesOnTopAndTheAdvertAndOpensThem() throws InterruptedException {
        MainActivity main = FromMain.signedIn(LoginWalk.newPhone());
        View page = FromMain.homeSubTab(main, "论坛").getView();
        ForumListRV list = page.findViewById(R.id.sq_item_fragment_forum_main_page_list_rv);
        waitFor(() -> {
            // laid out like a screen, so that the list's header (the pinned list) is attached
            FromMain.layOut(list);
            ForumListRV pinned = page.findViewById(R.id.sq_item_fragment_forum_main_page_top3_list_rv);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                    && pinned != null && pinned.getAdapter() != null && pinned.getAdapter().getItemCount() > 0;
        });
        assertNotNull(FromMain.find(page.findViewById(R.id.sq_item_fragment_forum_main_page_top3_list_rv), "会计基础第一章怎么复习？"));
        assertNotNull(FromMain.find(list, "报名条件一览"));
        // the radio topic is a special topic: the radio tab lists it, not the ordinary posts
        assertNull(FromMain.find(list, "电台：考前十天怎么安排"));
        View ad = page.findViewById(R.id.luntan_ad_sdv);
        waitFor(() -> ad.getVisibility() == View.VISIBLE);

        // an ordinary row tapped opens its topic page, which loads
        assertEquals("报名条件一览", FromMain.topicDetail(main, "报名条件一览").getMTopicDetailAllContent().getTitle());
    }

    /**
     * A topic opened from the home list, then (after a new post and a pull to refresh have moved it down a row) opened
     * again from its author's page and praised there: the home list marks that topic and shows it in its row, not in
     * the row it used to be in.
     */
    @Test
    public void aPraiseAfterTheListMovedMarksThePraisedTopic() throws InterruptedException {
        MainActivity main = FromMain.signedIn(LoginWalk.newPhone());
        FromMain.topicDetail(main, "报名条件一览");
        FromMain.inFirstCategory(FromMain.posted(main, R.id.lt_intro_topic, "新帖" + System.nanoTime(), "每天做两套题，周末复盘错题"));
        View page = FromMain.homeSubTab(main, "论坛").getView();
        ForumListRV list = page.findViewById(R.id.sq_item_fragment_forum_main_page_list_rv);
        int shown = list.getDatas().size();
        ((SmartRefreshLayout) page.findViewById(R.id.sq_item_fragment_forum_home_page_refresh_layout)).autoRefresh();
        waitFor(() -> list.getDatas().size() > shown);

        FromMain.forumRow(main, "报名条件一览").findViewById(R.id.lt_item_topic_list_header_img_sdv).performClick();
        FromMain.idle();
        OtherPersionPageActivity author = FromMain.open(OtherPersionPageActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView posts = author.findViewById(R.id.fragment_mine_post_rv);
        TextView[] row = {null};
        waitFor(() -> {
            FromMain.layOut(posts);
            return (row[0] = FromMain.find(posts, "报名条件一览")) != null;
        });
        posts.findContainingItemView(row[0]).performClick();
        FromMain.idle();
        TopicDetailActivity detail = FromMain.loaded(FromMain.open(TopicDetailActivity.class, shadowOf(author).getNextStartedActivity()));
        detail.findViewById(R.id.lt_activity_topic_detail_praise_layout).performClick();
        TextView praise = detail.findViewById(R.id.lt_activity_topic_detail_praise_count_tv);
        waitFor(() -> "1".equals(praise.getText().toString()));

        for (TopicPublic topic : list.getDatas()) {
            assertEquals(topic.getTitle(), "报名条件一览".equals(topic.getTitle()) ? 1 : 0, topic.getUpNum());
        }
        TextView count = FromMain.forumRow(main, "报名条件一览").findViewById(R.id.lt_item_topic_list_zan_num_tv);
        assertEquals("1", count.getText().toString());
    }
}
