package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * SDK-1, the room's HTTP side: authenticating for a room yields a session that logging out ends; the room
 * server's FAIL envelope reaches the caller as its code and message, and a second logout of the same session fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CcRoomRequestTest {

    static final class Outcome<T> implements ResultCallback2<T> {
        T data;
        int code;
        String message;
        boolean done;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            code = errorCode;
            message = errorMsg;
            done = true;
        }

        Outcome<T> await() throws InterruptedException {
            for (int i = 0; i < 500 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue("no answer", done);
            return this;
        }
    }

    @Test
    public void authenticatesAndLogsOut() throws Exception {
        Outcome<String> refused = new Outcome<>();
        new AuthRequest("room1", "stu1", 0, "Stu", "wrong", refused);
        refused.await();
        assertEquals(1002, refused.code);
        assertEquals("wrong password", refused.message);

        Outcome<String> auth = new Outcome<>();
        new AuthRequest("room1", "stu1", 0, "Stu", "1234", auth);
        String session = auth.await().data;
        assertFalse(session.isEmpty());

        Outcome<String> logout = new Outcome<>();
        new LogoutRequest(session, logout);
        assertEquals("", logout.await().data);

        Outcome<String> again = new Outcome<>();
        new LogoutRequest(session, again);
        assertEquals(1004, again.await().code);
    }
}
