package duia.duiaapp.login.ui.userlogin.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;

/**
 * LG-2, LG-3, LG-8, LG-16: on the login screen a phone and the SMS code the back end sent log the user in; the user
 * is kept as the signed-in user and the screen closes. A wrong password keeps the user out, the right one lets them
 * in, and logging out leaves nobody signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginActivityTest {

    @Test
    public void logsInWithThePhoneAndTheSmsCode() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        View tab = tab(controller.get(), LoginMsgFragment.class);
        ((EditText) tab.findViewById(R.id.et_login_phone)).setText("13800000002");
        ((CheckBox) tab.findViewById(R.id.cb_login_agreement)).setChecked(true);
        tab.findViewById(R.id.tv_login_getcode).performClick();
        String code = waitForCode("13800000002");

        ((EditText) tab.findViewById(R.id.et_login_code)).setText(code);
        tab.findViewById(R.id.tv_login_msg_login).performClick();
        waitUntil(() -> controller.get().isFinishing());

        LoginUserInfoHelper user = LoginUserInfoHelper.getInstance();
        assertTrue(user.isLogin());
        assertEquals(2, user.getUserId());
        assertEquals("13800000002", user.getUserMobile());
        assertFalse(user.getLoginToken().isEmpty());
    }

    @Test
    public void logsInWithThePasswordOnlyAndLogsOut() throws Exception {
        LoginUserInfoHelper.getInstance().resetUserInfo();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        View tab = tab(controller.get(), LoginPWFragment.class);
        ((EditText) tab.findViewById(R.id.et_login_account)).setText("13800000001");
        ((EditText) tab.findViewById(R.id.et_login_pw)).setText("wrong-password");
        ((CheckBox) tab.findViewById(R.id.cb_login_agreement)).setChecked(true);
        tab.findViewById(R.id.tv_login_pw_login).performClick();
        waitUntil(() -> tab.findViewById(R.id.tv_login_pw_login).isClickable());

        assertFalse(LoginUserInfoHelper.getInstance().isLogin());
        assertFalse(controller.get().isFinishing());

        ((EditText) tab.findViewById(R.id.et_login_pw)).setText("pass1234");
        Thread.sleep(1100);
        tab.findViewById(R.id.tv_login_pw_login).performClick();
        waitUntil(() -> controller.get().isFinishing());
        assertEquals(1, LoginUserInfoHelper.getInstance().getUserId());

        AtomicBoolean out = new AtomicBoolean();
        LoginUserInfoManage.getInstance().loginOut(() -> out.set(true));
        waitUntil(out::get);
        assertFalse(LoginUserInfoHelper.getInstance().isLogin());
    }

    private static View tab(LoginActivity activity, Class<? extends Fragment> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    private static String waitForCode(String phone) throws Exception {
        Request request = new Request.Builder().url(EnvironmentUrls.apiURL() + "__test/sms?phone=" + phone).build();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try (Response response = ServiceGenerator.getClient().newCall(request).execute()) {
                if (response.isSuccessful()) return response.body().string();
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no SMS code was sent");
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
