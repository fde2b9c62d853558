package duia.duiaapp.login.ui.userinfo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.ToolUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.login.LoginWalk;
import duia.duiaapp.login.R;
import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.util.Md5Util;

/**
 * LG-11: the old password and a new one (typed twice) change the password on the server: the new one logs in (on this phone), and
 * the user kept on the phone holds its MD5. A wrong old password changes nothing. Nothing in the first commit opens
 * ChangePwActivity (the profile's password row goes to the SMS way, RetrievePhoneActivity): the user signs in (by SMS
 * code) on the login screen reached from the start, and the test opens it itself.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePwActivityTest {

    @Test
    public void changesThePasswordOnlyWithTheRightOldOne() throws Exception {
        RestClassApi api = ServiceGenerator.getService(RestClassApi.class);
        LoginWalk.codeLogin("13800000002");

        ChangePwActivity wrong = change("not-the-password", "newpass99");
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wrong.isFinishing());

        ChangePwActivity right = change("abc12345", "newpass99");
        LoginWalk.waitUntil(right::isFinishing);
        assertEquals(0, api.passWordLogin("13800000002", "newpass99", 0, ToolUtils.getUniqueID(), 0).blockingFirst().getState());
        assertEquals(Md5Util.encoder("newpass99"), LoginUserInfoHelper.getInstance().getUserPassWord());
        api.updateUserPassword(2, "newpass99", "abc12345").blockingFirst();
    }

    private static ChangePwActivity change(String old, String fresh) {
        ChangePwActivity activity = Robolectric.buildActivity(ChangePwActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.act_edit_user_password_old)).setText(old);
        ((EditText) activity.findViewById(R.id.act_edit_user_password_new)).setText(fresh);
        ((EditText) activity.findViewById(R.id.act_edit_user_password_reword)).setText(fresh);
        LoginWalk.withText(activity.getWindow().getDecorView(), "确定").performClick();
        return activity;
    }
}
