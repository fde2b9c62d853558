package duia.duiaapp.login.core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.evdanix.duiabang.mainpage.MainActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import duia.duiaapp.login.LoginWalk;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.view.VerifyIdentityDialog;

/**
 * LG-15: the identity re-check that the app's start registers (LoginCreater → LoginLifecycleHelper.binderLifecycle). A
 * signed-in user whose app was in the background for less than five minutes comes back to the main screen unasked;
 * after more than five minutes the main screen asks for the password, which the back end checks: a wrong one keeps the
 * dialog up, the right one closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginLifecycleHelperTest {

    @Test
    public void afterFiveMinutesInTheBackgroundThePasswordIsAskedAgain() throws Exception {
        LoginWalk.codeLogin("13800000007");
        ActivityController<MainActivity> main = LoginWalk.mainScreen();
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo inBackground = new ActivityManager.RunningAppProcessInfo();
        inBackground.processName = RuntimeEnvironment.getApplication().getPackageName();
        inBackground.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(manager).setProcesses(Collections.singletonList(inBackground));

        main.pause().stop();
        LoginWalk.idle(4 * 60_000);
        main.restart().resume();
        LoginWalk.idle(100);
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof VerifyIdentityDialog));

        main.pause().stop();
        LoginWalk.idle(5 * 60_000 + 1000);
        main.restart().resume();
        LoginWalk.idle(100);
        Dialog ask = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof VerifyIdentityDialog)
                .findFirst().orElseThrow(() -> new AssertionError("no identity check"));
        assertTrue(ask.isShowing());

        ((EditText) ask.findViewById(R.id.login_dialog_verify_identity_input)).setText("wrong-password");
        ask.findViewById(R.id.login_dialog_verify_identity_btn).performClick();
        LoginWalk.waitUntil(() -> ShadowToast.showedToast("密码错误"));
        assertTrue(ask.isShowing());

        ((EditText) ask.findViewById(R.id.login_dialog_verify_identity_input)).setText("zheng1234");
        ask.findViewById(R.id.login_dialog_verify_identity_btn).performClick();
        LoginWalk.waitUntil(() -> !ask.isShowing());
        assertEquals("13800000007", LoginUserInfoHelper.getInstance().getUserMobile());
    }
}
