/*
 * Starts the app from its manifest and follows the launch chain. The privacy activity's dialog is
 * agreed to, the started intent is read off each screen's shadow and the next activity is built
 * from it. The first splash gets a denied phone-state request and goes to the guide. A second
 * splash, built from the same intent once permission and the first-enter flag are set, goes to the
 * main screen. The last test taps each bottom tab of the main screen. After each tap it checks
 * that exactly one fragment in the main container is visible, that it has the expected class and
 * that its tab button is selected.
 */
package com.evdanix.bang.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.evdanix.bang.ui.home.HomeFragment;
import com.evdanix.bang.ui.learn.StudyFragment;
import com.evdanix.bang.ui.me.MeFragment;
import com.evdanix.bang.ui.radio.RadioFragment;
import com.evdanix.duiabang.R;
import com.evdanix.duiabang.mainpage.MainActivity;
import com.evdanix.duiabang.welcome.ProvicyActivity;
import com.evdanix.duiabang.welcome.WelcomeActivity;
import com.evdanix.guide.activity.GuideActivity;

import duia.duiaapp.login.core.view.PrivacyGuideDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppInfoHolder;
import unnamed.LocalCacheStore;

/**
 * The program starts as a phone starts it: Robolectric makes the Application the manifest names and opens the
 * launcher. APP-1: BangApplication sets the app up; APP-2: the privacy screen asks first and agreeing opens the
 * splash; APP-3: the first splash asks for the phone state (a denial is told and passed over), sends a first launch
 * to the guide and a later one to the main screen; MAIN-1: the main screen's four tabs. Run alone it is the README's
 * start command: it prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsFromItsManifest() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the Application class the manifest declares, so this checks what the
        // manifest names.
        assertTrue(app instanceof BangApplication);
        // The app type is the value the app's setup leaves in AppInfoHolder; the flash test
        // expects the same 25 in its page links.
        assertEquals(25, AppInfoHolder.getInstance().getAppType());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ProvicyActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void consentLeadsToSplashThenGuideThenMain() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ProvicyActivity privacy = Robolectric.buildActivity(ProvicyActivity.class, launch).setup().get();
        System.out.println("start: " + privacy.getClass().getSimpleName());
        // The dialog is looked up by its class name as fragment tag, so a null here means the
        // privacy screen did not ask.
        PrivacyGuideDialog dialog = (PrivacyGuideDialog) privacy.getSupportFragmentManager()
                .findFragmentByTag(PrivacyGuideDialog.class.getName());
        assertNotNull("the privacy screen asks first", dialog);

        dialog.getDialog().findViewById(duia.duiaapp.login.R.id.tv_guide_right).performClick();
        // Runs what is posted within the next second, so the splash start has happened before it
        // is read.
        idle(1000);
        Intent splash = shadowOf(privacy).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), splash.getComponent().getClassName());
        System.out.println("then: WelcomeActivity");

        WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class, splash).setup().get();
        // Runs only what is already due, which is enough for the permission request made while the
        // splash starts.
        idle(0);
        ShadowActivity.PermissionsRequest asked = shadowOf(first).getLastRequestedPermission();
        assertNotNull("the first splash asks for the phone state", asked);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, asked.requestedPermissions);
        // Robolectric shows no permission dialog, so the answer is handed to the activity
        // directly, as a denial.
        first.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle(600);
        assertEquals("请先开启相关权限", ShadowToast.getTextOfLatestToast());
        // This test never set the first-enter flag, so the splash treats the launch as a first
        // one.
        assertEquals(GuideActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        System.out.println("then, on a first launch (the phone state denied): GuideActivity");

        // Granted and flagged before a fresh splash, so neither the request nor the guide comes up
        // again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE); // granted in the settings since
        LocalCacheStore.getInstance().put("FIST_ENTER_APP", true);
        assertEquals(MainActivity.class.getName(), fromSplash(splash));
        System.out.println("then, on a later launch: MainActivity");
    }

    @Test
    public void mainScreenSwitchesBetweenItsFourTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        assertShown(main, HomeFragment.class);
        // Goes through every tab and ends back on home, so a return to an already created tab is
        // checked too.
        tap(main, R.id.rl_forum);
        assertShown(main, RadioFragment.class);
        tap(main, R.id.rl_learn);
        assertShown(main, StudyFragment.class);
        tap(main, R.id.rl_mine);
        assertShown(main, MeFragment.class);
        tap(main, R.id.rl_home);
        assertShown(main, HomeFragment.class);
        System.out.println("main screen: Home, Radio, Study and Mine tabs");
    }

    private static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // Waits 1100 ms, the same time BangScreens.tab lets a tab switch take.
        idle(1100);
    }

    private static void assertShown(MainActivity main, Class<? extends Fragment> tab) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.fl_mainActivity) {
                // A second visible fragment in the container fails here, such as an old tab left
                // unhidden.
                assertTrue("one tab shows at a time", shown == null);
                shown = f;
            }
        }
        assertNotNull(shown);
        assertEquals(tab, shown.getClass());
        // The selected state of the tab button must agree with the shown fragment, for example
        // rl_forum for RadioFragment.
        assertTrue(main.findViewById(tabOf(tab)).isSelected());
    }

    private static int tabOf(Class<? extends Fragment> tab) {
        if (tab == HomeFragment.class) return R.id.rl_home;
        if (tab == RadioFragment.class) return R.id.rl_forum;
        if (tab == StudyFragment.class) return R.id.rl_learn;
        // Any class not matched above maps to the mine tab, which covers MeFragment.
        return R.id.rl_mine;
    }

    private static String fromSplash(Intent splash) {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, splash).setup().get();
        idle(600);
        // Reading the next started intent also takes it off that splash's queue.
        return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
    }

    private static void idle(long millis) {
        // idleFor moves the clock forward by millis and runs the delayed tasks that fall due; idle
        // then runs anything they posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
