package duia.duiaapp.login.ui.userlogin.register.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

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
 * LG-5: a new phone, its SMS code, then a password and a nickname make a new account that is logged in at once; a
 * phone that already has an account is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegisterActivityTest {

    @Test
    public void registersANewPhoneAndLogsItIn() throws Exception {
        String phone = String.format("139%08d", System.currentTimeMillis() % 100_000_000L);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_phone_code_phone)).setText(phone);
        register.findViewById(R.id.tv_phone_code_getcode).performClick();
        String code = waitForCode(phone);
        ((EditText) register.findViewById(R.id.et_phone_code_code)).setText(code);
        register.findViewById(R.id.tv_phone_code_submit).performClick();
        waitUntil(register::isFinishing);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        RegisterEndActivity end = Robolectric.buildActivity(RegisterEndActivity.class, next).setup().get();
        ((EditText) end.findViewById(R.id.et_phone_code_password)).setText("newpass1");
        ((EditText) end.findViewById(R.id.et_phone_code_nickname)).setText("学员" + phone.substring(7));
        end.findViewById(R.id.tv_phone_code_submit).performClick();
        waitUntil(() -> LoginUserInfoHelper.getInstance().isLogin());

        assertEquals(phone, LoginUserInfoHelper.getInstance().getUserMobile());
        assertEquals("学员" + phone.substring(7), LoginUserInfoHelper.getInstance().getUserName());

        Activity again = Robolectric.buildActivity(RegisterEndActivity.class, next).setup().get();
        ((EditText) again.findViewById(R.id.et_phone_code_password)).setText("newpass1");
        again.findViewById(R.id.tv_phone_code_submit).performClick();
        waitUntil(() -> again.findViewById(R.id.tv_phone_code_submit).isClickable());
        assertFalse(again.isFinishing());
        assertTrue(LoginUserInfoHelper.getInstance().isLogin());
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
