package duia.duiaapp.login.ui.userinfo.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.LoginWalk;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

/**
 * LG-12: another app opens the login screen asking to sign in with this account; with a signed-in user the
 * authorisation screen shows the masked name, and "authorise" broadcasts to the asking app. Nothing in the first
 * commit asks for it (no caller puts DUIA_AUTH_LOGIN in the login's bundle): the user signs in on the login screen
 * reached from the start, then the test hands the login screen the other app's request.
 */
@RunWith(RobolectricTestRunner.class)
public class DuiaAuthLoginActivityTest {

    @Test
    public void authorisesAnotherAppWithTheSignedInUser() throws Exception {
        LoginWalk.codeLogin(LoginWalk.newPhone());
        Bundle scheme = new Bundle();
        scheme.putString("DUIA_AUTH_LOGIN", "1");
        scheme.putString("DUIA_AUTH_BROADCAST", "com.example.other");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("scheme", scheme)).setup().get();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(DuiaAuthLoginActivity.class.getName(), next.getComponent().getClassName());

        DuiaAuthLoginActivity auth = Robolectric.buildActivity(DuiaAuthLoginActivity.class, next).setup().get();
        String name = LoginUserInfoHelper.getInstance().getUserName();
        assertEquals(name.charAt(0) + "***" + name.charAt(name.length() - 1),
                ((TextView) auth.findViewById(R.id.tv_name)).getText().toString());
        auth.findViewById(R.id.tv_auth_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.example.other.duiaAuthLogin", sent.get(sent.size() - 1).getAction());
    }
}
