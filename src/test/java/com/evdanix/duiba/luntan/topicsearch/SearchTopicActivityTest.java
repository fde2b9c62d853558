/*
 * Drives the forum search from the signed-in main screen under Robolectric and checks each result
 * against the searched text. Both tests sign in, make the app start FiltrateSearchResultActivity,
 * take the Intent it started, build that activity from the Intent by hand, and then poll with
 * waitFor until its list adapter has rows. The key word test types into the search screen and
 * submits there; the label test taps a label on the forum home.
 */
package com.evdanix.duiba.luntan.topicsearch;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.duiabang.mainpage.MainActivity;
import com.evdanix.duiba.luntan.FromMain;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.topiclist.entity.TopicPublic;
import com.evdanix.duiba.luntan.topiclist.view.FiltrateSearchResultActivity;

import duia.duiaapp.login.LoginWalk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * FORUM-5: a key word searched on the community home opens the results, the group's topics whose title or text
 * holds it; a label tapped there opens the topics that name it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTopicActivityTest {

    @Test
    public void keyWordSearchListsTheMatchingTopics() throws InterruptedException {
        MainActivity main = FromMain.signedIn(1);
        // The returned row is not used; the call is made before main's search view is looked up
        // and tapped.
        FromMain.forumRow(main, "会计基础第一章怎么复习？");
        main.findViewById(R.id.sq_item_fragment_forum_main_page_search_view).performClick();
        FromMain.idle();
        SearchTopicActivity activity = FromMain.open(SearchTopicActivity.class, shadowOf(main).getNextStartedActivity());
        ((EditText) activity.findViewById(R.id.lt_sq_fragment_forum_search_view_et)).setText("复习");
        activity.findViewById(R.id.lt_sq_fragment_forum_search_view_sbt_itv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The submit only records an Intent under Robolectric, so the test builds the results
        // screen itself from that Intent.
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(FiltrateSearchResultActivity.class.getName(), results.getComponent().getClassName());

        // setup() takes the activity through create, start and resume, so its list exists when it
        // is looked up.
        FiltrateSearchResultActivity shown = Robolectric.buildActivity(FiltrateSearchResultActivity.class, results).setup().get();
        RecyclerView list = shown.findViewById(R.id.lt_activity_filtrate_search_topic_result_frv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        boolean seedFound = false;
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            TopicPublic topic = (TopicPublic) item;
            // The message is the joined title and text, so a failing row names itself; "复习" may
            // sit in either part.
            assertTrue(topic.getTitle() + topic.getContent(), (topic.getTitle() + topic.getContent()).contains("复习"));
            // Once set, |= keeps the flag true, so the seeded topic may appear at any position in
            // the results.
            seedFound |= "会计基础第一章怎么复习？".equals(topic.getTitle());
        }
        assertTrue(seedFound);
    }

    @Test
    public void labelListsTheTopicsNamingIt() throws InterruptedException {
        MainActivity main = FromMain.signedIn(LoginWalk.newPhone());
        FromMain.forumRow(main, "会计基础第一章怎么复习？");
        RecyclerView labels = main.findViewById(R.id.sq_item_fragment_forum_main_page_label_list_rv);
        // A one-slot array lets the polling lambda hand the found label back out, since a lambda
        // cannot assign a local.
        View[] label = new View[1];
        waitFor(() -> {
            // Each poll lays the list out again, so rows that have arrived since the last poll are
            // bound and can be found.
            FromMain.layOut(labels);
            return (label[0] = FromMain.find(labels, "会计基础")) != null;
        });
        while (!label[0].hasOnClickListeners()) label[0] = (View) label[0].getParent();
        label[0].performClick();
        FromMain.idle();
        Intent results = shadowOf(main).getNextStartedActivity();
        assertEquals(FiltrateSearchResultActivity.class.getName(), results.getComponent().getClassName());

        FiltrateSearchResultActivity shown = Robolectric.buildActivity(FiltrateSearchResultActivity.class, results).setup().get();
        RecyclerView list = shown.findViewById(R.id.lt_activity_filtrate_search_topic_result_frv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            TopicPublic topic = (TopicPublic) item;
            assertTrue(topic.getTitle() + topic.getContent(), (topic.getTitle() + topic.getContent()).contains("会计基础"));
        }
    }
}
