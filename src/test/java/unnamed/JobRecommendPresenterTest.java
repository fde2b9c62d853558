/*
 * Logs a user in through the password-login API, stores the returned user info, starts the
 * presenter against a recording Screen, and waits until the frame is no longer "loading". Screen
 * keeps the latest frame name and the job groups the presenter hands over, and the tests read both
 * afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evdanix.recruit.entity.JobRecommendEntity;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * RC-4: a user whose resume has a job intention gets jobs of that city or job; one without is shown the error frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JobRecommendPresenterTest {

    @Test
    public void jobsAreRecommendedFromTheJobIntention() throws Exception {
        // This account's resume has a job intention: the flattened job names across all groups
        // must include both accounting jobs and exclude the HR job, and the assertion message
        // shows the whole list.
        Screen screen = open("13800000001", "pass1234");
        assertEquals("content", screen.frame);
        List<String> names = new ArrayList<>();
        for (JobRecommendEntity.DataBean group : screen.jobs) {
            for (JobRecommendEntity.DataBean.JobMsgBean job : group.getJob_msg()) names.add(job.getName());
        }
        assertTrue(names.toString(), names.contains("总账会计") && names.contains("税务会计") && !names.contains("人力资源专员"));
    }

    @Test
    public void withoutAJobIntentionTheErrorFrameShows() throws Exception {
        assertEquals("error", open("13800000002", "abc12345").frame);
    }

    /**
     * blockingFirst waits synchronously for the login answer, so the user info is stored before
     * the presenter starts.
     */
    private static Screen open(String phone, String password) throws InterruptedException {
        LoginUserInfoHelper.getInstance().insertDBUserInfo(ServiceGenerator.getService(RestClassApi.class)
                .passWordLogin(phone, password, 0, "", 0).blockingFirst().getResInfo());
        Screen screen = new Screen();
        new JobRecommendPresenter(screen).start();
        // Polls up to 400 rounds of 25 ms, about 10 seconds. Because frame starts empty, the loop
        // only waits if start() has already called showLoadingFrame; otherwise it returns at once
        // with the frame as it is.
        for (int i = 0; i < 400 && screen.frame.equals("loading"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    /** the recommendations screen as the presenter sees it */
    private static final class Screen implements JobRecommendContract.JobRecommendView {
        /**
         * Empty until the presenter picks a frame; afterwards it is one of loading, content, error
         * or empty.
         */
        String frame = "";
        List<JobRecommendEntity.DataBean> jobs = new ArrayList<>();

        @Override
        public void showLoadingFrame() {
            frame = "loading";
        }

        @Override
        public void showContentFrame() {
            frame = "content";
        }

        @Override
        public void showErrorFrame() {
            frame = "error";
        }

        @Override
        public void showEmptyFrame() {
            frame = "empty";
        }

        @Override
        public void stopRefresh(boolean hasMoreData) {
        }

        @Override
        public void refreshJobList(List<JobRecommendEntity.DataBean> dataList) {
            // Replaces the list on refresh, while addJobList appends to it; getListCount reports
            // the size, so the presenter sees how many jobs the screen holds.
            jobs = dataList;
        }

        @Override
        public void stopLoading(boolean hasMoreData) {
        }

        @Override
        public void addJobList(List<JobRecommendEntity.DataBean> dataList) {
            jobs.addAll(dataList);
        }

        @Override
        public int getListCount() {
            return jobs.size();
        }
    }
}
