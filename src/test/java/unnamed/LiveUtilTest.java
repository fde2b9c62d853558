/*
 * Signs user 6 in through the shared helper, then calls subscribeLiving twice on the same OpenLive
 * with id 9004. The first call subscribes and the second cancels, and each call's reported state
 * reaches the test through toggle.
 */
package unnamed;

import static com.evdanix.ai_class.ClassTestSupport.signIn;
import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evdanix.openlive.bean.OpenLive;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * OL-1's subscribe button: subscribing to an upcoming open class and cancelling it again flip the class's state
 * and carry the server's subscriber count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveUtilTest {

    /**
     * Returns the first state reported. A failure is recorded as -1, so it stays distinct from
     * every real state in the equality checks.
     */
    private static int toggle(OpenLive live) throws InterruptedException {
        List<Integer> result = new ArrayList<>();
        LiveUtil.subscribeLiving(live, new LiveUtil.SubscribeCallback() {
            @Override
            public void onResult(int state) {
                result.add(state);
            }

            @Override
            public void onFail() {
                result.add(-1);
            }
        });
        waitFor(() -> !result.isEmpty());
        return result.get(0);
    }

    @Test
    public void subscribesAndCancels() throws Exception {
        signIn(6);
        OpenLive live = new OpenLive();
        live.setId(9004);
        // State 3 is reported for subscribing and 2 for cancelling; because the same object is
        // reused, the second call sees the flags left by the first, and the count drops by one,
        // for example from 5 to 4.
        assertEquals(3, toggle(live));
        assertTrue(live.isSubscribe());
        assertEquals(1, live.getState());
        int subscribed = live.getSubscribeNum();
        assertEquals(2, toggle(live));
        assertEquals(0, live.getState());
        assertEquals(subscribed - 1, live.getSubscribeNum());
    }
}
