package duia.duiaapp.login.ui.userlogin.login.loginsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentValues;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The local user table behind login state (LG-16): the signed-in user survives in it, a column
 * change reaches only that user's row, and signing out leaves no user (id 0).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PublicLoginInitDataUtilsTest {

    @After
    public void clear() {
        PublicLoginInitDataUtils.getInstance().deleteAuthorityDB();
    }

    private static UserInfoEntity user(int id, String mobile) {
        UserInfoEntity user = new UserInfoEntity();
        user.id = id;
        user.mobile = mobile;
        user.username = "u" + id;
        user.userVipEntity = new Gson().fromJson("{\"classIds\":[7],\"skuIds\":[{\"skuId\":3,\"state\":1}]}", UserVipEntity.class);
        return user;
    }

    @Test
    public void storesOneSignedInUserAndForgetsItOnSignOut() {
        Application app = RuntimeEnvironment.getApplication();
        PublicLoginInitDataUtils store = PublicLoginInitDataUtils.getInstance();

        store.insertAuthorityMsg(app, user(11, "13800000001"));
        store.insertAuthorityMsg(app, user(11, "13800000002"));
        UserInfoEntity read = PublicLoginInitDataUtils.getUserInfo(app);
        assertEquals(11, read.getId());
        assertEquals("13800000002", read.getMobile());
        assertEquals(user(11, "x").getUserVipEntity(), read.getUserVipEntity());

        ContentValues change = new ContentValues();
        change.put("name", "renamed");
        store.updateUserData(change, 99);
        assertEquals("u11", PublicLoginInitDataUtils.getUserInfo(app).getUsername());
        store.updateUserData(change, 11);
        assertEquals("renamed", PublicLoginInitDataUtils.getUserInfo(app).getUsername());

        store.deleteAuthorityDB();
        UserInfoEntity none = PublicLoginInitDataUtils.getUserInfo(app);
        assertEquals(0, none.getId());
        assertNull(none.getMobile());
    }
}
