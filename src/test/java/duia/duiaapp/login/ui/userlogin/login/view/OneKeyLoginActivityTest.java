package duia.duiaapp.login.ui.userlogin.login.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.LoginWalk;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginOnlineHelper;

/**
 * LG-1: one-key login. The app switches it on at its start (LoginCreater) and its splash asks the carrier SDK whether
 * this phone can use it. The SDK is a stand-in that answers as a phone without the carrier's service does, so the
 * login screen reached from the mine tab keeps its own SMS and password tabs instead of handing over to
 * OneKeyLoginActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginActivityTest {

    @Test
    public void withoutTheCarrierServiceTheLoginScreenStaysWithItsOwnTabs() {
        LoginActivity login = LoginWalk.loginScreen();

        assertTrue("the app switched one-key login on", LoginConstants.LOING_ONEKEYLOGIN);
        assertFalse("the carrier SDK can't read this phone's number", LoginOnlineHelper.getInstance().isOpenOnekeyLogin());
        assertFalse(login.isFinishing());
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertNotEquals(OneKeyLoginActivity.class.getName(), next.getComponent().getClassName());
        }
        assertNotNull(LoginWalk.tab(login, LoginMsgFragment.class));
        assertNotNull(LoginWalk.tab(login, LoginPWFragment.class));
    }
}
