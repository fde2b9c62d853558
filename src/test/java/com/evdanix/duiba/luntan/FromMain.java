package com.evdanix.duiba.luntan;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.ui.home.HomeFragment;
import com.evdanix.bang.ui.home.JobHuntFragment;
import com.evdanix.bang.ui.learn.NoteActivity;
import com.evdanix.duiabang.mainpage.MainActivity;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.luntan.sendtopic.ui.activity.SendTopicActivity;
import com.evdanix.duiba.luntan.sendtopic.ui.activity.SendTopicIntroActivity;
import com.evdanix.duiba.luntan.sendtopic.ui.activity.TopicTypeChooseActivity;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.duiba.luntan.voiceplay.view.VoicePlayActivity;
import com.evdanix.frame.SkuInfoHelper;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.LoginWalk;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * How the forum, note and recruit tests reach their screens from the program's start: a signed-in user on the main
 * screen, a tab or a sub-tab of the home tab, then the screens that the app itself starts.
 */
public final class FromMain {

    private FromMain() {
    }

    /** The phones that the stand-in's users sign in with, by id: its data's three, then the first its login adds. */
    private static final String[] PHONES = {null, "13800000001", "13800000002", "13800000013", "13800000003"};

    /** Signs in the stand-in's user of that id: see signedIn(String). */
    public static MainActivity signedIn(int userId) {
        return signedIn(PHONES[userId]);
    }

    /**
     * Signs in with the phone and the SMS code sent to it, on the app's own login screen reached from the program's
     * start (LoginWalk), on subject 1 (as the subject choice leaves it); then opens the app again from its launcher,
     * as a user signed in at an earlier launch does: the process that signed in has ended, so what it held in memory
     * (the login module's user, UserHelper's state) is gone, and the login it stored stays. Answers the main screen.
     */
    public static MainActivity signedIn(String phone) {
        SkuInfoHelper.setSkuId(RuntimeEnvironment.getApplication(), 1);
        SkuInfoHelper.setSkuGroupId(RuntimeEnvironment.getApplication(), 1);
        try {
            LoginWalk.codeLogin(phone);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        LoginUserInfoHelper.getInstance().resetUserInfoFormRAM();
        UserHelper.setUSERID(0);
        MainActivity main = LoginWalk.mainScreen().get();
        idle();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen opened by itself
        }
        return main;
    }

    /** Taps a view of the main screen (a tab, the post button) and answers what it started, if anything. */
    public static Intent tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Taps the home tab's sub-tab of that title and answers its page once it shows. */
    public static Fragment homeSubTab(MainActivity main, String title) throws InterruptedException {
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        assertNotNull(home);
        waitFor(() -> home.getBinding().homefragmentVg.getAdapter() != null);
        int tab = 0;
        while (!title.contentEquals(home.getBinding().slidingtab.getTitleView(tab).getText())) tab++;
        home.getBinding().slidingtab.getTitleView(tab).performClick();
        idle();
        Fragment page = (Fragment) home.getBinding().homefragmentVg.getAdapter()
                .instantiateItem(home.getBinding().homefragmentVg, tab);
        waitFor(() -> page.getView() != null);
        return page;
    }

    /** The forum home (the home tab's 论坛) and its row of the topic of that title, once the server's list shows it. */
    public static View forumRow(MainActivity main, String title) throws InterruptedException {
        View page = homeSubTab(main, "论坛").getView();
        RecyclerView list = page.findViewById(R.id.sq_item_fragment_forum_main_page_list_rv);
        View[] row = new View[1];
        waitFor(() -> {
            layOut(list);
            for (int i = 0; i < list.getChildCount() && row[0] == null; i++) {
                View child = list.getChildAt(i);
                TextView shown = child.findViewById(R.id.lt_item_topic_list_topic_title_tv);
                // the pinned topics' header holds a list of its own
                if (shown != null && title.contentEquals(shown.getText())
                        && child.findViewById(R.id.sq_item_fragment_forum_main_page_top3_list_rv) == null) {
                    row[0] = child;
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** The forum home's topic of that title, tapped by userId: its detail screen, once its page has loaded. */
    public static TopicDetailActivity topicDetail(int userId, String title) throws InterruptedException {
        return topicDetail(signedIn(userId), title);
    }

    /** The forum home's topic of that title, tapped on the main screen: its detail screen, once its page has loaded. */
    public static TopicDetailActivity topicDetail(MainActivity main, String title) throws InterruptedException {
        forumRow(main, title).performClick();
        idle();
        return loaded(open(TopicDetailActivity.class, shadowOf(main).getNextStartedActivity()));
    }

    /** A topic's detail screen, once its page has loaded. */
    public static TopicDetailActivity loaded(TopicDetailActivity detail) throws InterruptedException {
        // the no-login link leads the web view to the topic's page, which reports itself loaded
        String page = detail.getTopicUrl().replaceFirst("duiba/noLogin\\?.*", "normal/topic/" + detail.getTopicId());
        detail.getStatuBar(detail.findViewById(R.id.lt_activity_topic_detail_reply_layout_wv_layout), page);
        waitFor(() -> detail.getMTopicDetailAllContent() != null);
        return detail;
    }

    /** The radio tab's item of that title, tapped by userId: the radio player. */
    public static VoicePlayActivity radioPlayer(int userId, String title) throws InterruptedException {
        MainActivity main = signedIn(userId);
        tap(main, com.evdanix.duiabang.R.id.rl_forum);
        View screen = main.getWindow().getDecorView();
        View[] shown = new View[1];
        waitFor(() -> {
            layOut(screen);
            return (shown[0] = find(screen, title)) != null;
        });
        View row = shown[0];
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        idle();
        return open(VoicePlayActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** The study tab's menu item 笔记, tapped by userId: the notes screen, which holds the user's book shelf. */
    public static NoteActivity noteShelf(int userId) throws InterruptedException {
        MainActivity main = signedIn(userId);
        tap(main, com.evdanix.duiabang.R.id.rl_learn);
        View screen = main.getWindow().getDecorView();
        View[] shown = new View[1];
        waitFor(() -> {
            layOut(screen);
            return (shown[0] = find(screen, "笔记")) != null;
        });
        ((View) shown[0].getParent()).findViewById(com.evdanix.bang.R.id.sdv_function_img).performClick();
        idle();
        return open(NoteActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /**
     * The job-hunting home (RecruitFragment) in the page that holds it, the home tab's 求职 page (JobHuntFragment),
     * with userId signed in. The home tab adds that page only in app type 4 and this app is type 25, so nothing on
     * the main screen leads to it: the walk starts at the page, in the running app.
     */
    public static FragmentActivity jobHunt(int userId) {
        return jobHunt(PHONES[userId]);
    }

    /** The job-hunting home, as jobHunt(int), with the user of that phone signed in. */
    public static FragmentActivity jobHunt(String phone) {
        signedIn(phone);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new JobHuntFragment()).commitNow();
        idle();
        return host;
    }

    /** Taps the job-hunting home's title menu, then its item: what the item started. */
    public static Intent jobMenu(FragmentActivity jobHunt, int item) {
        tap(jobHunt, com.evdanix.recruit.R.id.v_title_right);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        idle();
        return shadowOf(jobHunt).getNextStartedActivity();
    }

    /** The text view under view that shows text, if any. */
    public static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A new user taps the main screen's post button, then the choice of what to post (a view of the choice screen),
     * writes the title and content and taps 发布: answers the posting screen.
     */
    public static SendTopicActivity posted(int choice, String title, String content) {
        return posted(signedIn(LoginWalk.newPhone()), choice, title, content);
    }

    /** The same from a main screen with its user signed in. */
    public static SendTopicActivity posted(MainActivity main, int choice, String title, String content) {
        SendTopicIntroActivity intro = open(SendTopicIntroActivity.class, tap(main, com.evdanix.duiabang.R.id.rl_sendforum));
        SendTopicActivity send = open(SendTopicActivity.class, tap(intro, choice));
        ((EditText) send.findViewById(R.id.lt_sendtioic_title)).setText(title);
        ((EditText) send.findViewById(R.id.lt_sendtioic_content)).setText(content);
        send.findViewById(R.id.lt_sendtopic_push_view).performClick();
        return send;
    }

    /** The category choice that 发布 of the posting screen opened: its first category chosen, the topic is posted. */
    public static void inFirstCategory(SendTopicActivity send) throws InterruptedException {
        idle();
        TopicTypeChooseActivity chooser = open(TopicTypeChooseActivity.class, shadowOf(send).getNextStartedActivity());
        RecyclerView cates = chooser.findViewById(R.id.lt_RecyclerView_choosetype);
        waitFor(() -> cates.getAdapter() != null && cates.getAdapter().getItemCount() > 0);
        layOut(cates);
        cates.findViewHolderForAdapterPosition(0).itemView.performClick();
        chooser.findViewById(R.id.lt_sendtopic_push_view).performClick();
        waitFor(chooser::isFinishing);
    }

    /** Starts the screen of an intent the app started, as the system does. */
    public static <A extends FragmentActivity> A open(Class<A> screen, Intent started) {
        assertNotNull(started);
        org.junit.Assert.assertEquals(screen.getName(), started.getComponent().getClassName());
        A shown = Robolectric.buildActivity(screen, started).setup().get();
        idle();
        return shown;
    }

    /** Lays a list out as on a phone screen, so that its rows exist to be tapped. */
    public static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
