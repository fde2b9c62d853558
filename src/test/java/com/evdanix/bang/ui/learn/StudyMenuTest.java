package com.evdanix.bang.ui.learn;

import static com.evdanix.bang.BangScreens.await;
import static com.evdanix.bang.BangScreens.click;
import static com.evdanix.bang.BangScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.BangScreens;
import com.evdanix.bang.R;
import com.evdanix.duiabang.mainpage.MainActivity;
import com.evdanix.duiabang.view.ZhiboListActivity;
import com.evdanix.duiabang.webivew.promotion.PromotionWebviewActivity;
import com.evdanix.duiabang.webivew.promotion.SupportJsBridge;

import duia.duiaapp.login.LoginWalk;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The function menu of the study tab, as the back-end stand-in lists it for the subject: 视频 opens the course
 * videos (STUDY-2), 直播 the list of open live classes (LIVE-1), 我的课程 the user's classes (STUDY-3; 笔记, STUDY-4,
 * is NoteShelfTest's walk), 会员专区 only a hint to a user who is no member (SA-1; a member's walk is AreaActivityTest),
 * and a menu entry that is a web address opens the promotion page (WEB-3), whose script bridge sends a signed-out user
 * to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyMenuTest {

    /** Signs the user in (0: signed out), opens the study tab and taps the menu entry of that name. */
    private static <T extends Activity> T menu(int userId, String name, Class<T> screen) throws Exception {
        MainActivity main = BangScreens.tab(userId, com.evdanix.duiabang.R.id.rl_learn);
        StudyFragment study = BangScreens.shown(main);
        return click(row(study.getBinding().mainView, name).findViewById(R.id.sdv_function_img), main, screen);
    }

    @Test
    public void videosListsTheSubjectsCourses() throws Exception {
        VideoListActivity videos = menu(1, "视频", VideoListActivity.class);
        RecyclerView list = BangScreens.find(videos.findViewById(R.id.smart_refresh), RecyclerView.class);
        row(list, "初级会计实务精讲");
        row(list, "共:10章86节");
        row(list, "5200人学习");
    }

    @Test
    public void livesListsTheOpenClasses() throws Exception {
        ZhiboListActivity lives = menu(1, "直播", ZhiboListActivity.class);
        Fragment list = lives.getSupportFragmentManager().findFragmentById(com.evdanix.duiabang.R.id.fl_content);
        row(list.requireView().findViewById(com.android.duia.courses.R.id.ssx_course_rv), "今日备考直播");
    }

    @Test
    public void myClassesHostsTheUsersCourses() throws Exception {
        MyClassActivity classes = menu(1, "我的课程", MyClassActivity.class);
        Fragment courses = classes.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        View empty = courses.requireView().findViewById(com.android.duia.courses.R.id.ssx_course_tv_empty_hint);
        await(() -> empty.isShown());
    }

    @Test
    public void memberZoneStaysShutToAUserWhoBoughtNothing() throws Exception {
        int userId = 880_000 + (int) (System.nanoTime() / 1000 % 90_000_000);
        MainActivity main = BangScreens.tab(userId, com.evdanix.duiabang.R.id.rl_learn);
        StudyFragment study = BangScreens.shown(main);
        row(study.getBinding().mainView, "会员专区").findViewById(R.id.sdv_function_img).performClick();
        BangScreens.idle(100);
        assertNotNull(LoginWalk.withText(ShadowToast.getLatestToast().getView(), "该地区暂未开放"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void webEntryOpensThePromotionPage() throws Exception {
        PromotionWebviewActivity page = menu(0, "备考活动", PromotionWebviewActivity.class);
        WebView web = BangScreens.find(page.getWindow().getDecorView(), WebView.class);
        assertEquals("https://wap.edu.example/promotion/spring", shadowOf(web).getLastLoadedUrl());
        // the page's login button calls the bridge, which sends a signed-out user to the login screen
        ((SupportJsBridge) shadowOf(web).getJavascriptInterface("supportJs")).h5AdLogin();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
