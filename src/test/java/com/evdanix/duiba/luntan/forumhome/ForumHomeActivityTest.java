package com.evdanix.duiba.luntan.forumhome;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.evdanix.duiabang.mainpage.MainActivity;
import com.evdanix.duiba.luntan.FromMain;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV;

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
}
