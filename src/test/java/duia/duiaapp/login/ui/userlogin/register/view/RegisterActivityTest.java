package duia.duiaapp.login.ui.userlogin.register.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.duiabang.mainpage.MainActivity;
import com.evdanix.duiba.duiabang_core.bean.CouponInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import duia.duiaapp.login.LoginWalk;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.login.view.LoginPWFragment;
import unnamed.RxBus;

/**
 * LG-5: the register link on the password tab of the login screen reached from the start. A new phone, its SMS code,
 * then a password and a nickname make a new account that is logged in at once; a phone that already has an account is
 * refused. The new account has no other user's data and no points yet: the mine tab shows 积分 0; it has no coupon, which
 * neither registering nor a return to the main screen tells with an error toast.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void registersANewPhoneAndLogsItIn() throws Exception {
        String phone = String.format("139%08d", System.currentTimeMillis() % 100_000_000L);
        LoginActivity login = LoginWalk.loginScreen();
        LoginWalk.tab(login, LoginPWFragment.class).findViewById(R.id.tv_login_register).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                LoginWalk.started(RegisterActivity.class)).setup().get();
        ((EditText) register.findViewById(R.id.et_phone_code_phone)).setText(phone);
        register.findViewById(R.id.tv_phone_code_getcode).performClick();
        String code = LoginWalk.waitForCode(phone);
        ((EditText) register.findViewById(R.id.et_phone_code_code)).setText(code);
        register.findViewById(R.id.tv_phone_code_submit).performClick();
        LoginWalk.waitUntil(register::isFinishing);

        Intent next = LoginWalk.started(RegisterEndActivity.class);
        RegisterEndActivity end = Robolectric.buildActivity(RegisterEndActivity.class, next).setup().get();
        ((EditText) end.findViewById(R.id.et_phone_code_password)).setText("newpass1");
        ((EditText) end.findViewById(R.id.et_phone_code_nickname)).setText("学员" + phone.substring(7));
        end.findViewById(R.id.tv_phone_code_submit).performClick();
        LoginWalk.waitUntil(end::isFinishing);
        assertTrue(LoginUserInfoHelper.getInstance().isLogin());

        assertEquals(phone, LoginUserInfoHelper.getInstance().getUserMobile());
        assertEquals("学员" + phone.substring(7), LoginUserInfoHelper.getInstance().getUserName());

        Activity again = Robolectric.buildActivity(RegisterEndActivity.class, next).setup().get();
        ((EditText) again.findViewById(R.id.et_phone_code_password)).setText("newpass1");
        again.findViewById(R.id.tv_phone_code_submit).performClick();
        LoginWalk.waitUntil(() -> again.findViewById(R.id.tv_phone_code_submit).isClickable());
        assertFalse(again.isFinishing());
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertTrue(LoginUserInfoHelper.getInstance().isLogin());

        // the new account is no seeded user (the seed's classes, mock records... name users up to 52), and the mine tab
        // shows its points, 0, with no error toast
        assertTrue(LoginUserInfoHelper.getInstance().getUserId() > 52);
        ActivityController<MainActivity> screen = LoginWalk.mainScreen();
        MainActivity main = screen.get();
        main.findViewById(com.evdanix.duiabang.R.id.rl_mine).performClick();
        LoginWalk.idle(1100);
        TextView points = main.findViewById(com.evdanix.duiabang.R.id.me_jifen);
        LoginWalk.waitUntil(() -> "积分 0".contentEquals(points.getText()));
        assertFalse(ShadowToast.showedToast("用户不存在"));

        // the new account has no coupon: neither the registration's coupon request nor the one the main screen makes on
        // a return (here from the settings screen) toasts 数据异常 (the main screen then posts its no-coupon placeholder)
        List<CouponInfo> told = new ArrayList<>();
        RxBus.getDefault().toObservable(CouponInfo.class).subscribe(told::add);
        main.findViewById(com.evdanix.duiabang.R.id.me_fragment_set_rl).performClick();
        screen.pause().stop();
        screen.restart().resume();
        LoginWalk.waitUntil(() -> !told.isEmpty());
        assertFalse(ShadowToast.showedToast("数据异常，请稍后再试"));
    }
}
