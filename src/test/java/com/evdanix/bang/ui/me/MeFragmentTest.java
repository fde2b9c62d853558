package com.evdanix.bang.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.evdanix.bang.BangScreens;
import com.evdanix.bang.entity.bean.OutLoginSuccessBean;
import com.evdanix.bang.ui.radio.RadioFragmentViewModelTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import unnamed.RxBus;

/**
 * The mine tab (ME-1): a signed-in user sees their name and the score the back-end stand-in keeps; signing out
 * turns the hub back to the sign-in prompt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BangScreens.App.class)
public class MeFragmentTest {

    private static void await(BooleanSupplier until) throws InterruptedException {
        for (int i = 0; i < 300 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(until.getAsBoolean());
    }

    @Test
    public void signedInUserSeesNameAndScoreUntilSignOut() throws Exception {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(1);
        user.setUsername("学员小王");
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        RadioFragmentViewModelTest.Screen host = Robolectric.buildActivity(RadioFragmentViewModelTest.Screen.class).setup().get();
        FrameLayout root = new FrameLayout(host);
        root.setId(android.R.id.custom);
        host.setContentView(root);
        MeFragment me = new MeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, me).commitNow();

        await(() -> "积分 260".contentEquals(me.getBinding().meJifen.getText()));
        assertEquals("学员小王", me.getBinding().meName.getText().toString());
        assertEquals(View.VISIBLE, me.getBinding().meExchange.getVisibility());

        LoginUserInfoHelper.getInstance().setUserInfo(new UserInfoEntity());
        RxBus.getDefault().post(new OutLoginSuccessBean("退出登录成功"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("登录/注册", me.getBinding().meName.getText().toString());
        assertEquals("积分 -", me.getBinding().meJifen.getText().toString());
        assertEquals(View.GONE, me.getBinding().meExchange.getVisibility());
    }
}
