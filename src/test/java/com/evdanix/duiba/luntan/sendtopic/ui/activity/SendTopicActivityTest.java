package com.evdanix.duiba.luntan.sendtopic.ui.activity;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.http.LuntanApiHolder;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;
import com.facebook.drawee.backends.pipeline.Fresco;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * FORUM-3: a topic written on the posting screen goes on to the category choice, is posted in the chosen category,
 * and shows among the author's topics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SendTopicActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationHelper.mAppContext = app;
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app);
        UserHelper.USERID = 1;
        SkuHelper.GROUP_ID = 1;
    }

    @Test
    public void postedTopicShowsAmongTheAuthorsTopics() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        SendTopicActivity.Launcher.open(app, 1, false, 0, -1L, -1L);
        SendTopicActivity send = Robolectric.buildActivity(SendTopicActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        String title = "五月复习安排" + System.nanoTime();
        ((EditText) send.findViewById(R.id.lt_sendtioic_title)).setText(title);
        ((EditText) send.findViewById(R.id.lt_sendtioic_content)).setText("每天做两套题，周末复盘错题");
        send.findViewById(R.id.lt_sendtopic_push_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent choose = shadowOf(send).getNextStartedActivity();
        assertEquals(TopicTypeChooseActivity.class.getName(), choose.getComponent().getClassName());

        TopicTypeChooseActivity chooser = Robolectric.buildActivity(TopicTypeChooseActivity.class, choose).setup().get();
        RecyclerView cates = chooser.findViewById(R.id.lt_RecyclerView_choosetype);
        waitFor(() -> cates.getAdapter() != null && cates.getAdapter().getItemCount() > 0);
        cates.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cates.layout(0, 0, 1080, 1920);
        cates.findViewHolderForAdapterPosition(0).itemView.performClick();
        chooser.findViewById(R.id.lt_sendtopic_push_view).performClick();
        waitFor(chooser::isFinishing);

        boolean listed = false;
        for (TopicGeneral topic : LuntanApiHolder.Companion.getForumHttpApi()
                .getTopicListThisUserSendTopicRecord(1L, 1L, 0L, 10, 1).blockingFirst().getResInfo()) {
            listed |= title.equals(topic.getTitle());
        }
        assertTrue(listed);
    }
}
