/*
 * Brings the app to its home tab through BangScreens.tab, builds RecentNoticeActivity directly and
 * waits for its list adapter to fill. The adapter's data mixes String day labels with
 * OpenClassesEntity rows, and the tests search that list for the row they need. Each test then
 * lays the RecyclerView out at a fixed 1080 by 4000 so a holder exists for the found position,
 * clicks a view in that row, and polls for the result: the subscription state on the entity
 * itself, or the red-packet dialog fragment.
 */
package com.evdanix.opencourse.recent;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.BangScreens;
import com.evdanix.opencourse.R;
import com.evdanix.opencourse.recent.adapter.RecentNoticeAdapter;
import com.evdanix.tool_core.dialog.CourseLivingRedDialog;
import com.evdanix.tool_core.entity.OpenClassesEntity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * OC-1: the recent open-class notices list the sku's classes of today and the coming week under their day, and
 * subscribing to a coming class takes the server's count of subscribers. Nothing in the app starts this screen
 * (README, AI classes): the test starts the app for the signed-in user, then opens the screen itself.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentNoticeActivityTest {

    @Test
    public void listsTheWeeksClassesAndSubscribes() throws Exception {
        BangScreens.tab(6, com.evdanix.duiabang.R.id.rl_home);
        RecentNoticeActivity activity = Robolectric.buildActivity(RecentNoticeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv_recent_notice);
        // A set, non-empty adapter means the server's reply has been bound.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<Object> rows = ((RecentNoticeAdapter) list.getAdapter()).getDatas();
        OpenClassesEntity coming = null;
        int at = -1;
        // The loop keeps the last row with id 9004 and its position.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof OpenClassesEntity && ((OpenClassesEntity) rows.get(i)).getId() == 9004) {
                coming = (OpenClassesEntity) rows.get(i);
                at = i;
            }
        }
        assertNotNull("the class in two days is listed", coming);
        // assertNotNull has already failed if the class is missing, so at is at least 0; if the
        // class were the first row, at - 1 would be -1 and get would throw instead of failing the
        // assertion.
        assertTrue("a day label precedes it", rows.get(at - 1) instanceof String);
        int before = coming.getSubscribeNum();

        // Without measure and layout the RecyclerView has no bound children and
        // findViewHolderForAdapterPosition returns null; the 4000 px height makes room for rows
        // further down.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.iv_open_course_state).performClick();
        // coming is assigned inside the loop, so the lambda needs this unchanging copy.
        OpenClassesEntity subscribed = coming;
        // The click updates the same entity object the adapter holds, so polling its state works
        // without reading the list again; the count is compared with the value taken before the
        // click.
        waitFor(() -> subscribed.getState() == 1);
        assertEquals("the server's count of subscribers", before + 1, subscribed.getSubscribeNum());
    }

    @Test
    public void theRedEnvelopeOfAClassOpensTheRedPacketCopy() throws Exception {
        BangScreens.tab(6, com.evdanix.duiabang.R.id.rl_home);
        RecentNoticeActivity activity = Robolectric.buildActivity(RecentNoticeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv_recent_notice);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<Object> rows = ((RecentNoticeAdapter) list.getAdapter()).getDatas();
        int at = -1;
        for (int i = 0; i < rows.size(); i++) {
            // Takes the last row whose red-packet notice is 1; at stays -1 when none has it.
            if (rows.get(i) instanceof OpenClassesEntity && ((OpenClassesEntity) rows.get(i)).getRedpackNotice() == 1) at = i;
        }
        assertTrue("today's class has a red envelope", at >= 0);

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.iv_red_envelope).performClick();
        // Polls until a CourseLivingRedDialog fragment is attached; waitFor ends the test if it
        // never appears.
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof CourseLivingRedDialog) return true;
            }
            return false;
        });
    }
}
