/*
 * Opens the job-hunting home for user 1 before each test and waits for its jobs list to hold all 5
 * jobs. The filter test picks positions 1 and 3 in the first-visit job selector, expects the
 * selector gone and the list cut to one job whose page URL carries 1003. The apply test waits for
 * the stored resume progress, opens the 出纳 job's page, calls its JavaScript bridge directly,
 * confirms the dialog, and polls the sent records until 出纳 is among them.
 */
package com.evdanix.recruit.ui.home;

import static duia.duiaapp.login.LoginWalk.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.duiba.luntan.FromMain;
import com.evdanix.recruit.R;
import com.evdanix.recruit.api.ReuseRecruitApi;
import com.evdanix.recruit.dialog.TwoBtContentDialog;
import com.evdanix.recruit.entity.SendRecordsEntity;
import com.evdanix.recruit.ui.webview.view.WebViewActivity;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SendRecordsModel;
import unnamed.WebJsBridge;

/**
 * The job-hunting home (RC-1), in the home tab's 求职 page (see FromMain.jobHunt): the back end's jobs are listed, the
 * job selector shown on a first visit filters them, and a job opens its page; on that page (RC-8) the user applies,
 * and the application is among the user's sent ones.
 */
@RunWith(RobolectricTestRunner.class)
public class RecruitFragmentTest {

    private FragmentActivity host;
    private RecyclerView jobs;

    @Before
    public void openTheHome() throws Exception {
        host = FromMain.jobHunt(1);
        jobs = host.findViewById(R.id.rlv_recruit);
        // 5 is the unfiltered list; both tests start from it.
        waitUntil(() -> jobs.getAdapter() != null && jobs.getAdapter().getItemCount() == 5);
    }

    @Test
    public void theChosenJobFiltersTheListAndAJobOpensItsPage() throws Exception {
        View selector = host.findViewById(R.id.layout_jobselector);
        // The selector shows on a first visit only after its choices load, so the wait needs both.
        waitUntil(() -> selector.getVisibility() == View.VISIBLE && ((ListView) host.findViewById(R.id.lv_job_content)).getCount() > 0);
        ListView choices = host.findViewById(R.id.lv_job_content);
        // performItemClick takes the view, position and id; the view may be null here, and the
        // selector is expected gone only after both picks.
        choices.performItemClick(null, 1, 1);
        choices.performItemClick(null, 3, 3);
        assertEquals(View.GONE, selector.getVisibility());
        // Filtering reloads the list, so its count of 1 is waited for rather than read at once.
        waitUntil(() -> jobs.getAdapter().getItemCount() == 1);

        // AT_MOST lets the list be shorter than 1920 pixels; the layout then places its rows so
        // child 0 exists.
        jobs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        jobs.layout(0, 0, 1080, 1920);
        jobs.getChildAt(0).findViewById(R.id.cl_root).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("1003"));
    }

    @Test
    public void aJobIsAppliedForFromItsPage() throws Exception {
        // what the login broadcast's receiver asks for at sign-in: the resume's completeness (user 1: 3 of 7 parts)
        ReuseRecruitApi.getResumeProgress(null);
        // The null callback means the answer is only kept in preferences, as the string "42"; the
        // apply flow runs after that value is stored.
        waitUntil(() -> "42".equals(ClassPreferences.getResumeProgress(host, "")));
        FromMain.layOut(jobs);
        int row = 0;
        while (FromMain.find(jobs.getChildAt(row), "出纳") == null) row++;
        jobs.getChildAt(row).findViewById(R.id.cl_root).performClick();
        FromMain.idle();
        WebViewActivity page = FromMain.open(WebViewActivity.class, shadowOf(host).getNextStartedActivity());

        // the page's script calls the "supportJs" bridge, which Robolectric's web view does not run
        WebView web = webViewOf(page.getWindow().getDecorView());
        ((WebJsBridge) shadowOf(web).getJavascriptInterface("supportJs")).Resumes(1, 1002, 0);
        // The confirm dialog is a fragment added asynchronously after the bridge call; the first
        // one found is used.
        waitUntil(() -> page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TwoBtContentDialog));
        TwoBtContentDialog confirm = (TwoBtContentDialog) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TwoBtContentDialog).findFirst().get();
        // Idling lets the dialog fragment create its view, since requireView throws while the view
        // is null.
        FromMain.idle();
        confirm.requireView().findViewById(R.id.tv_action_right).performClick();
        AtomicBoolean listed = new AtomicBoolean();
        // Each poll asks the back end for the sent records again; only onSuccess can set the flag,
        // so an exception or error leaves it false and the next poll retries.
        waitUntil(() -> {
            new SendRecordsModel().getRecordsByNet(1, 0, 20, 0, new MVPModelCallbacks<List<SendRecordsEntity>>() {
                @Override
                public void onSuccess(List<SendRecordsEntity> sent) {
                    listed.set(sent.stream().anyMatch(e -> "出纳".equals(e.getName())));
                }

                @Override
                public void onException(BaseModel model) {
                }

                @Override
                public void onError(Throwable e) {
                }
            });
            // Idling lets the answer be delivered before the flag is read; an answer that comes
            // later is seen by a following poll.
            FromMain.idle();
            return listed.get();
        });
    }

    /**
     * Depth-first search in child order for the first WebView; null when the tree holds none.
     */
    private static WebView webViewOf(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webViewOf(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
