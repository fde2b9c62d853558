package com.evdanix.privacyguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.privacyguide.tools.PrivacyFragment;
import com.evdanix.tool_core.helper.ClassPreferences;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.view.PrivacyGuideDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * LG-17: on a first launch the splash gets the privacy prompt and goes on only once the user agrees; the
 * agreement is kept, so a later launch goes on at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacyGuideTest {

    /** A splash screen as the app's welcome screen is to the guide: it waits for onAgree. */
    public static class Splash extends FragmentActivity implements PrivacyCallback {
        int agreed;

        @Override
        public void onAgree() {
            agreed++;
        }

        @Override
        public void onDisagree() {
        }
    }

    @Test
    public void firstLaunchWaitsForConsent() {
        Application app = RuntimeEnvironment.getApplication();
        // as ApplicatonDelegate does at start
        PrivacyGuide.getINSTANCE().init(app);
        Intent intent = new Intent(app, Splash.class);
        PrivacyGuide.passIntent(intent);
        Splash splash = Robolectric.buildActivity(Splash.class, intent).setup().get();

        PrivacyGuide.getINSTANCE().injectSplash(splash);
        idle(0);
        PrivacyGuideDialog prompt = prompt(splash);
        assertNotNull("the privacy prompt shows", prompt);
        assertEquals(0, splash.agreed);

        prompt.getDialog().findViewById(R.id.tv_guide_right).performClick();
        idle(1000);
        assertEquals(1, splash.agreed);
        assertTrue(ClassPreferences.getPriacyGuideShow());

        Splash next = Robolectric.buildActivity(Splash.class, intent).setup().get();
        PrivacyGuide.getINSTANCE().injectSplash(next);
        idle(0);
        assertEquals(1, next.agreed);
    }

    private static PrivacyGuideDialog prompt(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PrivacyFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof PrivacyGuideDialog) {
                        return (PrivacyGuideDialog) c;
                    }
                }
            }
        }
        return null;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
