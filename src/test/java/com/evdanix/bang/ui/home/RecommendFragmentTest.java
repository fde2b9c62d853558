/*
 * Starts from the main screen's home tab through BangScreens.tab and finds the recommend fragment
 * among the home's child fragments. Rows are found by their text with BangScreens.row, and
 * BangScreens.click builds each next screen from the intent its click started. The exam album
 * tests all begin at examAlbumList. Their paging checks turn the network off through the
 * connectivity shadow, or point the bang domain at an unreachable server. They then wait on the
 * view model's LiveData or on the refresh layout's state. The news test matches each page fragment
 * to its label through the label bean in its arguments.
 */
package com.evdanix.bang.ui.home;

import static com.evdanix.bang.BangScreens.await;
import static com.evdanix.bang.BangScreens.click;
import static com.evdanix.bang.BangScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.BangScreens;
import com.evdanix.bang.R;
import com.evdanix.bang.ui.examinalbum.ExaminalbumDetailActivity;
import com.evdanix.bang.ui.newevent.NewsEventActivity;
import com.evdanix.bang.ui.newevent.NewsEventViewPagerFragment;
import com.evdanix.bang.ui.newevent.bean.NewEventCategoryLabelBean;
import com.evdanix.bang.ui.examinalbum.ExaminalbumListActivity;
import com.evdanix.bang.ui.examinalbum.ExaminalbumListViewModel;
import com.evdanix.bang.ui.weeklyselection.WeeklySelectionDetailActivity;
import com.evdanix.bang.ui.weeklyselection.WeeklySelectionListActivity;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.duiabang.mainpage.MainActivity;
import com.evdanix.duiba.luntan.FromMain;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The recommended feed of the home tab (HOME-2) as the app opens on it: the subject's news, lives (with their times)
 * and posts from the back-end stand-in, and a post's vote taken; its weekly selections (HOME-3) and exam albums
 * (HOME-4) open their lists, and a list item its detail with its topics in a bottom sheet, a topic its forum
 * topic; the news (HOME-5) have a page for all and one per category label.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {

    /**
     * The pager creates the recommend fragment and its view after the tab shows, so this waits
     * until one with a view is among the home's children.
     */
    private static RecyclerView feed(MainActivity main) throws Exception {
        HomeFragment home = BangScreens.shown(main);
        RecommendFragment[] recommend = new RecommendFragment[1];
        await(() -> {
            for (Fragment f : home.getChildFragmentManager().getFragments())
                if (f instanceof RecommendFragment && f.getView() != null) recommend[0] = (RecommendFragment) f;
            return recommend[0] != null;
        });
        return recommend[0].getBinding().recommendRecycler;
    }

    /** The exam albums' list, opened from the home feed's "考试专集" row. */
    private static ExaminalbumListActivity examAlbumList() throws Exception {
        MainActivity main = BangScreens.tab(1, com.evdanix.duiabang.R.id.rl_home);
        // tv_right_layout in the section row is the link that opens the full list.
        return click(row(feed(main), "考试专集").findViewById(R.id.tv_right_layout), main, ExaminalbumListActivity.class);
    }

    @Test
    public void feedShowsTheSubjectsNewsLivesAndPosts() throws Exception {
        // Signed in as user 3; the other tests use user 1.
        RecyclerView feed = feed(BangScreens.tab(3, com.evdanix.duiabang.R.id.rl_home));
        row(feed, "2024年初级会计报名时间公布");
        String time = ((TextView) row(feed, "今晚直播：会计基础精讲").findViewById(R.id.time)).getText().toString();
        // A live's time is shown as a start and end, for example "19:30-21:00".
        assertTrue(time, time.matches("\\d\\d:\\d\\d-\\d\\d:\\d\\d"));
        row(feed, "今年的考试难不难？");
        // the post's vote: option B taken, the result shown with B marked
        ViewGroup vote = row(feed, "你觉得今年考试难吗").findViewById(R.id.vote_view);
        // The vote view's second child is option B, and its first child holds the option's label.
        assertEquals("B、一般", ((TextView) ((ViewGroup) vote.getChildAt(1)).getChildAt(0)).getText().toString());
        vote.getChildAt(1).performClick();
        // The vote goes to the server, so the selection is awaited rather than read right after
        // the click.
        await(() -> vote.getChildAt(1).isSelected());
        // Once voted, the option's second child, its result, becomes visible.
        assertEquals(View.VISIBLE, ((ViewGroup) vote.getChildAt(1)).getChildAt(1).getVisibility());
    }

    @Test
    public void weeklySelectionOpensItsTopics() throws Exception {
        MainActivity main = BangScreens.tab(1, com.evdanix.duiabang.R.id.rl_home);
        WeeklySelectionListActivity list = click(row(feed(main), "每周精选").findViewById(R.id.tv_right_layout), main,
                WeeklySelectionListActivity.class);
        // Clicked with the list as the starting activity, so the detail's intent is read from the
        // list's shadow.
        WeeklySelectionDetailActivity detail = click(row(list.findViewById(R.id.weeklyselect_recycler), "第十二周精选")
                .findViewById(R.id.layout), list, WeeklySelectionDetailActivity.class);
        // The detail's title and summary come from the server, so the title is awaited first.
        await(() -> "第十二周精选".contentEquals(detail.getBinding().title.getText()));
        assertEquals("本周备考干货", detail.getBinding().zhaiyao.getText().toString());
        View topic = row(detail.findViewById(R.id.weeklyselect_detail_recycler), "错题整理法");
        BangScreens.idle(1100); // the topics' sheet is set up a second later
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.from(detail.getBinding().nestedScrollView).getState());
        TopicDetailActivity post = FromMain.loaded(click(topic.findViewById(R.id.layout), detail, TopicDetailActivity.class));
        // The topic opened must be the one the row showed.
        assertEquals("错题整理法", post.getMTopicDetailAllContent().getTitle());
    }

    @Test
    public void examAlbumOpensItsTopics() throws Exception {
        ExaminalbumListActivity list = examAlbumList();
        ExaminalbumDetailActivity detail = click(row(list.findViewById(R.id.examinalbumlist_recycler), "初级会计考证专辑")
                .findViewById(R.id.layout), list, ExaminalbumDetailActivity.class);
        // As in the weekly detail, the album's title arrives from the server and is awaited.
        await(() -> "初级会计考证专辑".contentEquals(detail.getBinding().title.getText()));
        View topic = row(detail.findViewById(R.id.weeklyselect_detail_recycler), "报名条件一览");
        BangScreens.idle(1100); // the topics' sheet is set up a second later
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.from(detail.getBinding().nestedScrollView).getState());
        TopicDetailActivity post = FromMain.loaded(click(topic.findViewById(R.id.layout), detail, TopicDetailActivity.class));
        assertEquals("报名条件一览", post.getMTopicDetailAllContent().getTitle());
    }

    /** A pull to refresh made without network, then a load-more: the exam albums are not shown twice. */
    @Test
    public void examAlbumsAreNotRepeatedAfterARefreshWithoutNetwork() throws Exception {
        ExaminalbumListActivity list = examAlbumList();
        RecyclerView albums = list.findViewById(R.id.examinalbumlist_recycler);
        row(albums, "初级会计考证专辑");
        // The count after the first load is the baseline that the final check compares against.
        int shown = albums.getAdapter().getItemCount();
        ExaminalbumListViewModel viewModel = list.getBinding().getViewModel();
        ConnectivityManager network = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the refresh runs offline; the network is restored right after, so
        // only the load-more reaches the server.
        shadowOf(network).setActiveNetworkInfo(null);
        viewModel.refresh.execute();
        shadowOf(network).setActiveNetworkInfo(online);
        AtomicBoolean loaded = new AtomicBoolean();
        viewModel.getDataComplete.observeForever(event -> loaded.set(true));
        viewModel.getDataCompleteWithNoData.observeForever(o -> loaded.set(true));
        // observeForever hands an observer the LiveData's current value at once, so the flag is
        // reset after both observers are attached. Only the load-more can then set it.
        loaded.set(false);
        viewModel.loadMore.execute();
        await(loaded::get);
        // The count must equal the first one; albums kept from before the offline refresh and
        // loaded again would raise it.
        assertEquals(shown, albums.getAdapter().getItemCount());
    }

    /** After a refresh, a load-more made without network and retried from the error view ends, so more can be loaded. */
    @Test
    public void aLoadMoreRetriedAfterARefreshEnds() throws Exception {
        ExaminalbumListActivity list = examAlbumList();
        row(list.findViewById(R.id.examinalbumlist_recycler), "初级会计考证专辑");
        SmartRefreshLayout pull = list.getBinding().smartRefresh;
        pull.autoRefresh();
        // The refresh must end before the load-more, so the retry follows a finished refresh.
        await(() -> !pull.isRefreshing());
        ConnectivityManager network = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        pull.autoLoadMore();
        // The load-more made offline must bring up the error view's retry button.
        await(() -> list.findViewById(R.id.sv_error_retry) != null && list.findViewById(R.id.sv_error_retry).isShown());
        shadowOf(network).setActiveNetworkInfo(online);
        list.findViewById(R.id.sv_error_retry).performClick();
        // The retry runs with the network back, and the load must end, leaving the layout free to
        // load more.
        await(() -> !pull.isLoading());
    }

    /** A load-more whose request fails (the server unreachable) ends, so it can be pulled again. */
    @Test
    public void aFailedLoadMoreEnds() throws Exception {
        ExaminalbumListActivity list = examAlbumList();
        row(list.findViewById(R.id.examinalbumlist_recycler), "初级会计考证专辑");
        SmartRefreshLayout pull = list.getBinding().smartRefresh;
        AtomicBoolean ended = new AtomicBoolean();
        list.getBinding().getViewModel().getDataComplete.observeForever(event -> ended.set(true));
        // Reset after attaching for the same reason: the observer may receive a value the LiveData
        // already holds.
        ended.set(false);
        // Requests for the BANG_HEADER domain now go where no server answers, so the load-more
        // fails.
        RetrofitUrlManager.getInstance().putDomain("BANG_HEADER", "http://127.0.0.1:9/api/");
        try {
            pull.autoLoadMore();
            await(ended::get);
            await(() -> !pull.isLoading());
        } finally {
            // RetrofitUrlManager is shared across tests, so the domain is set back to the app's
            // base url even when a wait fails.
            RetrofitUrlManager.getInstance().putDomain("BANG_HEADER", AppUtils.getBangBaseUrl());
        }
    }

    @Test
    public void newsPageHasAPagePerLabel() throws Exception {
        MainActivity main = BangScreens.tab(1, com.evdanix.duiabang.R.id.rl_home);
        NewsEventActivity news = click(row(feed(main), "帮主推荐").findViewById(R.id.tv_right_layout), main,
                NewsEventActivity.class);
        ViewPager pager = news.findViewById(R.id.view_pager);
        await(() -> pager.getAdapter() != null);
        // One page for all news plus one per label gives 3; the label at index 2 is 政策解读.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("政策解读", pager.getAdapter().getPageTitle(2).toString());
        RecyclerView all = page(news, 0);
        assertEquals("会计准则新变化", ((TextView) row(all, "会计准则新变化").findViewById(R.id.title)).getText().toString());
        // The all page shows news of any label, including the registration notice.
        row(all, "2024年初级会计报名时间公布");
        pager.setCurrentItem(2);
        RecyclerView policy = page(news, 2);
        row(policy, "会计准则新变化");
        // The label's page holds only that label's news, a single item here.
        assertEquals(1, policy.getAdapter().getItemCount());
    }

    /** The page of the news screen's pager at the index (each page is made for its label). */
    private static RecyclerView page(NewsEventActivity news, int index) throws Exception {
        ViewPager pager = news.findViewById(R.id.view_pager);
        // Pages are matched by their title, because the fragment manager's order need not follow
        // the pager's.
        String title = pager.getAdapter().getPageTitle(index).toString();
        NewsEventViewPagerFragment[] page = new NewsEventViewPagerFragment[1];
        // A page's fragment and view exist only once the pager has made it, for example after
        // setCurrentItem, so this waits for it.
        await(() -> {
            for (Fragment f : news.getSupportFragmentManager().getFragments()) {
                if (f instanceof NewsEventViewPagerFragment && f.getView() != null && title.equals(
                        ((NewEventCategoryLabelBean) f.getArguments().getSerializable("CategoryLabelBean")).getCateName()))
                    page[0] = (NewsEventViewPagerFragment) f;
            }
            return page[0] != null;
        });
        return page[0].getBinding().newseventRecycler;
    }
}
