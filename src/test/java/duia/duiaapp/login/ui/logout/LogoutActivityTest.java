/*
 * Walks a fresh account through deletion with the SMS check: the account is registered and signed
 * in through the API and the login screen, then each screen is built from the intent the one
 * before it started. The steps must run in this order, and the test ends with a local sign-out and
 * a server that refuses the deleted account's password.
 */
package duia.duiaapp.login.ui.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.tool_core.net.ServiceGenerator;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.login.LoginWalk;
import duia.duiaapp.login.R;
import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.ui.facecheck.FaceCheckResultActivity;
import duia.duiaapp.login.ui.userinfo.view.UserInfoActivity;

/**
 * LG-9: deleting the account by SMS, from the profile reached from the start (mine tab, avatar, delete account): the server asks for the SMS check, the code sent to the user's phone is
 * checked, the deletion is confirmed twice; the app is told (local broadcast) and signs the user out, and the account can
 * no longer log in.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutActivityTest {

    @Test
    public void deletesTheAccountAfterTheSmsCheck() throws Exception {
        RestClassApi api = ServiceGenerator.getService(RestClassApi.class);
        // The phone is 137 followed by the last eight digits of the clock, so each run registers
        // an unused number; for example, 1700000012345 ms gives 13700012345, and %08d pads short
        // remainders with zeros.
        String phone = String.format("137%08d", System.currentTimeMillis() % 100_000_000L);
        api.obtainVerifyCode(phone, 1, 2).blockingFirst();
        api.usersRegist(phone, "leave123", "", "bang", "", LoginWalk.waitForCode(phone), 25).blockingFirst();
        LoginWalk.codeLogin(phone);

        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class,
                LoginWalk.fromMineTab(com.evdanix.duiabang.R.id.me_head)).setup().get();
        profile.findViewById(R.id.act_user_info_logout).performClick();
        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class,
                LoginWalk.started(LogoutActivity.class)).setup().get();
        logout.findViewById(R.id.act_logout).performClick();
        Intent check = next(logout);
        assertEquals(LogoutVerifyCodeActivity.class.getName(), check.getComponent().getClassName());

        LogoutVerifyCodeActivity code = Robolectric.buildActivity(LogoutVerifyCodeActivity.class, check).setup().get();
        ((EditText) code.findViewById(R.id.act_verifyvcode_inputvcode)).setText(LoginWalk.waitForCode(phone));
        Intent result = next(code);
        assertEquals(FaceCheckResultActivity.class.getName(), result.getComponent().getClassName());

        FaceCheckResultActivity confirm = Robolectric.buildActivity(FaceCheckResultActivity.class, result).setup().get();
        confirm.findViewById(R.id.tv_confirm_login).performClick();
        // Runs posted main-thread work so the dialog opened by the confirm click is attached
        // before dialog looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        dialog(confirm).getDialog().findViewById(R.id.tv_logout_twice_confirm).performClick();
        // The sign-out follows the server's answer, so it is polled rather than asserted at once.
        LoginWalk.waitUntil(() -> !LoginUserInfoHelper.getInstance().isLogin());
        // A login that succeeds answers state 0, so any other state shows that the deleted account
        // is refused.
        assertNotEquals(0, api.passWordLogin(phone, "leave123", 0, "", 0).blockingFirst().getState());
    }

    private static DialogFragment dialog(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) return (DialogFragment) f;
        }
        // Fails the test with a clear message when the click showed no DialogFragment.
        throw new AssertionError("no dialog");
    }

    private static Intent next(Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so once one is held the
        // short-circuit stops further calls; the one-slot array lets the lambda keep it, because
        // lambdas capture only effectively final locals.
        LoginWalk.waitUntil(() -> started[0] != null || (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }
}
