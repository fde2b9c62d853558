package duia.duiaapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evdanix.duiabang.mainpage.MainActivity;
import com.evdanix.duiabang.welcome.ProvicyActivity;
import com.evdanix.duiabang.welcome.WelcomeActivity;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.view.PrivacyGuideDialog;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.login.view.LoginMsgFragment;
import duia.duiaapp.login.ui.userlogin.login.view.LoginPWFragment;
import unnamed.LocalCacheStore;

/**
 * How a user reaches the login screens from the program's start: the launcher's privacy screen, consent, the splash
 * (which asks the carrier SDK whether one-key login can be had), the main screen, the mine tab and a tap on the
 * avatar, which a signed-out user answers with the login screen.
 */
public final class LoginWalk {

    private LoginWalk() {
    }

    /** The main screen as the splash opens it on a later launch. */
    public static ActivityController<MainActivity> mainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LocalCacheStore.getInstance().put("FIST_ENTER_APP", true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ProvicyActivity privacy = Robolectric.buildActivity(ProvicyActivity.class, launch).setup().get();
        PrivacyGuideDialog consent = (PrivacyGuideDialog) privacy.getSupportFragmentManager()
                .findFragmentByTag(PrivacyGuideDialog.class.getName());
        if (consent != null) consent.getDialog().findViewById(R.id.tv_guide_right).performClick();
        idle(1000);
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class,
                shadowOf(privacy).getNextStartedActivity()).setup().get();
        idle(600);
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        idle(1100);
        return main;
    }

    /** The main screen from the start, its mine tab, a tap on the row: the intent of the screen the app starts. */
    public static Intent fromMineTab(int row) {
        MainActivity main = mainScreen().get();
        main.findViewById(com.evdanix.duiabang.R.id.rl_mine).performClick();
        idle(1100);
        passStarted();
        main.findViewById(row).performClick();
        idle(1100);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertTrue("the row started a screen", next != null);
        return next;
    }

    /** A signed-out user taps the avatar on the mine tab: the intent of the login screen that the app starts. */
    public static Intent toLogin() {
        LoginUserInfoHelper.getInstance().resetUserInfo();
        Intent login = fromMineTab(com.evdanix.duiabang.R.id.me_head);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        return login;
    }

    /** The login screen reached from the start. */
    public static LoginActivity loginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin()).setup().get();
        idle(100);
        return login;
    }

    /**
     * Logs in with the phone and the SMS code that the back end sent, on the login screen reached from the start (a
     * code login is not held back on a new phone; a phone with no account gets one); answers that screen, closed.
     */
    public static LoginActivity codeLogin(String phone) throws Exception {
        return codeLogin(loginScreen(), phone);
    }

    /** Logs in with the phone and the SMS code that the back end sent, on the given login screen; answers it, closed. */
    public static LoginActivity codeLogin(LoginActivity login, String phone) throws Exception {
        View tab = tab(login, LoginMsgFragment.class);
        ((EditText) tab.findViewById(R.id.et_login_phone)).setText(phone);
        ((CheckBox) tab.findViewById(R.id.cb_login_agreement)).setChecked(true);
        tab.findViewById(R.id.tv_login_getcode).performClick();
        ((EditText) tab.findViewById(R.id.et_login_code)).setText(waitForCode(phone));
        tab.findViewById(R.id.tv_login_msg_login).performClick();
        waitUntil(login::isFinishing);
        return login;
    }

    /** A phone number that has no account yet. */
    public static String newPhone() {
        return String.format("136%08d", System.nanoTime() / 1000 % 100_000_000L);
    }

    /** Logs in on the password tab of the login screen reached from the start; answers that screen. */
    public static LoginActivity passwordLogin(String account, String password) throws InterruptedException {
        LoginActivity login = loginScreen();
        logIn(login, account, password);
        return login;
    }

    /** Types the account and password into the password tab of the login screen and taps login. */
    public static void logIn(LoginActivity login, String account, String password) throws InterruptedException {
        View tab = tab(login, LoginPWFragment.class);
        ((EditText) tab.findViewById(R.id.et_login_account)).setText(account);
        ((EditText) tab.findViewById(R.id.et_login_pw)).setText(password);
        ((CheckBox) tab.findViewById(R.id.cb_login_agreement)).setChecked(true);
        tab.findViewById(R.id.tv_login_pw_login).performClick();
        waitUntil(() -> tab.findViewById(R.id.tv_login_pw_login).isClickable() || login.isFinishing());
    }

    /** The next screen the app starts of the given class (what it started before that is passed over). */
    public static Intent started(Class<?> screen) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("the app did not start " + screen.getSimpleName());
    }

    /** Passes over every screen started so far. */
    public static void passStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // started before the step under test
        }
    }

    /** The view of the login screen's tab of the given type. */
    public static View tab(LoginActivity activity, Class<? extends Fragment> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** The view under root that shows text (a button without an id), or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * What find answers for the first of the shown dialogs, latest first, for which it answers anything; null if none.
     * The latest dialog need not be the test's own: the main screen behind shows its important notice (a dialog
     * fragment that the pop-up manager queues when the notice's answer comes on a network thread, and shows once its
     * hold after the resume ends and the looper's clock has moved on) whenever the test happens to be then.
     */
    public static <T> T inShownDialogs(Function<Dialog, T> find) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            T found = find.apply(shown.get(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Whether the dialog was made on the screen (its context is the screen, maybe under a theme). */
    public static boolean on(Dialog dialog, Activity screen) {
        Context context = dialog.getContext();
        while (context != screen && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
        return context == screen;
    }

    /** The SMS code that the back-end stand-in last sent to the phone. */
    public static String waitForCode(String phone) throws Exception {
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

    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
