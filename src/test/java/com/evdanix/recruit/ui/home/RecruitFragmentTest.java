package com.evdanix.recruit.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.evdanix.duiba.luntan.FromMain;
import com.evdanix.recruit.R;
import com.evdanix.recruit.ui.webview.view.WebViewActivity;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The job-hunting home (RC-1), in the home tab's 求职 page (see FromMain.jobHunt): the back end's jobs are listed, the job selector shown on a first visit filters
 * them, and a job opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class RecruitFragmentTest {

    private FragmentActivity host;
    private RecyclerView jobs;

    @Before
    public void openTheHome() throws Exception {
        host = FromMain.jobHunt(1);
        jobs = host.findViewById(R.id.rlv_recruit);
        waitUntil(() -> jobs.getAdapter() != null && jobs.getAdapter().getItemCount() == 5);
    }

    @Test
    public void theChosenJobFiltersTheListAndAJobOpensItsPage() throws Exception {
        View selector = host.findViewById(R.id.layout_jobselector);
        waitUntil(() -> selector.getVisibility() == View.VISIBLE && ((ListView) host.findViewById(R.id.lv_job_content)).getCount() > 0);
        ListView choices = host.findViewById(R.id.lv_job_content);
        choices.performItemClick(null, 1, 1);
        choices.performItemClick(null, 3, 3);
        assertEquals(View.GONE, selector.getVisibility());
        waitUntil(() -> jobs.getAdapter().getItemCount() == 1);

        jobs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        jobs.layout(0, 0, 1080, 1920);
        jobs.getChildAt(0).findViewById(R.id.cl_root).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("1003"));
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }
}
