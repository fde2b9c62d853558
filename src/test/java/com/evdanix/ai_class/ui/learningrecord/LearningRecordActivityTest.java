package com.evdanix.ai_class.ui.learningrecord;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.home.ClassHome;
import com.evdanix.ai_class.ui.home.ClassListNewFragment;
import com.evdanix.duiba.luntan.FromMain;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.qbank.ui.answer.QbankAnswerActivity;
import com.evdanix.video.ui.VideoPlayActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * AIC-10: the class home's "学习记录" opens the learning record; its lessons tab lists the lesson that the
 * server has the student's watch record of, with its class, and a tap on that video lesson asks the server for the
 * lesson's details (type 99, its lecture) and opens the course player on that lecture. The videos tab lists the
 * lecture of the server's watch history, and a tap asks for the course's state and opens the video player there; the
 * papers tab lists the student's question bank attempt, which a tap resumes in the answer page; the posts tab lists
 * the student's topic, which a tap opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LearningRecordActivityTest {

    @Test
    public void listsTheWatchedLessonsAndPlaysOne() throws Exception {
        LearningRecordActivity records = records(39);
        RecyclerView list = tab(records, R.id.tv_record_tab_course, 0);
        assertEquals("账务处理流程", ((TextView) list.getChildAt(0).findViewById(R.id.tv_record_title)).getText().toString());
        assertEquals("会计电算化视频班 · 第一章 电算化概述",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_record_sub)).getText().toString());

        list.getChildAt(0).performClick();
        waitFor(() -> shadowOf(records).peekNextStartedActivity() != null); // after the lesson's details came
        Intent play = shadowOf(records).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(play, 0).activityInfo.name);
        assertEquals("541", play.getStringExtra("lectureId"));
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("账务处理流程", ((TextView) root.getChildAt(0)).getText().toString());
        waitFor(() -> ReflectionHelpers.getField(root.getChildAt(1), "url") != null); // the lecture's address
        assertEquals("https://tu.edu.example/down/file?name=video540_541.mp4", ReflectionHelpers.getField(root.getChildAt(1), "url"));

        RecyclerView videos = tab(records, R.id.tv_record_tab_video, 1);
        assertEquals("会计职能与方法", ((TextView) videos.getChildAt(0).findViewById(R.id.tv_record_title)).getText().toString());
        Intent video = tapFirst(videos);
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(1, video.getIntExtra("courseId", 0));
        assertEquals(2L, video.getLongExtra("lectureId", 0));

        RecyclerView papers = tab(records, R.id.tv_record_tab_paper, 2);
        assertEquals("会计概念练习", ((TextView) papers.getChildAt(0).findViewById(R.id.tv_record_title)).getText().toString());
        Intent answer = tapFirst(papers);
        assertEquals(QbankAnswerActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("up-seed39", answer.getStringExtra("QBANK_ID"));

        RecyclerView posts = tab(records, R.id.tv_record_tab_post, 3);
        assertEquals("电算化概述笔记", ((TextView) posts.getChildAt(0).findViewById(R.id.tv_record_title)).getText().toString());
        Intent topic = tapFirst(posts);
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(543L, topic.getLongExtra("topicId", 0));
    }

    /**
     * User 1 owns the seed's radio topic and posts an ordinary one on the post button's screens: the posts tab lists
     * the ordinary one alone, and a tap on its row opens its page.
     */
    @Test
    public void thePostsTabLeavesSpecialTopicsOutAndOpensTheTappedTopic() throws Exception {
        String title = "错题本怎么整理" + System.nanoTime();
        FromMain.inFirstCategory(FromMain.posted(FromMain.signedIn(1), com.evdanix.duiba.luntan.R.id.lt_intro_topic, title, "按章节分类，每周回看一次"));
        RecyclerView posts = tab(records(1), R.id.tv_record_tab_post, 3);
        assertEquals(1, posts.getAdapter().getItemCount());
        TopicDetailActivity detail = FromMain.loaded(FromMain.open(TopicDetailActivity.class, tapFirst(posts)));
        assertEquals(title, detail.getMTopicDetailAllContent().getTitle());
    }

    /** Signs in userId and taps the class home's 学习记录: the learning record it opens. */
    private static LearningRecordActivity records(int userId) throws InterruptedException {
        ClassListNewFragment home = ClassHome.open(userId);
        home.requireView().findViewById(R.id.tv_list_record).performClick();
        Intent started = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(LearningRecordActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(LearningRecordActivity.class, started).setup().get();
    }

    /** Taps the record's tab (page index); answers its list once the server's rows show (it loads 800 ms after it shows). */
    private static RecyclerView tab(LearningRecordActivity records, int tab, int index) throws InterruptedException {
        records.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        RecyclerView list = records.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_learning_record
                + ":" + index).requireView().findViewById(R.id.rv_learning_record);
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    /** Taps a list's first row; answers the screen that the app starts (once what it asks the server first came). */
    private static Intent tapFirst(RecyclerView list) throws InterruptedException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) {
            // what was started before
        }
        list.getChildAt(0).performClick();
        waitFor(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }
}
