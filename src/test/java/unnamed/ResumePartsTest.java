/*
 * Logs in the account 13800000002, saves one education entry through ResumeEduModel, reads the
 * whole resume 2 through ResumeRepository, deletes the entry and reads the resume again. The two
 * callback styles, DataCallBack for the model and MVPModelCallbacks for the repository, are both
 * funnelled into an AtomicReference. A shared polling loop then waits for the value while idling
 * the main looper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evdanix.recruit.api.DataCallBack;
import com.evdanix.recruit.entity.ResumeDetailBean;
import com.evdanix.recruit.entity.ResumeEduExperienceBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.google.gson.Gson;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * RC-7 (data): a part of the resume saved by its model is stored, read back with the whole resume, and deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResumePartsTest {

    @Test
    public void anEducationIsSavedListedAndDeleted() throws Exception {
        // blockingFirst waits for the login answer, and its user info is stored before any resume
        // call is made.
        LoginUserInfoHelper.getInstance().insertDBUserInfo(ServiceGenerator.getService(RestClassApi.class)
                .passWordLogin("13800000002", "abc12345", 0, "", 0).blockingFirst().getResInfo());
        // Id 0 marks an entry not yet saved; graduDate is in epoch milliseconds, and edu 2 is
        // checked again after the read-back.
        ResumeEduExperienceBean edu = new Gson().fromJson(
                "{\"id\":0,\"school\":\"南方财经学院\",\"profession\":\"财务管理\",\"edu\":2,\"graduDate\":1593561600000}",
                ResumeEduExperienceBean.class);
        // The saved copy comes from the callback, not from edu. Its positive id shows the back end
        // assigned one, and that same object is later passed to delDate.
        ResumeEduExperienceBean saved = (ResumeEduExperienceBean) answer(c -> new ResumeEduModel().saveDate(edu, c));
        assertTrue(saved.getId() > 0);

        // Exactly one education entry is expected, so the account holds no other education when
        // the test starts.
        ResumeDetailBean resume = (ResumeDetailBean) load();
        assertEquals("学员小李", resume.getResumeInfo().getUsername());
        assertEquals(1, resume.getResumeEduExperience().size());
        assertEquals("财务管理", resume.getResumeEduExperience().get(0).getProfession());
        assertEquals(2, resume.getResumeEduExperience().get(0).getEdu());

        // "success" is the data the delete hands to successCallBack; the read afterwards must list
        // no education.
        assertEquals("success", answer(c -> new ResumeEduModel().delDate(saved, c)));
        assertTrue(((ResumeDetailBean) load()).getResumeEduExperience().isEmpty());
    }

    /** A part already gone from the back end (deleted elsewhere): its deletion answers done only, not also failed. */
    @Test
    public void aPartAlreadyGoneAnswersDeletedOnly() throws Exception {
        // Id 987654 was never saved here. The expected "0" is successCallBack data, whereas the
        // no-data path would answer "no data".
        ResumeEduExperienceBean gone = new Gson().fromJson("{\"id\":987654}", ResumeEduExperienceBean.class);
        assertEquals("0", answer(c -> new ResumeEduModel().delDate(gone, c)));
    }

    private static Object load() throws InterruptedException {
        AtomicReference<Object> into = new AtomicReference<>();
        new ResumeRepository().getResumeInfo(2, new MVPModelCallbacks<ResumeDetailBean>() {
            @Override
            public void onSuccess(ResumeDetailBean detail) {
                into.set(detail);
            }

            @Override
            public void onException(BaseModel model) {
                into.set(model);
            }

            @Override
            public void onError(Throwable e) {
                into.set(e);
            }
        });
        return waitFor(into);
    }

    /**
     * Maps the no-data and no-network callbacks to marker strings so that they can be told apart
     * from real data in the assertions.
     */
    @SuppressWarnings("rawtypes")
    private static Object answer(Consumer<DataCallBack> request) throws InterruptedException {
        AtomicReference<Object> into = new AtomicReference<>();
        request.accept(new DataCallBack<Object>() {
            @Override
            public void successCallBack(Object data, int code, boolean isCache) {
                into.set(data);
            }

            @Override
            public void noDataCallBack(int code, boolean isCache) {
                into.set("no data");
            }

            @Override
            public void noNetCallBack(int code, boolean isCache) {
                into.set("no net");
            }
        });
        return waitFor(into);
    }

    /**
     * Polls up to 400 rounds of 25 ms, about 10 seconds, and returns null if no callback fired.
     * Whatever was set by the time it reads the reference is returned.
     */
    private static Object waitFor(AtomicReference<Object> into) throws InterruptedException {
        for (int i = 0; i < 400 && into.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return into.get();
    }
}
