package com.evdanix.duiabang.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.bang.BangScreens;
import com.evdanix.bang.ui.learn.StudyFragment;
import com.evdanix.duiabang.R;
import com.evdanix.duiabang.mainpage.MainActivity;

import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * LOGIN-1: a signed-out user who starts the study tab's daily practice gets the login prompt: 登录 opens the login
 * screen for the practice's scene; 咨询 (to the customer-service chat) and closing end the prompt, and closing opens
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {

    private MainActivity main;

    /** The study tab's daily practice, started by a signed-out user (a tap is taken once a second). */
    private Dialog prompt() throws Exception {
        if (main == null) main = BangScreens.tab(0, R.id.rl_learn);
        StudyFragment study = BangScreens.shown(main);
        Thread.sleep(1100);
        BangScreens.row(study.getBinding().mainView, "会计要素每日一练").findViewById(com.evdanix.bang.R.id.tx_start_ex).performClick();
        BangScreens.idle(300);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.tv_login) != null) return shown;
        }
        throw new AssertionError("no login prompt");
    }

    private static Intent started() {
        BangScreens.idle(300);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void loginOpensTheLoginScreenForThePracticesScene() throws Exception {
        Dialog dialog = prompt();
        dialog.findViewById(R.id.tv_login).performClick();
        Intent login = started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Bundle scheme = login.getBundleExtra("scheme");
        assertEquals("tiku_index", scheme.getString("scene"));
        assertEquals("r_tiku", scheme.getString("position"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void consultOpensTheChatAndClosingOpensNothing() throws Exception {
        Dialog consult = prompt();
        consult.findViewById(R.id.tv_getziliao).performClick();
        assertFalse(consult.isShowing());
        started(); // the chat (ConsultTest follows the consult entries to it)

        Dialog close = prompt();
        close.findViewById(R.id.ll_right_top).performClick();
        assertFalse(close.isShowing());
        assertNull(started());
    }
}
