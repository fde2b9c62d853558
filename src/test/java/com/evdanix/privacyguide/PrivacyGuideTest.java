/*
 * Builds the launcher ProvicyActivity from the package's launch intent, idles the looper with
 * LoginWalk.idle and looks for PrivacyGuideDialog under its class-name tag, plus whatever activity
 * the screen started. The first test carries one run through consent: agreeing makes
 * ClassPreferences.getPriacyGuideShow return true, and a second ProvicyActivity built from the
 * same intent then shows no prompt and starts WelcomeActivity. The second test recreates the
 * screen with the prompt up and checks the tagged prompt is still attached.
 */
package com.evdanix.privacyguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.evdanix.duiabang.welcome.ProvicyActivity;
import com.evdanix.duiabang.welcome.WelcomeActivity;
import com.evdanix.tool_core.helper.ClassPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import duia.duiaapp.login.LoginWalk;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.view.PrivacyGuideDialog;

/**
 * LG-17: on a first launch the launcher (the privacy screen) shows the privacy prompt and goes nowhere until the user
 * agrees; then the splash, which hands itself to the privacy guide (injectSplash), goes on. The agreement is kept, so
 * a later launch passes the privacy screen at once.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyGuideTest {

    @Test
    public void aFirstLaunchWaitsForConsentAndALaterOneGoesOnAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Built from the real launch intent, so the screen sees what a launcher start would give
        // it.
        ProvicyActivity privacy = Robolectric.buildActivity(ProvicyActivity.class, launch).setup().get();
        LoginWalk.idle(1000);
        PrivacyGuideDialog prompt = (PrivacyGuideDialog) privacy.getSupportFragmentManager()
                .findFragmentByTag(PrivacyGuideDialog.class.getName());
        assertNotNull("the privacy prompt shows", prompt);
        // A null next-started activity shows the screen launched nothing while the prompt is up.
        assertNull("nothing goes on before the user agrees", shadowOf(privacy).getNextStartedActivity());

        // tv_guide_right is the button that records the agreement and moves on to the splash.
        prompt.getDialog().findViewById(R.id.tv_guide_right).performClick();
        LoginWalk.idle(1000);
        assertTrue(ClassPreferences.getPriacyGuideShow());
        Intent toSplash = shadowOf(privacy).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), toSplash.getComponent().getClassName());
        // The splash is built from the intent the privacy screen sent, so it gets the same extras.
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, toSplash).setup().get();
        LoginWalk.idle(600);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash goes on", next);
        // The splash must move on to some other screen, not loop back to the privacy screen.
        assertNotEquals(ProvicyActivity.class.getName(), next.getComponent().getClassName());

        // Same launch intent as before; the only difference is the agreement now stored.
        ProvicyActivity again = Robolectric.buildActivity(ProvicyActivity.class, launch).setup().get();
        // No wait is given, so passing the screen must not hang on a delayed step.
        LoginWalk.idle(0);
        assertNull(again.getSupportFragmentManager().findFragmentByTag(PrivacyGuideDialog.class.getName()));
        assertEquals(WelcomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** Turning the phone while the prompt shows keeps the one prompt the screen restores. */
    @Test
    public void theRecreatedScreenKeepsItsOnePrompt() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<ProvicyActivity> privacy = Robolectric.buildActivity(ProvicyActivity.class, launch).setup();
        LoginWalk.idle(0);
        // recreate destroys and rebuilds the activity; privacy.get() then returns the new
        // instance, whose fragment manager is checked for the restored prompt.
        privacy.recreate();
        LoginWalk.idle(0);
        assertNotNull(privacy.get().getSupportFragmentManager().findFragmentByTag(PrivacyGuideDialog.class.getName()));
    }
}
