package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.openlive.bean.OpenLive;

import java.lang.reflect.Proxy;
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
        for (int i = 0; i < 200 && result.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get(0);
    }

    @Test
    public void subscribesAndCancels() throws Exception {
        UserInfoHelper.setCustomImpl((UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(),
                new Class<?>[]{UserSession.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isLogin": return true;
                        case "getUserId": case "getStudentId": return 6L;
                        case "getAdminId": return 0L;
                        case "getUserType": return 0;
                        default: return method.getReturnType() == boolean.class ? false : null;
                    }
                }), true);
        OpenLive live = new OpenLive();
        live.setId(9004);
        assertEquals(3, toggle(live));
        assertTrue(live.isSubscribe());
        assertEquals(1, live.getState());
        int subscribed = live.getSubscribeNum();
        assertEquals(2, toggle(live));
        assertEquals(0, live.getState());
        assertEquals(subscribed - 1, live.getSubscribeNum());
    }
}
