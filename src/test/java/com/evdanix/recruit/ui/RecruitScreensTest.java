/*
 * Drives three job-hunting screens of user 1 against the back end and reads their lists through
 * texts and row, which lay each RecyclerView out at 1080×4000 so every row has a view holder. The
 * search test types a word, presses Enter and opens the started results screen; the recommend test
 * checks which jobs are listed and that a row opens its web page. The records test first calls a
 * back-end route that marks application 1003 as read, checks the row's read mark, taps it, then
 * reopens the screen and expects the mark hidden.
 */
package com.evdanix.recruit.ui;

import static duia.duiaapp.login.LoginWalk.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.duiba.luntan.FromMain;
import com.evdanix.recruit.R;
import com.evdanix.recruit.ui.recommend.JobRecommendActivity;
import com.evdanix.recruit.ui.records.SendRecordsActivity;
import com.evdanix.recruit.ui.result.view.SearchResultActivity;
import com.evdanix.recruit.ui.search.SearchRecruitActivity;
import com.evdanix.recruit.ui.webview.view.WebViewActivity;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The job-hunting screens reached from the home (its search bar and title menu; see FromMain.jobHunt), answered by the
 * back end: searching jobs (RC-2), the jobs recommended from the resume's intention (RC-4) and the applications sent
 * (RC-6).
 */
@RunWith(RobolectricTestRunner.class)
public class RecruitScreensTest {

    @Test
    public void searchedWordsListTheMatchingJobs() throws Exception {
        FragmentActivity home = FromMain.jobHunt(1);
        SearchRecruitActivity search = FromMain.open(SearchRecruitActivity.class, FromMain.tap(home, R.id.v_search));
        EditText words = search.findViewById(R.id.et_second_search);
        words.setText("会计");
        // Only the key-down Enter is dispatched, with no matching key-up, so the screen must start
        // the search on key-down.
        words.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The application's shadow records starts made from any activity, so the results intent is
        // read there.
        Intent results = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());

        SearchResultActivity found = Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
        RecyclerView jobs = found.findViewById(R.id.rlv_recruit);
        // Results arrive asynchronously; the wait needs both an adapter and at least one row.
        waitUntil(() -> jobs.getAdapter() != null && jobs.getAdapter().getItemCount() > 0);
        List<String> names = texts(jobs, R.id.tv_job_name);
        // 出纳 does not contain the searched word, so it must be filtered out while both accounting
        // jobs stay.
        assertTrue(names.toString(), names.contains("总账会计") && names.contains("税务会计") && !names.contains("出纳"));
    }

    @Test
    public void recommendedJobsFollowTheIntentionAndOpenTheirPage() throws Exception {
        JobRecommendActivity screen = FromMain.open(JobRecommendActivity.class, FromMain.jobMenu(FromMain.jobHunt(1), R.id.ll_job_recommend));
        RecyclerView jobs = screen.findViewById(R.id.rv_job_recommend);
        waitUntil(() -> jobs.getAdapter().getItemCount() > 0);
        List<String> names = texts(jobs, R.id.tv_job_name);
        assertTrue(names.toString(), names.contains("总账会计") && !names.contains("人力资源专员"));

        // indexOf would give -1 for a missing job, but the assert above has already shown 总账会计 is
        // listed.
        row(jobs, names.indexOf("总账会计")).findViewById(R.id.cl_job_bg).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The job's page URL must carry its id, 1001.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("1001"));
    }

    @Test
    public void aReadApplicationIsMarkedSeenWhenOpened() throws Exception {
        // A direct call on the client's own API base marks application 1003 as read by the
        // employer before the screen loads.
        Request employerReads = new Request.Builder().url(EnvironmentUrls.apiURL() + "__test/recruit/read?uid=1&saId=1003").build();
        // try-with-resources closes the response and its body once the status is checked.
        try (Response response = ServiceGenerator.getClient().newCall(employerReads).execute()) {
            assertTrue(response.isSuccessful());
        }
        SendRecordsActivity screen = FromMain.open(SendRecordsActivity.class, FromMain.jobMenu(FromMain.jobHunt(1), R.id.ll_record));
        RecyclerView records = screen.findViewById(R.id.rv_recruit_sendrecords);
        // At least two records are needed; the list may hold more.
        waitUntil(() -> records.getAdapter().getItemCount() >= 2);
        int read = texts(records, R.id.tv_job_name).indexOf("税务会计");
        // A visible mark means the read application has not been opened yet.
        assertEquals(View.VISIBLE, row(records, read).findViewById(R.id.iv_readstatus).getVisibility());
        row(records, read).performClick();
        // Idling lets the work started by the tap finish before the screen is opened again.
        shadowOf(Looper.getMainLooper()).idle();

        // A fresh screen loads the records anew, so the hidden mark must come from kept state, not
        // from the old screen's views.
        SendRecordsActivity again = FromMain.open(SendRecordsActivity.class, FromMain.jobMenu(FromMain.jobHunt(1), R.id.ll_record));
        RecyclerView reloaded = again.findViewById(R.id.rv_recruit_sendrecords);
        waitUntil(() -> reloaded.getAdapter().getItemCount() >= 2);
        int same = texts(reloaded, R.id.tv_job_name).indexOf("税务会计");
        // INVISIBLE, not GONE, is the expected hidden state.
        assertEquals(View.INVISIBLE, row(reloaded, same).findViewById(R.id.iv_readstatus).getVisibility());
    }

    /**
     * Collects the text of one view id for every adapter position; each call to row lays the list
     * out again first.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The row at the adapter's position, laid out. */
    private static View row(RecyclerView list, int position) {
        // Laying out first matters because findViewHolderForAdapterPosition returns null for rows
        // with no view; a position outside the 4000-pixel height would fail with a
        // NullPointerException.
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layOut(RecyclerView list) {
        // EXACTLY specs fix the list at 1080×4000 whatever its content wants.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Idling runs work the layout posted, such as binding rows.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
