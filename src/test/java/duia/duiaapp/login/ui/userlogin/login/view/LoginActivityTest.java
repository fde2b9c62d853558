package duia.duiaapp.login.ui.userlogin.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.login.LoginWalk;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * LG-2, LG-3: on the login screen reached from the start (mine tab, avatar) a phone and the SMS code the back end sent
 * log the user in; the user is kept as the signed-in user and the screen closes. A wrong password keeps the user out,
 * the right one lets them in. (Signing out, LG-8, and the user other modules read, LG-16: PublicLoginInitDataUtilsTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void logsInWithThePhoneAndTheSmsCode() throws Exception {
        assertTrue(LoginWalk.codeLogin("13800000002").isFinishing());
        LoginUserInfoHelper user = LoginUserInfoHelper.getInstance();
        assertTrue(user.isLogin());
        assertEquals(2, user.getUserId());
        assertEquals("13800000002", user.getUserMobile());
        assertFalse(user.getLoginToken().isEmpty());
    }

    @Test
    public void logsInWithTheRightPasswordOnly() throws Exception {
        LoginActivity login = LoginWalk.passwordLogin("13800000001", "wrong-password");
        assertFalse(LoginUserInfoHelper.getInstance().isLogin());
        assertFalse(login.isFinishing());

        Thread.sleep(1100);
        LoginWalk.logIn(login, "13800000001", "pass1234");
        LoginWalk.waitUntil(login::isFinishing);
        assertEquals(1, LoginUserInfoHelper.getInstance().getUserId());
    }
}
