/*
 * Checks that the mine tab's view model publishes a signed-in user's reply count and score. The
 * test signs the user in, uses the radio test's Screen activity as lifecycle owner and provider,
 * observes both live fields, then starts both requests and polls until each has a value.
 */
package com.evdanix.bang.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evdanix.bang.app.AppViewModelFactory;
import com.evdanix.bang.ui.me.bean.MyScoreBean;
import com.evdanix.bang.ui.radio.RadioFragmentViewModelTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * The mine tab's data (ME-1): the signed-in user's reply count and score as the back-end stand-in counts them.
 */
@RunWith(RobolectricTestRunner.class)
public class MeViewModelTest {

    /**
     * Polls up to 200 rounds of draining the main looper and sleeping 50 ms, about ten seconds at
     * most, then fails the test if the condition never held.
     */
    private static void await(BooleanSupplier until) throws InterruptedException {
        for (int i = 0; i < 200 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(until.getAsBoolean());
    }

    @Test
    public void signedInUserGetsReplyCountAndScore() throws Exception {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(1);
        user.setUsername("学员小王");
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        Application app = RuntimeEnvironment.getApplication();
        RadioFragmentViewModelTest.Screen screen = Robolectric.buildActivity(RadioFragmentViewModelTest.Screen.class).setup().get();
        MeViewModel me = AppViewModelFactory.getInstance(app).create(MeViewModel.class);
        me.injectLifecycleProvider(screen);
        AtomicReference<String> replies = new AtomicReference<>();
        AtomicReference<MyScoreBean> score = new AtomicReference<>();
        // Observers go on before the requests start so no posted reply is missed; both references
        // stay null until their answer arrives, which is what the wait below checks.
        me.myRecount.observe(screen, replies::set);
        me.myScore.observe(screen, score::set);

        me.getMyReplyCount();
        me.getScoreStatus();
        await(() -> replies.get() != null && score.get() != null);
        assertEquals("3", replies.get());
        assertEquals(260, score.get().getSunMon());
    }
}
