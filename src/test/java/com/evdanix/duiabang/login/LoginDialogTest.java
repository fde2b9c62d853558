package com.evdanix.duiabang.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.evdanix.duiabang.R;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;

import java.util.ArrayList;
import java.util.List;

import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * LOGIN-1: the login prompt opens the login screen with the caller's scene, hands its consult button to the
 * caller's chat entry and its close button to the caller's close step; each ends the prompt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginDialogTest {

    private final List<String> steps = new ArrayList<>();
    private Activity host;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationHelper.mAppContext = app;
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private AlertDialog show() {
        new LoginDialog().showLoginDialog(host, "tiku_index", "r_tiku",
                () -> { steps.add("consult"); return Unit.INSTANCE; },
                () -> { steps.add("close"); return Unit.INSTANCE; },
                () -> { steps.add("dismissed"); return Unit.INSTANCE; });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void loginOpensTheLoginScreenForTheCallersScene() {
        AlertDialog dialog = show();
        dialog.findViewById(R.id.tv_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent login = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Bundle scheme = login.getBundleExtra("scheme");
        assertEquals("tiku_index", scheme.getString("scene"));
        assertEquals("r_tiku", scheme.getString("position"));
        assertFalse(dialog.isShowing());
        assertEquals(List.of("dismissed"), steps);
    }

    @Test
    public void consultAndCloseRunTheCallersStepsBeforeThePromptEnds() {
        AlertDialog consult = show();
        consult.findViewById(R.id.tv_getziliao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(consult.isShowing());

        AlertDialog close = show();
        close.findViewById(R.id.ll_right_top).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(close.isShowing());
        assertEquals(List.of("consult", "dismissed", "close", "dismissed"), steps);
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }
}
