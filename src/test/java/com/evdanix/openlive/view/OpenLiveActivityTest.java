package com.evdanix.openlive.view;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.bang.BangScreens;
import com.evdanix.openlive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * OL-1: the free open classes screen lists today's classes and the replays as the server has them for the sku,
 * each row with its state and what its button does. Nothing in the app starts this screen (README, AI classes):
 * the test starts the app for the signed-in user, then opens the screen itself.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenLiveActivityTest {

    @Test
    public void listsTodaysClassesAndReplays() throws Exception {
        BangScreens.tab(11, com.evdanix.duiabang.R.id.rl_home);
        OpenLiveActivity activity = Robolectric.buildActivity(OpenLiveActivity.class).setup().get();
        ViewPager pages = activity.findViewById(R.id.ol_open_live_vp);
        OpenLivePageFragment today = page(activity, 1);
        waitFor(() -> today.getMLiveListData().size() == 1);
        assertEquals("今日备考直播", today.getMLiveListData().get(0).getTitle());
        View row = row(today.getMListRv(), 0);
        assertEquals("直播", ((TextView) row.findViewById(R.id.ol_live_tag_tv)).getText().toString());
        assertEquals("进入直播", ((TextView) row.findViewById(R.id.ol_live_action_tv)).getText().toString());
        assertEquals(View.VISIBLE, today.getMTodayLiveWarnTV().getVisibility());

        pages.setCurrentItem(1);
        OpenLivePageFragment replays = page(activity, 3);
        waitFor(() -> replays.getMLiveListData().size() == 2);
        assertEquals("报考指南公开课", replays.getMLiveListData().get(0).getTitle());
        assertEquals("看回放", ((TextView) row(replays.getMListRv(), 0).findViewById(R.id.ol_live_action_tv)).getText().toString());
    }

    private static OpenLivePageFragment page(OpenLiveActivity activity, int type) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.ol_content_fl);
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (f instanceof OpenLivePageFragment && ((OpenLivePageFragment) f).getMType() == type) return (OpenLivePageFragment) f;
        }
        throw new AssertionError("no page of type " + type);
    }

    private static View row(RecyclerView list, int at) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(at).itemView;
    }
}
