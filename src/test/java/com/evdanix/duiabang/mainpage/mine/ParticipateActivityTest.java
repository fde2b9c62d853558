/*
 * Makes user 3's joined-activities list non-empty and then checks that the list shows the join.
 * The forum API's join call runs with arguments 3 and 2, and it is blocked on until it first
 * emits, so the join is stored before any screen asks for it. The mine tab row is then tapped as
 * user 3, and the screen is built from the intent that tap produced. The test waits until the
 * list's adapter holds exactly one item.
 */
package com.evdanix.duiabang.mainpage.mine;

import static com.evdanix.bang.BangScreens.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.bang.ui.me.MeTab;
import com.evdanix.duiabang.R;
import com.evdanix.duiba.luntan.http.LuntanApiHolder;
import com.evdanix.duiba.luntan.topiclist.entity.TopicPublic;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Forum activities I joined (ME-6), from the mine tab: an activity the user joined (through the forum's join call) is listed, as the
 * back-end stand-in keeps the joins.
 */
@RunWith(RobolectricTestRunner.class)
public class ParticipateActivityTest {

    @Test
    public void listsTheJoinedActivity() throws Exception {
        LuntanApiHolder.Companion.getForumHttpApi().joinHuoDong(3, 2).blockingFirst();
        Intent opened = MeTab.tap(3, R.id.me_fragment_exercise_rl);
        assertEquals(ParticipateActivity.class.getName(), opened.getComponent().getClassName());
        ParticipateActivity screen = Robolectric.buildActivity(ParticipateActivity.class, opened).setup().get();
        RecyclerView list = screen.findViewById(R.id.fragment_mine_activity_rv);
        // The adapter is set and filled asynchronously, so both a null check and the count are
        // polled; a count of exactly 1 also rules out duplicate entries.
        await(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        Object joined = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        assertEquals("电台：考前十天怎么安排", ((TopicPublic) joined).getTitle());
    }
}
