/*
 * Hosts the older learn page alone in a bare FragmentActivity, with the subject set through
 * SkuHelper's static fields before the page is created. The first test polls until the page's list
 * is laid out down to its videos row, then checks the practice, subject and video rows. The second
 * test stores an unread count under a key in base_core_share and checks the prompt text as soon as
 * the page is attached. The third test swaps ApiClient's Retrofit for one that cannot connect, so
 * the subject request fails, and waits for the load-failure text.
 */
package com.evdanix.duiabang.mainpage.ui;

import static com.evdanix.bang.BangScreens.await;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.duiabang.R;
import com.evdanix.duiba.base_core.global.config.SkuHelper;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import unnamed.ApiClient;


/**
 * The older learn page: once the subject's question bank subjects come, it fetches today's practice, then the
 * course videos, and shows them together (all from the back-end stand-in). Nothing of the app creates this older
 * tab, so the test hosts it alone.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnFragmentTest {

    /**
     * findViewByPosition returns null for rows that are not laid out, so this is called only after
     * the layout covers that row.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getLayoutManager().findViewByPosition(row).findViewById(id)).getText().toString();
    }

    @Test
    public void showsTodaysPracticeSubjectsAndVideos() throws Exception {
        // The subject is set before the page is created so its requests are for subject 1 in group
        // 1.
        SkuHelper.SKU_ID_CURRENT = 1;
        SkuHelper.GROUP_ID = 1;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LearnFragment learn = LearnFragment.Companion.newInstanceLearnFragment(true);
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, learn).commitNow();

        RecyclerView list = learn.requireView().findViewById(R.id.RecyclerView_learnhome);
        // The list is not laid out in this test host on its own, so each poll measures and lays it
        // out at 1080 by 20000. It then waits for row 6, the videos row, which fills last.
        await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000); // tall enough for every row, the advert's too
            return list.getAdapter() != null && list.getLayoutManager().findViewByPosition(6) != null;
        });
        assertEquals("会计要素每日一练", text(list, 1, R.id.tv_everyprise_tip));
        // Row 5 holds a nested list of the question bank subjects, whose items arrive later; the
        // test waits until there are two of them.
        RecyclerView subjects = list.getLayoutManager().findViewByPosition(5).findViewById(R.id.recyclerview_learnbody);
        await(() -> subjects.getChildCount() == 2);
        assertEquals("初级会计实务", ((TextView) subjects.getChildAt(0).findViewById(R.id.text_learnhome_recycle)).getText().toString());
        RecyclerView videos = list.getLayoutManager().findViewByPosition(6).findViewById(R.id.recyclerview_learnbody);
        await(() -> videos.getChildCount() == 2);
        assertEquals("初级会计实务精讲", ((TextView) videos.getChildAt(0).findViewById(R.id.text_learnhome_video_recycle)).getText().toString());
    }

    /** With two unread customer-service messages kept for the subject, the learn page shows the message prompt. */
    @Test
    public void showsTheMessagePrompt() {
        SkuHelper.SKU_ID_CURRENT = 1;
        SkuHelper.GROUP_ID = 1;
        RuntimeEnvironment.getApplication().getSharedPreferences("base_core_share", Context.MODE_PRIVATE)
                .edit().putInt("xnmessagesdetial1", 2).commit();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LearnFragment learn = LearnFragment.Companion.newInstanceLearnFragment(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, learn).commitNow();

        TextView prompt = learn.requireView().findViewById(R.id.learn_fragment_xn_alert_tv_learn);
        // This is checked right after commitNow with no wait, so the prompt is set while the view
        // is created.
        assertEquals(View.VISIBLE, prompt.getVisibility());
        // The expected text is the prefix string, then the stored count 2, then the suffix string.
        assertEquals(host.getString(R.string.xn_messager_prefix) + 2 + host.getString(R.string.xn_messager_suffix), prompt.getText().toString());
    }

    /** When the subjects can't be fetched (nothing answers their address), the page says loading failed. */
    @Test
    public void aFailedSubjectListShowsTheLoadFailure() throws Exception {
        SkuHelper.SKU_ID_CURRENT = 1;
        SkuHelper.GROUP_ID = 1;
        Field retrofit = ApiClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, new Retrofit.Builder().baseUrl("http://127.0.0.1:1/").addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build());
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            LearnFragment learn = LearnFragment.Companion.newInstanceLearnFragment(true);
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, learn).commitNow();

            await(() -> {
                // The failure view is looked up on each poll and may not exist yet, hence the null
                // check.
                TextView said = learn.requireView().findViewById(R.id.text_base_substitute);
                return said != null && host.getString(R.string.substitute_loading_fail).contentEquals(said.getText());
            });
        } finally {
            // Runs even when the wait fails, so the unreachable client never stays in the static
            // field.
            retrofit.set(null, null);
        }
    }
}
