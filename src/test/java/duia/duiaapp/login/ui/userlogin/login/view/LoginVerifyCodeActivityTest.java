/*
 * Drives the SMS check that holds back a password login made from another phone. The first case
 * reads the phone handed to the check page, asks for a code through the page and its send dialog,
 * and polls until the user is signed in. The second case makes another device the user's last one,
 * starts the resend wait on one page, destroys that page, and opens a new page from the same
 * intent.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.evdanix.tool_core.net.ServiceGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import duia.duiaapp.login.LoginWalk;
import duia.duiaapp.login.R;
import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * LG-6: on the login screen reached from the start, a password login for a user whose last login was on another phone
 * is held back (state -4) and opens the SMS check for that user's phone; the code sent there logs the user in on this
 * phone.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginVerifyCodeActivityTest {

    @Test
    public void aNewPhoneIsCheckedBySmsBeforeTheLogin() throws Exception {
        LoginWalk.passwordLogin("13800000003", "zhang1234");
        // The held-back login hands the phone to the check page in the phone extra, and the user
        // stays signed out until the code is entered.
        Intent started = LoginWalk.started(LoginVerifyCodeActivity.class);
        assertEquals("13800000003", started.getStringExtra("phone"));
        assertFalse(LoginUserInfoHelper.getInstance().isLogin());

        LoginVerifyCodeActivity check = Robolectric.buildActivity(LoginVerifyCodeActivity.class, started).setup().get();
        // Checks only that the shown text holds the 138 prefix, not the whole number.
        assertTrue(((TextView) check.findViewById(R.id.tv_verifyvcode_showp)).getText().toString().contains("138"));
        check.findViewById(R.id.tv_verifyvcode_vcodeobtain).performClick();
        LoginWalk.idle(0);
        for (Fragment f : check.getSupportFragmentManager().getFragments()) {
            // Clicks send in each DialogFragment the request opened; with none shown, nothing is
            // clicked.
            if (f instanceof DialogFragment) ((DialogFragment) f).getDialog().findViewById(R.id.tv_send_code_msg).performClick();
        }
        ((EditText) check.findViewById(R.id.act_verifyvcode_inputvcode)).setText(LoginWalk.waitForCode("13800000003"));
        LoginWalk.waitUntil(() -> LoginUserInfoHelper.getInstance().isLogin());
        assertEquals("13800000003", LoginUserInfoHelper.getInstance().getUserMobile());
    }

    /** The code sent on the check page holds its resend button for the wait, also on the page opened again. */
    @Test
    public void theResendWaitHoldsOnTheCheckPageOpenedAgain() throws Exception {
        RestClassApi api = ServiceGenerator.getService(RestClassApi.class);
        api.obtainVerifyCode("13800000003", 1, 1).blockingFirst();
        // A code login with the device id another-phone makes that the user's last phone, so the
        // password login below is held back for the SMS check.
        api.MessageLogin("13800000003", LoginWalk.waitForCode("13800000003"), 0, "another-phone", 0).blockingFirst();
        LoginWalk.passwordLogin("13800000003", "zhang1234");
        Intent started = LoginWalk.started(LoginVerifyCodeActivity.class);

        ActivityController<LoginVerifyCodeActivity> first = Robolectric.buildActivity(LoginVerifyCodeActivity.class, started).setup();
        TextView resend = first.get().findViewById(R.id.tv_verifyvcode_vcodeobtain);
        resend.performClick();
        LoginWalk.idle(0);
        for (Fragment f : first.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) ((DialogFragment) f).getDialog().findViewById(R.id.tv_send_code_msg).performClick();
        }
        // The button stops being clickable once the wait after sending has begun.
        LoginWalk.waitUntil(() -> !resend.isClickable());
        first.get().onBackPressed();
        // Runs the first page through to destroyed, so the second page cannot share its instance
        // or its views.
        first.pause().stop().destroy();

        LoginVerifyCodeActivity again = Robolectric.buildActivity(LoginVerifyCodeActivity.class, started).setup().get();
        LoginWalk.idle(0);
        // The new page still holds the button, so the wait is kept in state that outlives the
        // first page.
        assertFalse(again.findViewById(R.id.tv_verifyvcode_vcodeobtain).isClickable());
    }
}
