package com.evdanix.unique_id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.evdanix.tool_core.net.ServiceGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.login.LoginWalk;
import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * UID-1: the app's start makes the device id and keeps it signed in the id files; a login (by SMS code) on the login screen
 * reached from the start sends it (through the app info's device id) as this phone, so the back end keeps the user
 * signed in on this phone and on no other. An id file whose signature does not match is not trusted.
 */
@RunWith(RobolectricTestRunner.class)
public class UniqueIdManagerTest {

    @Test
    public void theLoginSendsTheIdThatTheStartMadeAsThisPhone() throws Exception {
        LoginWalk.codeLogin(LoginWalk.newPhone());
        String id = UniqueIdManager.Companion.getINSTANCE().getUniqueID();
        assertFalse(id.isEmpty());
        assertEquals(id, IdStorage.INSTANCE.getIDFromFile());
        RestClassApi api = ServiceGenerator.getService(RestClassApi.class);
        LoginUserInfoHelper user = LoginUserInfoHelper.getInstance();
        assertEquals(0, api.singleKeepStatus(user.getUserId(), id, user.getUserPassWord(), 0).blockingFirst().getState());
        assertEquals(-4, api.singleKeepStatus(user.getUserId(), "another-phone", user.getUserPassWord(), 0)
                .blockingFirst().getState());
        IdStorage.INSTANCE.writeToDirs(id + ",0000", IdStorage.INSTANCE.getFileDirs());
        assertEquals("", IdStorage.INSTANCE.getIDFromFile());
    }
}
