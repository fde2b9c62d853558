package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.luntan.http.LuntanApiHolder;
import com.evdanix.duiba.luntan.http.TopicListHttpConstants;
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates;
import com.evdanix.duiba.luntan.topicdetail.entity.TopicGeneralDetail;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * FORUM-3 and FORUM-4 through the posting presenter: the categories load, a text post is stored and shows in the
 * author's posts, a reply raises the topic's reply count; an empty post is refused and reported as failed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopicPresenterTest {
    private final List<String> events = new ArrayList<>();
    private List<TopicCates> cates;
    private TopicPresenter presenter;

    private final SendTopicView2 view = new SendTopicView2() {
        @Override public void SuccessCate(List<? extends TopicCates> cate) {
            cates = new ArrayList<>(cate);
            events.add("cates");
        }
        @Override public void FailGetCate() { events.add("cates failed"); }
        @Override public void SuccessSendTopic() { events.add("sent"); }
        @Override public void FailSendTopic() { events.add("send failed"); }
        @Override public void showLodding() { }
        @Override public void dismissLodding() { }
        @Override public void showWrongStatePlaceholder(Throwable throwable) { }
        @Override public void showNoNetPlaceholder(Throwable throwable) { }
        @Override public void showNoDataPlaceholder(Throwable throwable) { }
        @Override public Context mContext() { return RuntimeEnvironment.getApplication(); }
    };

    /** The screen the presenter works for (the posting screens are not in the build yet). */
    public static class Host extends RxAppCompatActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    @Before
    public void setUp() {
        ApplicationHelper.mAppContext = RuntimeEnvironment.getApplication();
        UserHelper.USERID = 1;
        SkuHelper.GROUP_ID = 1;
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        presenter = new TopicPresenter(view, activity);
    }

    private void await(String event) throws InterruptedException {
        for (int i = 0; i < 400 && !events.contains(event) && !events.contains(event + " failed")
                && !(event.equals("sent") && events.contains("send failed")); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static TopicListHttpConstants api() {
        return LuntanApiHolder.Companion.getForumHttpApi();
    }

    @Test
    public void postsATopicAndRepliesToIt() throws Exception {
        presenter.startLoad();
        await("cates");
        assertEquals("学习交流", cates.get(0).getCateName());

        String title = "复习计划" + System.nanoTime();
        presenter.sendTopic(cates.get(0).getId(), title, "每天两小时", 0L, new ArrayList<File>(), null, 0);
        await("sent");
        assertEquals("sent", events.get(events.size() - 1));
        TopicGeneral mine = api().getTopicListThisUserSendTopicRecord(1L, 1L, 0L, 10, 1).blockingFirst().getResInfo().get(0);
        assertEquals(title, mine.getTitle());

        events.clear();
        presenter.replyTopic(false, 1L, mine.getId(), 1, TopicListHttpConstants.HTTP_ACTION_TOPIC_REPLY_FIRID_DEFAULT,
                "一起加油", TopicListHttpConstants.CLINT_ID_ANDROID, 0, -1L, 0L, new ArrayList<File>(), null,
                Robolectric.buildActivity(Host.class).setup().get());
        await("sent");
        assertEquals("sent", events.get(events.size() - 1));
        TopicGeneralDetail detail = api().getTopicDetailGeneral(1L, mine.getId(), 0).blockingFirst().getResInfo();
        assertEquals(1, detail.getReplyNum());
    }

    @Test
    public void anEmptyPostIsRefused() throws Exception {
        presenter.sendTopic(1, "", "", 0L, new ArrayList<File>(), null, 0);
        await("sent");
        assertTrue(events.toString(), events.contains("send failed"));
    }
}
