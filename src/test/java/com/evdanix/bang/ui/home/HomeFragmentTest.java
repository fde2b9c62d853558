package com.evdanix.bang.ui.home;

import static com.evdanix.bang.BangScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.BangScreens;
import com.evdanix.bang.ui.radio.RadioFragmentViewModelTest;
import com.evdanix.bangcore.widget.statumanager.StatusView;
import com.evdanix.duiba.luntan.FromMain;
import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.sendtopic.ui.activity.SendTopicActivity;
import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.recruit.ui.home.RecruitFragment;

import duia.duiaapp.login.LoginWalk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home tab (HOME-1) of the main screen: its sub-tabs follow the online configuration the back-end stand-in
 * serves (推荐, the Q&A tab once its label arrives, 论坛); the Q&A tab (答疑) lists the topics of that label, help
 * questions included. The job-hunt tab (HOME-6) hosts the recruit module's page; the home tab adds it for another app
 * type only (not this app's 25), so nothing of this app reaches it and the test hosts it alone.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private static RadioFragmentViewModelTest.Screen host(Fragment tab) {
        RadioFragmentViewModelTest.Screen host = Robolectric.buildActivity(RadioFragmentViewModelTest.Screen.class).setup().get();
        FrameLayout root = new FrameLayout(host);
        root.setId(android.R.id.custom);
        host.setContentView(root);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, tab).commitNow();
        return host;
    }

    @Test
    public void subTabsFollowTheOnlineConfiguration() throws Exception {
        // the app's start fetched the online parameters
        await(() -> "true".equals(OnlineConfigAgent.getInstance().getConfigParams(RuntimeEnvironment.getApplication(), "FrontPage_Q&A")));

        HomeFragment home = BangScreens.shown(BangScreens.tab(1, com.evdanix.duiabang.R.id.rl_home));
        await(() -> home.getBinding().homefragmentVg.getAdapter() != null);

        assertEquals(3, home.getBinding().slidingtab.getTabCount());
        assertEquals("推荐", home.getBinding().slidingtab.getTitleView(0).getText().toString());
        assertEquals("答疑", home.getBinding().slidingtab.getTitleView(1).getText().toString());
        assertEquals("论坛", home.getBinding().slidingtab.getTitleView(2).getText().toString());
        assertTrue(((FragmentPagerAdapter) home.getBinding().homefragmentVg.getAdapter()).getItem(0) instanceof RecommendFragment);
    }

    /** A help question posted from the main screen's post button shows on the 答疑 page of the app opened again. */
    @Test
    public void aHelpQuestionShowsOnTheQAndATab() throws Exception {
        String title = "借贷方向总记混怎么办" + System.nanoTime();
        SendTopicActivity send = FromMain.posted(R.id.lt_intro_help, title, "有没有好记的口诀可以分享一下");
        await(send::isFinishing);

        View page = FromMain.homeSubTab(LoginWalk.mainScreen().get(), "答疑").getView();
        RecyclerView list = page.findViewById(R.id.lt_fragment_filtrate_search_topic_result_frv);
        await(() -> {
            FromMain.layOut(list);
            return FromMain.find(list, title) != null;
        });
    }

    /** With no state shown the home tab's pages fill it; its loading state then covers the whole tab from the top. */
    @Test
    public void theLoadingStateCoversTheHomeTab() throws Exception {
        HomeFragment home = BangScreens.shown(BangScreens.tab(1, com.evdanix.duiabang.R.id.rl_home));
        ViewGroup root = (ViewGroup) home.getBinding().getRoot();
        FromMain.layOut(root);
        assertTrue("the pages show", home.getBinding().homefragmentVg.getHeight() > 0);
        new ViewModelProvider(home).get(HomeFragmentViewModel.class).showDialog();
        shadowOf(Looper.getMainLooper()).idle();
        FromMain.layOut(root);
        View states = null;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof StatusView) states = root.getChildAt(i);
        }
        assertEquals(0, states.getTop());
        assertEquals(root.getHeight(), states.getHeight());
    }

    @Test
    public void jobHuntTabHostsTheRecruitPage() {
        JobHuntFragment jobHunt = new JobHuntFragment();
        host(jobHunt);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment recruit = jobHunt.getChildFragmentManager().findFragmentById(com.evdanix.bang.R.id.fl_recruit_root);
        assertTrue(recruit instanceof RecruitFragment);
    }
}
