package duia.duiaapp.login.ui.userlogin.login.loginsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.database.Cursor;

import com.evdanix.duiabang.R;
import com.evdanix.duiabang.mainpage.mine.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.LoginWalk;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * LG-16 and LG-8: a user who signs in on the login screen reached from the start (a new phone, by SMS code) is kept in the local user table, and
 * another module (or app) that reads it through LoginContentProvider gets the user that the back end answered.
 * Signing out from the mine tab's settings empties the table, and the login state reads as nobody (id 0).
 */
@RunWith(RobolectricTestRunner.class)
public class PublicLoginInitDataUtilsTest {

    @Test
    public void otherModulesReadTheSignedInUserUntilTheSignOut() throws Exception {
        String phone = LoginWalk.newPhone();
        LoginWalk.codeLogin(phone);
        Application app = RuntimeEnvironment.getApplication();
        try (Cursor row = app.getContentResolver().query(PublicLoginiProviderData.UserTableMetaData.CONTENT_URI,
                null, null, null, null)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals(LoginUserInfoHelper.getInstance().getUserId(), row.getInt(row.getColumnIndexOrThrow("userId")));
            assertEquals(phone, row.getString(row.getColumnIndexOrThrow("mobile")));
            assertEquals(LoginUserInfoHelper.getInstance().getUserName(), row.getString(row.getColumnIndexOrThrow("name")));
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                LoginWalk.fromMineTab(R.id.me_fragment_set_rl)).setup().get();
        settings.findViewById(R.id.rl_logout).performClick();
        LoginWalk.idle(0);
        LoginWalk.inShownDialogs(d -> LoginWalk.withText(d.getWindow().getDecorView(), "是")).performClick();
        LoginWalk.waitUntil(settings::isFinishing);
        assertFalse(LoginUserInfoHelper.getInstance().isLogin());
        try (Cursor none = app.getContentResolver().query(PublicLoginiProviderData.UserTableMetaData.CONTENT_URI,
                null, null, null, null)) {
            assertEquals(0, none.getCount());
        }
        assertEquals(0, PublicLoginInitDataUtils.getUserInfo(app).getId());
    }
}
