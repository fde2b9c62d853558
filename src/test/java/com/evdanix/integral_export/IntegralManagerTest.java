/*
 * Tests the points module through IntegralManager under a plain Application, so none of the app's
 * startup runs. A dynamic Proxy stands in for a logged-in UserSession with a per-run user id. The
 * listener records the sign state, the points and any refusal from the back end. await polls while
 * idling the main looper. A separate test recreates the screen behind the day card and checks what
 * the restored dialog offers.
 */
package com.evdanix.integral_export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.UserSession;

/**
 * Points: a logged-in user signs in once a day for points, shown on the day card; buying the subject's membership
 * needs the points its offer names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IntegralManagerTest {

    /**
     * Polls up to 400 times, 25 ms apart, and returns silently when time runs out, so the
     * assertion that follows is what reports a timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The day card shown again after its screen is recreated (a rotation) has lost its share action: it offers none. */
    @Test
    public void aRecreatedDayCardOffersNoShareItCannotDo() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The day card goes into the fragment manager under IntegralDialog's class name, which is
        // the tag used to find it after the recreate.
        IntegralManager.getInstance().showDaySignDialog(screen.get().getSupportFragmentManager(), screen.get().getLayoutInflater());
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity; the fragment manager restores the card, and
        // the restored dialog's positive button must be GONE.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment card = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag(IntegralDialog.class.getName());
        assertEquals(View.GONE, ((AlertDialog) card.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
    }

    @Test
    public void signsOnceADayAndRedeemsOnlyWithEnoughPoints() throws Exception {
        // Varies the user id between runs, so a back end that keeps sign-ins usually sees a user
        // who has not signed in today.
        long userId = 7000 + System.nanoTime() % 1000;
        UserInfoHelper.setCustomImpl((UserSession) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{UserSession.class}, (proxy, method, args) -> {
                    // Only isLogin and getUserId are answered. Every other method returns false,
                    // 0L or 0 for those primitive return types and null for any other type.
                    switch (method.getName()) {
                        case "isLogin": return true;
                        case "getUserId": return userId;
                        default:
                            Class<?> t = method.getReturnType();
                            return t == boolean.class ? false : t == long.class ? 0L : t == int.class ? 0 : null;
                    }
                }), true);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SkuInfoHelper.setSkuId(activity, 1);
        assertEquals(1, SkuInfoHelper.getSkuId(activity));

        // The -1 sentinels let await tell the first callback from none; atomics hold the values
        // because the listener callbacks write them.
        AtomicInteger state = new AtomicInteger(-1);
        AtomicInteger points = new AtomicInteger(-1);
        AtomicReference<String> refused = new AtomicReference<>();
        IntegralSignStateListener listener = new IntegralSignStateListener() {
            public void signInfo(int type, int signState, int integral, int totalSignNum) {
                state.set(signState);
                points.set(integral);
            }

            public void signErroOrException(StateInfo stateInfo, String msg) {
                refused.set(stateInfo + " " + msg);
            }
        };
        IntegralManager.getInstance().signInfo(listener);
        await(() -> state.get() >= 0);
        // A sign state of 0 is expected before signing; signing then must move it to 1 and report
        // 5 points.
        assertEquals("not signed today", 0, state.get());

        IntegralManager.getInstance().reflex_integralSign(activity.getLayoutInflater(), activity.getSupportFragmentManager(), listener);
        await(() -> state.get() == 1);
        assertEquals(5, points.get());
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull("the day card shows", ShadowDialog.getLatestDialog());

        // A second sign-in on the same day must be refused; the listener joins the StateInfo and
        // the server message with a space.
        IntegralManager.getInstance().reflex_integralSign(activity.getLayoutInflater(), activity.getSupportFragmentManager(), listener);
        await(() -> refused.get() != null);
        assertEquals("SERVER_REFUSED 今日已签到", refused.get());

        // The day card is still the latest dialog, so reset clears it and the await then waits for
        // the offer dialog.
        ShadowDialog.reset();
        IntegralManager.getInstance().redeemDialogShow(activity.getSupportFragmentManager(), () -> { });
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing the offer's positive button tries to redeem; the expected result is the
        // insufficient-points toast, since 5 points fall short of the 10 the offer needs.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5 points do not buy a 10-point membership", "积分不足", ShadowToast.getTextOfLatestToast());
    }
}
