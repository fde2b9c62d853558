/*
 * Walks the path from a registration login to its pop-ups in a fixed order. A coupon for user 7 is
 * first seeded through the back end's test address so there is one to show. The home tab is then
 * opened as that same user, the login is flagged as a registration and the login broadcast is
 * fired. The test then reads the intent the main screen started and the coupon dialog it added.
 * Finally it builds the register-success page from that captured intent to check its views and the
 * result it returns.
 */
package com.evdanix.duiabang.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evdanix.bang.BangScreens;
import com.evdanix.bang.ui.RegisterSuccessActivity;
import com.evdanix.duiabang.R;
import com.evdanix.duiabang.view.FreeCouponDialog;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;

/**
 * MAIN-4: when the login module reports a login that came from a registration, the main screen opens the
 * register-success page (its background, its go-on and follow-us texts) and shows the new user's coupon (its amount and
 * dates) as the back-end stand-in hands it; going on from the register-success page hands the main screen its result
 * (for the follow-us dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class MainPopupsTest {

    @Test
    public void aRegisteredUserGetsTheWelcomePageCouponAndFollowDialog() throws Exception {
        // Formatted in the same yyyy.MM.dd pattern as the dialog's date range, whose text must
        // start with this day followed by a dash.
        String today = new SimpleDateFormat("yyyy.MM.dd").format(new Date()); // the coupon's day, taken when it is handed
        // The userId 7 matches the user of the tab opened below, and the discount 66 is the amount
        // asserted on the dialog; a reply whose first token is not "ok" stops the test here rather
        // than at the dialog.
        try (Scanner handed = new Scanner(new URL(HttpUrlUtils.Companion.getBaseUrl() + "__test/coupon?userId=7&skuId=1&discount=66&days=7").openStream())) {
            assertEquals("ok", handed.next());
        }
        MainActivity main = BangScreens.tab(7, R.id.rl_home);
        // Set before the broadcast so the reported login counts as one that came from a
        // registration.
        LoginConstants.is_register_login = true;
        LoginUserInfoManage.sendLoginReceiver();
        BangScreens.idle(300);
        // Takes the first activity the main screen started; if none was started this is null and
        // the next line fails.
        Intent welcome = shadowOf(main).getNextStartedActivity();
        assertEquals(RegisterSuccessActivity.class.getName(), welcome.getComponent().getClassName());

        // The dialog is looked up by its class's simple name as fragment tag, and it appears only
        // after the coupon arrives, so the test polls for it.
        BangScreens.await(() -> main.getSupportFragmentManager().findFragmentByTag(FreeCouponDialog.class.getSimpleName()) != null);
        DialogFragment coupon = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(FreeCouponDialog.class.getSimpleName());
        String date = ((TextView) coupon.requireView().findViewById(R.id.ssx_tv_coupon_date)).getText().toString();
        // The actual date text is the assertion message, so a mismatch shows what was displayed.
        assertTrue(date, date.startsWith(today + "-"));
        assertEquals("66", ((TextView) coupon.requireView().findViewById(R.id.ssx_symbol_value)).getText().toString());

        // Built from the captured intent so the page gets exactly the extras the main screen sent.
        RegisterSuccessActivity page = Robolectric.buildActivity(RegisterSuccessActivity.class, welcome).setup().get();
        BangScreens.idle(100);
        View root = page.findViewById(com.evdanix.bang.R.id.rl_tltle);
        SimpleDraweeView background = page.findViewById(com.evdanix.bang.R.id.sdv_bg);
        assertTrue(background.getHierarchy().hasPlaceholderImage());
        // The height must be above zero, so two views of height 0 do not pass as filling the page.
        assertTrue("the background fills the page", background.getHeight() > 0 && background.getHeight() == root.getHeight());
        assertEquals("注册成功，开始学习", ((TextView) page.findViewById(com.evdanix.bang.R.id.tv_next)).getText().toString());
        assertEquals("关注公众号，考试资讯不错过", ((TextView) page.findViewById(com.evdanix.bang.R.id.tv_attention)).getText().toString());
        page.findViewById(com.evdanix.bang.R.id.tv_next).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
