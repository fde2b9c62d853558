package duia.duiaapp.login.ui.userlogin.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.login.LoginWalk;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;

/**
 * LG-2, LG-3, LG-8, LG-16: on the login screen reached from the start (mine tab, avatar) a phone and the SMS code the
 * back end sent log the user in; the user is kept as the signed-in user and the screen closes. A wrong password keeps
 * the user out, the right one lets them in, and logging out leaves nobody signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void logsInWithThePhoneAndTheSmsCode() throws Exception {
        LoginActivity login = LoginWalk.loginScreen();
        View tab = LoginWalk.tab(login, LoginMsgFragment.class);
        ((EditText) tab.findViewById(R.id.et_login_phone)).setText("13800000002");
        ((CheckBox) tab.findViewById(R.id.cb_login_agreement)).setChecked(true);
        tab.findViewById(R.id.tv_login_getcode).performClick();
        String code = LoginWalk.waitForCode("13800000002");

        ((EditText) tab.findViewById(R.id.et_login_code)).setText(code);
        tab.findViewById(R.id.tv_login_msg_login).performClick();
        LoginWalk.waitUntil(login::isFinishing);

        LoginUserInfoHelper user = LoginUserInfoHelper.getInstance();
        assertTrue(user.isLogin());
        assertEquals(2, user.getUserId());
        assertEquals("13800000002", user.getUserMobile());
        assertFalse(user.getLoginToken().isEmpty());
    }

    @Test
    public void logsInWithThePasswordOnlyAndLogsOut() throws Exception {
        LoginActivity login = LoginWalk.passwordLogin("13800000001", "wrong-password");
        assertFalse(LoginUserInfoHelper.getInstance().isLogin());
        assertFalse(login.isFinishing());

        Thread.sleep(1100);
        LoginWalk.logIn(login, "13800000001", "pass1234");
        LoginWalk.waitUntil(login::isFinishing);
        assertEquals(1, LoginUserInfoHelper.getInstance().getUserId());

        AtomicBoolean out = new AtomicBoolean();
        LoginUserInfoManage.getInstance().loginOut(() -> out.set(true));
        LoginWalk.waitUntil(out::get);
        assertFalse(LoginUserInfoHelper.getInstance().isLogin());
    }
}
