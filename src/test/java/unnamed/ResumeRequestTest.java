/*
 * Sends resumes through ResumeRequest and lists applications through SendRecordsModel, with each
 * request routed through call, which waits for whichever callback fires. User 1's resume passes
 * the completeness check: its first send succeeds and the repeat is refused with state 3. User 2's
 * resume fails the check, and its send is refused with state 2.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evdanix.recruit.entity.CheckSendResume;
import com.evdanix.recruit.entity.ResumeIdEntity;
import com.evdanix.recruit.entity.SendRecordsEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * RC-8 then RC-6: a complete resume is sent to a job once and the application is listed back; an incomplete
 * resume can't be sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResumeRequestTest {

    @Test
    public void aCompleteResumeIsSentOnceAndListed() throws Exception {
        // The resume id is looked up for user 1 first, because every later send needs it.
        ResumeIdEntity resume = (ResumeIdEntity) call(c -> new ResumeRequest().getResumeIdByUserId(1, c));
        assertTrue(resume.isCheckSendResume());
        // Success arrives as the text 投递成功 through onSuccess; sending the same resume to job 1005
        // again comes back through onException as a BaseModel with state 3.
        assertEquals("投递成功", call(c -> new ResumeRequest().resumeSend(1, 1005, resume.getId(), c)));
        assertEquals(3, ((BaseModel) call(c -> new ResumeRequest().resumeSend(1, 1005, resume.getId(), c))).getState());

        // User 1's records are requested with the arguments 0, 10 and 0, and the first record's
        // job name is checked.
        @SuppressWarnings("unchecked")
        List<SendRecordsEntity> sent = (List<SendRecordsEntity>) call(c -> new SendRecordsModel().getRecordsByNet(1, 0, 10, 0, c));
        assertEquals("人力资源专员", sent.get(0).getName());
    }

    @Test
    public void anIncompleteResumeCannotBeSent() throws Exception {
        // User 2's resume is checked explicitly before sending; the refused send arrives as a
        // BaseModel with state 2.
        ResumeIdEntity resume = (ResumeIdEntity) call(c -> new ResumeRequest().getResumeIdByUserId(2, c));
        assertFalse(((CheckSendResume) call(c -> new ResumeRequest().checkSendResume(resume.getId(), c))).isCheckSendResume());
        assertEquals(2, ((BaseModel) call(c -> new ResumeRequest().resumeSend(2, 1001, resume.getId(), c))).getState());
    }

    /** runs one request and answers what reached its callbacks: the data, the refusal or the error */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Object call(Consumer<MVPModelCallbacks> request) throws InterruptedException {
        // Raw callbacks let one helper serve every response type; the caller casts the answer to
        // what it expects.
        AtomicReference<Object> answer = new AtomicReference<>();
        request.accept(new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object data) {
                answer.set(data);
            }

            @Override
            public void onException(BaseModel model) {
                answer.set(model);
            }

            @Override
            public void onError(Throwable e) {
                answer.set(e);
            }
        });
        // Polls up to 400 rounds of 25 ms while idling the main looper; it returns null if no
        // callback fired.
        for (int i = 0; i < 400 && answer.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer.get();
    }
}
