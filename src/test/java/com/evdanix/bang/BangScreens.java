package com.evdanix.bang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.app.AppViewModelFactory;
import com.evdanix.duiabang.mainpage.MainActivity;
import com.evdanix.duiabang.welcome.ProvicyActivity;
import com.evdanix.duiabang.welcome.WelcomeActivity;
import com.evdanix.frame.SkuInfoHelper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.view.PrivacyGuideDialog;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import unnamed.LocalCacheStore;

/**
 * What the tests of the bang screens share: the walk from the program's start (the user signed in, subject 1
 * chosen, a bottom tab of the main screen tapped) to the screen that the app itself starts, and waiting for the
 * stand-in server's answers.
 */
public final class BangScreens {

    private BangScreens() {
    }

    /**
     * The program's start for a user who chose subject 1 on a first launch and, with userId above 0, is signed in
     * (with 0, signed out): the launcher's privacy screen, agreed to, opens the splash, which opens the main screen;
     * then a tap on the bottom tab. What the main screen opened by itself is taken off the started screens.
     */
    public static MainActivity tab(int userId, int tabId) {
        Application app = RuntimeEnvironment.getApplication();
        try { // the view-model factory keeps the JVM's first Application, while each test has its own
            Field factory = AppViewModelFactory.class.getDeclaredField("INSTANCE");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        SkuInfoHelper.setSkuId(app, 1);
        SkuInfoHelper.setSkuGroupId(app, 1);
        UserInfoEntity user = new UserInfoEntity();
        if (userId > 0) {
            user.setId(userId);
            user.setUsername("学员" + userId);
        }
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        LocalCacheStore.getInstance().put("FIST_ENTER_APP", true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ProvicyActivity privacy = Robolectric.buildActivity(ProvicyActivity.class, launch).setup().get();
        PrivacyGuideDialog consent = (PrivacyGuideDialog) privacy.getSupportFragmentManager()
                .findFragmentByTag(PrivacyGuideDialog.class.getName());
        if (consent != null) consent.getDialog().findViewById(duia.duiaapp.login.R.id.tv_guide_right).performClick();
        idle(1000);
        Intent splash = shadowOf(privacy).getNextStartedActivity();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, splash).setup().get();
        idle(600);
        Intent opened = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        idle(1100);
        main.findViewById(tabId).performClick();
        idle(1100);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen opened by itself before the tap
        }
        return main;
    }

    /** The tab that the main screen shows. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == com.evdanix.duiabang.R.id.fl_mainActivity) return (T) f;
        }
        throw new AssertionError("no tab shown");
    }

    /** Lets the main looper run for the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits, the main looper running, until the server's answer has made the condition true. */
    public static void await(BooleanSupplier until) throws InterruptedException {
        for (int i = 0; i < 300 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(until.getAsBoolean());
    }

    /** The row of a list that shows the text, once the server's answer has put it there (the list laid out tall). */
    public static View row(RecyclerView list, String text) throws InterruptedException {
        View[] found = new View[1];
        for (int i = 0; i < 300 && found[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            for (int c = 0; c < list.getChildCount() && found[0] == null; c++) {
                if (shows(list.getChildAt(c), text)) found[0] = list.getChildAt(c);
            }
            if (found[0] == null) Thread.sleep(50);
        }
        assertNotNull("no row shows " + text + "; shown: " + texts(list, new StringBuilder()), found[0]);
        return found[0];
    }

    private static StringBuilder texts(View v, StringBuilder out) {
        if (v instanceof TextView) out.append('|').append(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The first view of the type in the screen's views, depth first. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view and answers the screen that the activity started, launched as the app launches it. */
    public static <T extends Activity> T click(View view, Activity from, Class<T> expected) {
        view.performClick();
        idle(100);
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null) started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the click starts a screen", started);
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(expected, started).setup().get();
    }
}
