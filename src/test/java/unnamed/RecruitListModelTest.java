/*
 * Calls the model's list request with different category, job and search-word arguments and waits
 * for one of its three callbacks. load casts whatever arrived to RecruitListEntity, so a refusal
 * or error reaching onException or onError fails the test with a ClassCastException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evdanix.recruit.entity.RecruitJobEntity;
import com.evdanix.recruit.entity.RecruitListEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The job listings (RC-1, RC-2) come from the back end, filtered by the words searched and by the selectors.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecruitListModelTest {

    @Test
    public void searchedWordsAndSelectorsFilterTheJobs() throws Exception {
        // Only search words are given here, with -1 for category and job: every listed job must
        // contain 会计 in its name and jcName joined together.
        RecruitListEntity accounting = load(-1, -1, "会计");
        assertTrue(accounting.getData().size() >= 2);
        for (RecruitJobEntity job : accounting.getData()) {
            assertTrue(job.getName() + " " + job.getJcName(), (job.getName() + job.getJcName()).contains("会计"));
        }
        // Category 11 with job 101 and no words narrows the list to exactly one job, whose first
        // weal entry is checked.
        RecruitListEntity pinned = load(11, 101, null);
        assertEquals(1, pinned.getData().size());
        assertEquals("总账会计", pinned.getData().get(0).getName());
        assertEquals("五险一金", pinned.getData().get(0).getWeals().get(0).getName());
    }

    /**
     * The other filters are fixed at -1 and the page at 1; whichever callback fires stores its
     * argument in answer.
     */
    private static RecruitListEntity load(long category, long job, String words) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        new RecruitListModel().getListByNet(-1, category, job, -1, -1, 1, words, new MVPModelCallbacks<RecruitListEntity>() {
            @Override
            public void onSuccess(RecruitListEntity entity) {
                answer.set(entity);
            }

            @Override
            public void onException(BaseModel baseModel) {
                answer.set(baseModel);
            }

            @Override
            public void onError(Throwable e) {
                answer.set(e);
            }
        });
        // Polls up to 400 rounds of 25 ms, about 10 seconds; if no callback fires, null is
        // returned and the caller's first dereference fails.
        for (int i = 0; i < 400 && answer.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (RecruitListEntity) answer.get();
    }
}
