package com.evdanix.duiba.luntan.forumhome;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV;
import com.facebook.drawee.backends.pipeline.Fresco;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * FORUM-1: the community home lists the group's topics that the server keeps, the pinned ones at the top.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForumHomeActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationHelper.mAppContext = app;
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app);
        UserHelper.USERID = 1;
        SkuHelper.GROUP_ID = 1;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void homeListsTheGroupsTopicsWithThePinnedOnesOnTop() throws InterruptedException {
        ForumHomeActivity activity = Robolectric.buildActivity(ForumHomeActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.sq_item_fragment_forum_main_page_list_rv) != null);
        ForumListRV list = activity.findViewById(R.id.sq_item_fragment_forum_main_page_list_rv);
        waitFor(() -> {
            // laid out like a screen, so that the list's header (the pinned list) is attached
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            ForumListRV pinned = activity.findViewById(R.id.sq_item_fragment_forum_main_page_top3_list_rv);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                    && pinned != null && pinned.getAdapter() != null && pinned.getAdapter().getItemCount() > 0;
        });
        assertTrue(shows(list, "会计基础第一章怎么复习？"));
    }
}
