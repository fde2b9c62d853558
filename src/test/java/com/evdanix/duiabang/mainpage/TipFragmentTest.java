package com.evdanix.duiabang.mainpage;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.duiabang.R;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.luntan.FromMain;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * FORUM-9: the one-per-day topic tip. Nothing in the program shows it (its hosts, duiabang's MainFragment and
 * ForumFragment, are created by nothing), so the test starts at the banner itself, in the running app: ten seconds
 * after it loads it shows the topic the server pushes, and a tap opens that topic; a second banner the same day asks
 * for nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class TipFragmentTest {

    private static TipFragment banner() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(host);
        root.setId(android.R.id.custom);
        host.setContentView(root);
        TipFragment tip = new TipFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, tip).commitNow();
        return tip;
    }

    @Test
    public void showsThePushedTopicOnceADayAndOpensIt() throws InterruptedException {
        FromMain.signedIn(1);
        SkuHelper.GROUP_ID = 1;
        TipFragment tip = banner();
        assertEquals(View.GONE, tip.getView().getVisibility());
        waitFor(() -> tip.getView().getVisibility() == View.VISIBLE);
        assertEquals("会计基础第一章怎么复习？", ((TextView) tip.getView().findViewById(R.id.tv_title)).getText().toString());

        tip.getView().performClick();
        Intent opened = shadowOf(tip.requireActivity()).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(View.GONE, tip.getView().getVisibility());

        TipFragment again = banner();
        assertTrue(!again.checkTime());
        assertEquals(View.GONE, again.getView().getVisibility());
    }
}
