package duia.duiaapp.login.ui.userlogin.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import duia.duiaapp.login.LoginWalk;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthPhoneActivity;

/**
 * LG-4: WeChat login on the login screen reached from the start. Without WeChat on the phone the button says so; with
 * it, ShareSDK's stand-in answers the sign-in as cancelled. A sign-in that WeChat completes (handed to the screen as
 * the SDK hands it) of a WeChat that no account holds makes the back end refuse the login, and the app asks for a phone
 * to bind; after that the same WeChat logs the bound account in.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    @Test
    public void anUnboundWeChatBindsAPhoneAndThenLogsIn() throws Exception {
        LoginActivity login = LoginWalk.loginScreen();
        ((CheckBox) LoginWalk.tab(login, LoginMsgFragment.class).findViewById(R.id.cb_login_agreement)).setChecked(true);
        login.findViewById(R.id.iv_login_wx).performClick();
        LoginWalk.idle(100);
        assertEquals("微信未安装,请先安装微信", ShadowToast.getTextOfLatestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(login.getPackageManager()).installPackage(weChat);
        Thread.sleep(1100);
        login.findViewById(R.id.iv_login_wx).performClick();
        LoginWalk.idle(100);
        assertEquals("授权取消！", ShadowToast.getTextOfLatestToast());

        String openId = "wx-open-" + System.nanoTime();
        String unionId = "wx-union-" + System.nanoTime();
        HashMap<String, Object> signedIn = new HashMap<>();
        signedIn.put("openid", openId);
        signedIn.put("unionid", unionId);
        LoginWalk.passStarted();
        login.onComplete(ShareSDK.getPlatform(Wechat.NAME), Platform.ACTION_USER_INFOR, signedIn);
        LoginWalk.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        AuthPhoneActivity bind = Robolectric.buildActivity(AuthPhoneActivity.class,
                LoginWalk.started(AuthPhoneActivity.class)).setup().get();
        String phone = String.format("137%08d", System.currentTimeMillis() % 100_000_000L);
        ((EditText) bind.findViewById(R.id.et_phone_code_phone)).setText(phone);
        bind.findViewById(R.id.tv_phone_code_getcode).performClick();
        ((EditText) bind.findViewById(R.id.et_phone_code_code)).setText(LoginWalk.waitForCode(phone));
        bind.findViewById(R.id.tv_phone_code_submit).performClick();
        LoginWalk.waitUntil(bind::isFinishing);
        assertEquals(phone, LoginUserInfoHelper.getInstance().getUserMobile());
        long bound = LoginUserInfoHelper.getInstance().getUserId();

        LoginUserInfoHelper.getInstance().resetUserInfo();
        login.onComplete(ShareSDK.getPlatform(Wechat.NAME), Platform.ACTION_USER_INFOR, signedIn);
        LoginWalk.waitUntil(() -> LoginUserInfoHelper.getInstance().isLogin());
        assertEquals(bound, LoginUserInfoHelper.getInstance().getUserId());
        assertTrue(LoginUserInfoHelper.getInstance().getLoginToken().length() > 0);
    }
}
