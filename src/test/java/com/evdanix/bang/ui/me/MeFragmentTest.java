package com.evdanix.bang.ui.me;

import static com.evdanix.bang.BangScreens.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.evdanix.bang.BangScreens;
import com.evdanix.bang.entity.bean.OutLoginSuccessBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import unnamed.RxBus;

/**
 * The mine tab (ME-1) of the main screen: a signed-in user sees their name and the score the back-end stand-in keeps; signing out
 * turns the hub back to the sign-in prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Test
    public void signedInUserSeesNameAndScoreUntilSignOut() throws Exception {
        MeFragment me = BangScreens.shown(BangScreens.tab(1, com.evdanix.duiabang.R.id.rl_mine));
        await(() -> "积分 260".contentEquals(me.getBinding().meJifen.getText()));
        assertEquals("学员1", me.getBinding().meName.getText().toString());
        assertEquals(View.VISIBLE, me.getBinding().meExchange.getVisibility());

        LoginUserInfoHelper.getInstance().setUserInfo(new duia.duiaapp.login.core.model.UserInfoEntity());
        RxBus.getDefault().post(new OutLoginSuccessBean("退出登录成功"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("登录/注册", me.getBinding().meName.getText().toString());
        assertEquals("积分 -", me.getBinding().meJifen.getText().toString());
        assertEquals(View.GONE, me.getBinding().meExchange.getVisibility());
    }
}
