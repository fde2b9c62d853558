package duia.duiaapp.login.ui.userlogin.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.function.BooleanSupplier;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * LG-6: a password login for a user whose last login was on another phone is held back (state -4) and opens the SMS
 * check for that user's phone; the code sent there logs the user in on this phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginVerifyCodeActivityTest {

    @Test
    public void aNewPhoneIsCheckedBySmsBeforeTheLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginPWFragment) tab = f.getView();
        }
        ((EditText) tab.findViewById(R.id.et_login_account)).setText("13800000003");
        ((EditText) tab.findViewById(R.id.et_login_pw)).setText("zhang1234");
        ((CheckBox) tab.findViewById(R.id.cb_login_agreement)).setChecked(true);
        tab.findViewById(R.id.tv_login_pw_login).performClick();
        Intent[] started = new Intent[1];
        waitUntil(() -> started[0] != null || (started[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(LoginVerifyCodeActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("13800000003", started[0].getStringExtra("phone"));
        assertFalse(LoginUserInfoHelper.getInstance().isLogin());

        LoginVerifyCodeActivity check = Robolectric.buildActivity(LoginVerifyCodeActivity.class, started[0]).setup().get();
        assertTrue(((TextView) check.findViewById(R.id.tv_verifyvcode_showp)).getText().toString().contains("138"));
        check.findViewById(R.id.tv_verifyvcode_vcodeobtain).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : check.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) ((DialogFragment) f).getDialog().findViewById(R.id.tv_send_code_msg).performClick();
        }
        String code = waitForCode("13800000003");
        ((EditText) check.findViewById(R.id.act_verifyvcode_inputvcode)).setText(code);
        waitUntil(() -> LoginUserInfoHelper.getInstance().isLogin());
        assertEquals("13800000003", LoginUserInfoHelper.getInstance().getUserMobile());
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
