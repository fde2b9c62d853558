/*
 * Tests SendRecordsModel.getRecordsByNet through its callback API. load starts one request and
 * waits for whichever callback answers, and the test reads three lists through it. The unfiltered
 * list must hold at least two records with strictly falling ids. State 2 must give exactly one
 * record, with a fixed name and marked read, and passing the newest id as the last argument must
 * drop exactly that record.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evdanix.recruit.entity.SendRecordsEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * RC-6: the user's sent applications come from the back end, newest first, by state and after the last one shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SendRecordsModelTest {

    @Test
    public void sentApplicationsAreListedByStateAndPage() throws Exception {
        List<SendRecordsEntity> all = load(0, 0);
        assertTrue(all.size() >= 2);
        // The ids must strictly fall, so both a duplicate id and an older record ahead of a newer
        // one fail here.
        for (int i = 1; i < all.size(); i++) assertTrue(all.get(i - 1).getId() > all.get(i).getId());
        List<SendRecordsEntity> read = load(2, 0);
        assertEquals(1, read.size());
        assertEquals("税务会计", read.get(0).getName());
        assertEquals(1, read.get(0).getIsRead());
        // With ids 9, 7 and 4, passing 9 must leave 7 and 4: two records, one fewer than the full
        // list.
        assertEquals(all.size() - 1, load(0, (int) all.get(0).getId()).size());
    }

    @SuppressWarnings("unchecked")
    private static List<SendRecordsEntity> load(int state, int after) throws InterruptedException {
        // One reference serves all three callbacks, so the wait loop only has to test for a
        // non-null value.
        AtomicReference<Object> answer = new AtomicReference<>();
        new SendRecordsModel().getRecordsByNet(1, state, 10, after, new MVPModelCallbacks<List<SendRecordsEntity>>() {
            @Override
            public void onSuccess(List<SendRecordsEntity> records) {
                answer.set(records);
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
        // Waits at most 400 × 25 ms, about 10 s, and runs the queued main-looper tasks after each
        // sleep, because a callback posted to the main thread would otherwise never run while this
        // thread waits.
        for (int i = 0; i < 400 && answer.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After a timeout this returns null, and the caller's size() then throws; a BaseModel or
        // Throwable answer fails the List cast.
        return (List<SendRecordsEntity>) answer.get();
    }
}
